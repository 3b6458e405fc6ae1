/*
 * Stand-in for the support library's RecyclerView, under the names the app calls: a framework
 * ListView that shows an a_2 adapter's rows. Each row is made through a(parent, type), bound through
 * a(holder, position), and its holder is reused with the row.
 */
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

public class RecyclerView extends ListView {

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHasFixedSize(boolean hasFixedSize) {
    }

    public void setLayoutManager(LinearLayoutManager layoutManager) {
    }

    public void setAdapter(final a_2 adapter) {
        setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return adapter.a();
            }

            @Override
            public Object getItem(int position) {
                return position;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View row, ViewGroup parent) {
                w holder = row == null ? adapter.a(parent, 0) : (w) row.getTag();
                adapter.a(holder, position);
                return holder.itemView;
            }
        });
    }

    public abstract static class a_2 {
        public abstract int a();

        public abstract w a(ViewGroup parent, int viewType);

        public abstract void a(w holder, int position);
    }

    public abstract static class w {
        public final View itemView;

        public w(View itemView) {
            this.itemView = itemView;
            itemView.setTag(this);
        }
    }
}
