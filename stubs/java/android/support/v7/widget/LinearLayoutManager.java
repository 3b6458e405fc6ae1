/*
 * Stand-in for the support library's LinearLayoutManager. The RecyclerView stand-in is a vertical
 * list already, so this only carries the name.
 */
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager {

    public LinearLayoutManager(Context context) {
    }
}
