/*
 * Binds four title-bar and tab views of a PlaceScheduleActivity to its fields and releases them in
 * unbind. For these four views it uses the same id-to-field mapping as
 * PlaceScheduleActivity2Unbinder: mSegmentTabLayout feeds mChangeTabLayout, and mTvRight feeds
 * mTvLocation.
 */
package com.rensatra.ics.ui.activity.placeSchedule;

import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.view.tabLayout.ChangeTabLayout;

public class PlaceScheduleActivityUnbinder<T extends PlaceScheduleActivity> implements Unbinder {
    protected T target;

    public PlaceScheduleActivityUnbinder(T target, Finder finder, Object source) {
        this.target = target;

        target.mChangeTabLayout = finder.findRequiredViewAsType(source, R.id.mSegmentTabLayout, "field 'mChangeTabLayout'", ChangeTabLayout.class);
        target.mFLBack = finder.findRequiredViewAsType(source, R.id.mFLBack, "field 'mFLBack'", FrameLayout.class);
        target.mTvTitle = finder.findRequiredViewAsType(source, R.id.mTvTitle, "field 'mTvTitle'", TextView.class);
        target.mTvLocation = finder.findRequiredViewAsType(source, R.id.mTvRight, "field 'mTvLocation'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Calling unbind twice throws, since the first call nulls target at its end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mChangeTabLayout = null;
        target.mFLBack = null;
        target.mTvTitle = null;
        target.mTvLocation = null;

        this.target = null;
    }
}
