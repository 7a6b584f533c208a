package com.rensatra.ics.ui.view.swipeRecyclerView;

import android.content.Context;
import android.util.AttributeSet;

import com.rensatra.ics.ui.view.SwipeMenuLayout;

/**
 * A row of a {@link SwipeMenuRecyclerView}: content first, a menu revealed by swiping left.
 * close() hides the menu.
 */
public class SwipeItemLayout extends SwipeMenuLayout {

    public SwipeItemLayout(Context context) {
        super(context);
    }

    public SwipeItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void close() {
        // Same as closeMenu(); either one hides the menu.
        closeMenu();
    }
}
