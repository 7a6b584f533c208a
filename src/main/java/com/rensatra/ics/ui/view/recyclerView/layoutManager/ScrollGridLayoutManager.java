package com.rensatra.ics.ui.view.recyclerView.layoutManager;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * A grid for a list placed inside a scrolling page: the list itself does not scroll vertically,
 * so the page scrolls and the grid shows all its rows.
 */
public class ScrollGridLayoutManager extends GridLayoutManager {

    public ScrollGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    @Override
    public boolean canScrollVertically() {
        // Vertical drags go to the page. canScrollHorizontally is untouched, so a horizontal grid
        // still scrolls sideways.
        return false;
    }
}
