/*
 * Stand-in for Volley's error, under the name the app calls. It wraps the error Volley gives.
 */
package com.a.a;

import com.android.volley.VolleyError;

public class t extends VolleyError {

    public t(VolleyError cause) {
        super(cause);
    }
}
