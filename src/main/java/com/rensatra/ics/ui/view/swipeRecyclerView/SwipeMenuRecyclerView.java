package com.rensatra.ics.ui.view.swipeRecyclerView;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The list whose rows are {@link SwipeItemLayout}s (the shopping cart): each row reveals its menu
 * by being swiped to the left.
 */
public class SwipeMenuRecyclerView extends RecyclerView {

    /**
     * Adds no behaviour of its own; the swipe handling lives in each SwipeItemLayout row.
     */
    public SwipeMenuRecyclerView(Context context) {
        super(context);
    }

    public SwipeMenuRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeMenuRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
