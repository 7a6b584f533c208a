/*
 * A generic ListView adapter for one fixed row layout. getView gets a recycled or newly inflated
 * CommonViewHolder for layoutId and passes it, with the row's item, to the subclass's convert,
 * which fills in the views. Count, item and id follow the same list rules as BaseListAdapter.
 */
package com.rensatra.ics.ui.adapter.baseAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 列表适配器
 */
public abstract class LayoutListAdapter<T> extends BaseAdapter {
    protected List<T> items;
    protected Context context;
    private int layoutId;

    public LayoutListAdapter(Context context, List<T> items, int layoutId) {
        this.context = context;
        this.items = items;
        this.layoutId = layoutId;
        // The result is discarded, so no inflater is kept; CommonViewHolder does its own
        // inflating.
        LayoutInflater.from(context);
    }

    /**
     * convert runs on every getView call, for fresh and recycled rows alike, so it has to set
     * every view whose content varies per item.
     */
    public abstract void convert(CommonViewHolder holder, T item);

    public void setItems(List<T> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int position) {
        return (position < items.size() && position > -1) ? items.get(position)
                : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommonViewHolder viewHolder = CommonViewHolder.get(context, convertView, parent, position, layoutId);
        // getItem returns null for out-of-range positions, so convert may receive a null item.
        convert(viewHolder, getItem(position));
        return viewHolder.getItemView();
    }

}
