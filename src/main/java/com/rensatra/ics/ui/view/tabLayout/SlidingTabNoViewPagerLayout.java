package com.rensatra.ics.ui.view.tabLayout;

import android.content.Context;
import android.util.AttributeSet;

import com.flyco.tablayout.SegmentTabLayout;

/**
 * A row of tabs that is not tied to a ViewPager (the schedule's date tabs): setViewPager(titles)
 * sets the tab titles, and the screen follows the selection through its OnTabSelectListener.
 */
public class SlidingTabNoViewPagerLayout extends SegmentTabLayout {

    public SlidingTabNoViewPagerLayout(Context context) {
        super(context);
    }

    public SlidingTabNoViewPagerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlidingTabNoViewPagerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setViewPager(String[] titles) {
        // No ViewPager is attached; titles only go to setTabData, so a screen must follow
        // selection through its listener.
        setTabData(titles);
    }
}
