package com.rensatra.ics.ui.view.recyclerView.layoutManager;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * A linear layout for a list placed inside a scrolling page: the list itself does not scroll
 * vertically, so the page scrolls and the list shows all its rows.
 */
public class ScrollLinearLayoutManager extends LinearLayoutManager {

    public ScrollLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public boolean canScrollVertically() {
        // Only vertical scrolling is refused. With HORIZONTAL orientation the list still scrolls
        // sideways, and the page takes vertical drags.
        return false;
    }
}
