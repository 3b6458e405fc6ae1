/*
 * Stand-in for Volley's StringRequest, under the name the app calls. Volley's own does the work and
 * its answers reach the app's listeners.
 */
package com.a.a.a;

import com.a.a.o;
import com.a.a.t;
import com.android.volley.toolbox.StringRequest;

public class l extends StringRequest {

    public l(int method, String url, final o.b<String> listener, final o.a_2 errorListener) {
        super(method, url, listener::a, error -> errorListener.a(new t(error)));
    }
}
