/*
 * Stand-in for the support library's alert dialog, under the names the app calls. Its builder a_2
 * hands on to the framework's AlertDialog.Builder.
 */
package android.support.v7.app;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class b {

    public static class a_2 extends AlertDialog.Builder {

        public a_2(Context context) {
            super(context);
        }

        public a_2 b(CharSequence message) {
            setMessage(message);
            return this;
        }

        public a_2 a(CharSequence title) {
            setTitle(title);
            return this;
        }

        public a_2 a(int iconId) {
            setIcon(iconId);
            return this;
        }

        public a_2 a(boolean cancelable) {
            setCancelable(cancelable);
            return this;
        }

        public a_2 a(CharSequence text, DialogInterface.OnClickListener listener) {
            setPositiveButton(text, listener);
            return this;
        }

        public a_2 b(CharSequence text, DialogInterface.OnClickListener listener) {
            setNegativeButton(text, listener);
            return this;
        }

        public AlertDialog b() {
            return create();
        }
    }
}
