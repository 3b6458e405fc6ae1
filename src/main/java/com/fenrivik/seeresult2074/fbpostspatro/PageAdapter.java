/*
 * Fills grid cells with each FbPage's name and logo. getView inflates the item layout only for a
 * new cell and keeps its two views in a PageViewHolder stored as the row's tag. On every call,
 * reused or not, it rebinds the cell from the page at that position. updatePages swaps the list
 * reference and asks the grid to redraw.
 */
package com.fenrivik.seeresult2074.fbpostspatro;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrivik.seeresult2074.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class PageAdapter extends ArrayAdapter<FbPage> {
    private ArrayList<FbPage> pages = new ArrayList<>();
    private Context context;
    private int layoutResId;

    public PageAdapter(Context context, int layoutResId, ArrayList<FbPage> pages) {
        super(context, layoutResId, pages);
        this.layoutResId = layoutResId;
        this.context = context;
        this.pages = pages;
    }

    /**
     * Replaces the list that getView reads, then notifies the grid so visible cells are rebound.
     */
    public void updatePages(ArrayList<FbPage> pages) {
        this.pages = pages;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View row, ViewGroup parent) {
        PageViewHolder holder = null;

        if (row == null) {
            // The constructor accepts any Context, but this cast needs an Activity, or the first
            // new cell throws ClassCastException.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(layoutResId, parent, false);
            holder = new PageViewHolder();
            holder.title = (TextView) row.findViewById(R.id.grid_item_title);
            holder.image = (ImageView) row.findViewById(R.id.grid_item_image);
            row.setTag(holder);
        } else {
            // A reused row already carries the holder set on its first inflation, so findViewById
            // runs only once per row.
            holder = (PageViewHolder) row.getTag();
        }

        FbPage page = pages.get(position);
        // Html.fromHtml parses the name as HTML, so an entity such as &amp; shows as its
        // character.
        holder.title.setText(Html.fromHtml(page.getPageName()));
        Picasso.with(context).load(page.getLogo()).into(holder.image);

        return row;
    }

    static class PageViewHolder {
        TextView title;
        ImageView image;
    }
}
