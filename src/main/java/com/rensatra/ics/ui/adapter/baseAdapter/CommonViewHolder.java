/*
 * Reuses inflated ListView rows. get inflates a new row when no recycled view is passed, and
 * otherwise recovers the holder stored in that row's tag. findView caches child lookups by id in a
 * SparseArray, so each id is searched in the row at most once while the result is non-null.
 */
package com.rensatra.ics.ui.adapter.baseAdapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * listview的通用viewholder
 */
public class CommonViewHolder {
    private SparseArray<View> views;
    private View itemView;
    private int position;

    public CommonViewHolder(Context context, ViewGroup parent, int layoutId,
                            int position) {
        this.views = new SparseArray<View>();
        itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // Storing the holder as the tag is what lets get find it again when the ListView hands
        // this row back for reuse.
        itemView.setTag(this);
    }

    public static CommonViewHolder get(Context context, View itemView,
                                       ViewGroup parent, int position, int layoutId) {
        if (itemView == null) {
            return new CommonViewHolder(context, parent, layoutId, position);
        }
        // Any recycled view passed here must have been created by this class, or the tag cast
        // fails.
        CommonViewHolder holder = (CommonViewHolder) itemView.getTag();
        holder.position = position;
        return holder;
    }

    public View getItemView() {
        return itemView;
    }

    public <T extends View> T findView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            // A lookup that finds nothing stores null, so the next call for that id searches
            // again.
            views.put(viewId, view);
        }
        return (T) view;
    }
}
