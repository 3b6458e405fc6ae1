/*
 * Stand-in for Picasso's entry point, under the name the app calls: t.b().a(url).a(imageView)
 * hands on to Picasso 2.5.2, with the ImageView's context.
 */
package com.squareup.picasso;

import android.widget.ImageView;

public class t {
    private String url;

    public static t b() {
        return new t();
    }

    public t a(String url) {
        this.url = url;
        return this;
    }

    public void a(ImageView target) {
        Picasso.with(target.getContext()).load(url).into(target);
    }
}
