package com.rensatra.swiperefreshlistview.swipemenu.interfaces;

import com.rensatra.swiperefreshlistview.swipemenu.bean.SwipeMenu;

/**
 * Told which menu action was picked for which row.
 */
public interface SwipeMenuItemClickListener {

    /**
     * @param position the row's position in the adapter's data (headers not counted)
     * @param menu     the row's menu
     * @param index    the index of the picked item in the menu
     */
    void onMenuItemClick(int position, SwipeMenu menu, int index);
}
