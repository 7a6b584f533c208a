/*
 * Adds no behaviour of its own: each constructor passes its arguments straight to
 * SegmentTabLayout, so tab titles and selection are handled through that class's methods.
 */
package com.rensatra.ics.ui.view.tabLayout;

import android.content.Context;
import android.util.AttributeSet;

import com.flyco.tablayout.SegmentTabLayout;

/**
 * The segmented tabs that switch between the place-schedule views (flyco's SegmentTabLayout).
 */
public class ChangeTabLayout extends SegmentTabLayout {

    public ChangeTabLayout(Context context) {
        super(context);
    }

    public ChangeTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChangeTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
