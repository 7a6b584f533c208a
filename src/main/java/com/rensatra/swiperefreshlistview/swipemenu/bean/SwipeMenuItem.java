/*
 * Plain holder for one swipe-menu action: a title, display settings (title size and colour, width
 * and background) and the Context it was built with. SwipeRefreshListView reads only the title,
 * when it builds its dialog rows, and shows a null title as an empty string.
 */
package com.rensatra.swiperefreshlistview.swipemenu.bean;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * One action of a row's swipe menu (e.g. "delete"): its title and look.
 */
public class SwipeMenuItem {

    private final Context context;
    private String title;
    /**
     * Unset ints stay 0 and the background stays null until their setters are called.
     */
    private int titleSize;
    private int titleColor;
    private int width;
    private Drawable background;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTitleSize() {
        return titleSize;
    }

    /** Title size in px. */
    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    public int getWidth() {
        return width;
    }

    /** Width in px. */
    public void setWidth(int width) {
        this.width = width;
    }

    public Drawable getBackground() {
        return background;
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }
}
