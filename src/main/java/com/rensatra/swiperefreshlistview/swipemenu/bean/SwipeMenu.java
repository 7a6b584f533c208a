package com.rensatra.swiperefreshlistview.swipemenu.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The actions shown for a list row when it is swiped to the left.
 */
public class SwipeMenu {

    private final List<SwipeMenuItem> items = new ArrayList<>();

    public void addMenuItem(SwipeMenuItem item) {
        items.add(item);
    }

    public void removeMenuItem(SwipeMenuItem item) {
        // SwipeMenuItem keeps Object.equals, so only the same instance is removed.
        items.remove(item);
    }

    public List<SwipeMenuItem> getMenuItems() {
        // This is the live list and not a copy: changes made through it change the menu.
        return items;
    }

    public SwipeMenuItem getMenuItem(int index) {
        return items.get(index);
    }
}
