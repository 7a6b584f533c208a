/*
 * Holds a replaceable item list and a context for BaseAdapter subclasses, and answers the count,
 * item and id queries from that list while subclasses build the rows in getView. The
 * LayoutInflater is created once from the constructor's context so subclasses can inflate rows
 * with it.
 */
package com.rensatra.ics.ui.adapter.baseAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 列表适配器基类
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
    protected List<T> items;
    protected Context context;
    protected LayoutInflater inflater;

    public BaseListAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    public List<T> getItems() {
        return items;
    }

    public void setItems(List<T> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView shows no rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int position) {
        // Positions outside 0..size-1 give null instead of throwing; with three items, position 3
        // or -1 returns null.
        return (position < items.size() && position > -1) ? items.get(position)
                : null;
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as its id.
        return position;
    }
}
