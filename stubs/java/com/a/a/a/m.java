/*
 * Stand-in for Volley's entry point and request queue, under the names the app calls:
 * m.a(context).a(request) makes Volley's queue and adds the request to it.
 */
package com.a.a.a;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class m {
    private final RequestQueue queue;

    private m(RequestQueue queue) {
        this.queue = queue;
    }

    public static m a(Context context) {
        return new m(Volley.newRequestQueue(context));
    }

    public void a(l request) {
        queue.add(request);
    }
}
