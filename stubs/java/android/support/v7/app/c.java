/*
 * Stand-in for the support library's activity base class, under the name the app calls. The
 * framework Activity does the work.
 */
package android.support.v7.app;

public class c extends android.app.Activity {
}
