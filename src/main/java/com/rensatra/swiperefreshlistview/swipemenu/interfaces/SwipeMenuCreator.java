package com.rensatra.swiperefreshlistview.swipemenu.interfaces;

import com.rensatra.swiperefreshlistview.swipemenu.bean.SwipeMenu;

/**
 * Fills the swipe menu of a row.
 */
public interface SwipeMenuCreator {

    /**
     * Called anew with an empty menu on each swipe. Adding nothing means no menu opens.
     */
    void create(SwipeMenu menu);
}
