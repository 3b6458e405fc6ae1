/*
 * Stand-in for Volley's Response, under the names the app calls: the listener b and the error
 * listener a_2.
 */
package com.a.a;

public class o {

    public interface b<T> {
        void a(T response);
    }

    public interface a_2 {
        void a(t error);
    }
}
