/*
 * Stand-in for the in-app browser library, under the names the app calls. The builder a_3 keeps
 * its setters chainable; a(String) sets the title and b(url) opens FinestWebViewActivity on the url.
 * The colour, animation and other settings only chain.
 */
package com.thefinestartist.finestwebview;

import android.content.Context;
import android.content.Intent;

public class a_2 {

    public static class a_3 {
        private final Context context;
        private String title;

        public a_3(Context context) {
            this.context = context;
        }

        public a_3 a(String title) {
            this.title = title;
            return this;
        }

        public a_3 a(int colorRes) {
            return this;
        }

        public a_3 a(boolean value) {
            return this;
        }

        public a_3 a(int enter, int exit, int reenter, int close) {
            return this;
        }

        public a_3 b(int colorRes) {
            return this;
        }

        public a_3 b(boolean value) {
            return this;
        }

        public a_3 c(int value) {
            return this;
        }

        public a_3 d(int colorRes) {
            return this;
        }

        public a_3 e(int colorRes) {
            return this;
        }

        public a_3 f(int colorRes) {
            return this;
        }

        public a_3 g(int colorRes) {
            return this;
        }

        public a_3 h(int colorRes) {
            return this;
        }

        public void b(String url) {
            // The app hands in its application context, so the browser starts in a new task.
            context.startActivity(new Intent(context, FinestWebViewActivity.class)
                    .putExtra("url", url)
                    .putExtra("title", title)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
