/*
 * Binds eleven views of a PlaceScheduleActivity2 layout to fields of the target and clears them
 * again on unbind. These are the tab layouts, the title bar, the schedule and ticket controls, the
 * hint and the time view. Binding happens once in the constructor. unbind may run at most once,
 * because it nulls the target and throws on a repeat call.
 */
package com.rensatra.ics.ui.activity.placeSchedule;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.view.ScheduleTimeView;
import com.rensatra.ics.ui.view.tabLayout.ChangeTabLayout;
import com.rensatra.ics.ui.view.tabLayout.SlidingTabNoViewPagerLayout;

public class PlaceScheduleActivity2Unbinder<T extends PlaceScheduleActivity2> implements Unbinder {
  protected T target;

  public PlaceScheduleActivity2Unbinder(T target, Finder finder, Object source) {
    this.target = target;

    // Field name and resource id differ here: mChangeTabLayout is filled from the view with id
    // mSegmentTabLayout, and that view must be a ChangeTabLayout or the lookup throws.
    target.mChangeTabLayout = finder.findRequiredViewAsType(source, R.id.mSegmentTabLayout, "field 'mChangeTabLayout'", ChangeTabLayout.class);
    target.mSlidingPager = finder.findRequiredViewAsType(source, R.id.mSlidingPager, "field 'mSlidingPager'", SlidingTabNoViewPagerLayout.class);
    target.mFLBack = finder.findRequiredViewAsType(source, R.id.mFLBack, "field 'mFLBack'", FrameLayout.class);
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.mTvTitle, "field 'mTvTitle'", TextView.class);
    // mTvLocation is taken from the view with id mTvRight, so renaming that id in the layout
    // breaks this field, not one called mTvRight.
    target.mTvLocation = finder.findRequiredViewAsType(source, R.id.mTvRight, "field 'mTvLocation'", TextView.class);
    target.mLLSchedule = finder.findRequiredViewAsType(source, R.id.mLLSchedule, "field 'mLLSchedule'", LinearLayout.class);
    target.mBtnSchedule = finder.findRequiredViewAsType(source, R.id.mBtnSchedule, "field 'mBtnSchedule'", Button.class);
    target.mLLTicket = finder.findRequiredViewAsType(source, R.id.mLLTicket, "field 'mLLTicket'", LinearLayout.class);
    target.mRLHint = finder.findRequiredViewAsType(source, R.id.mRLHint, "field 'mRLHint'", RelativeLayout.class);
    target.mIVPlaceScheduleHint = finder.findRequiredViewAsType(source, R.id.mIVPlaceScheduleHint, "field 'mIVPlaceScheduleHint'", ImageView.class);
    target.mScheduleTimeView = finder.findRequiredViewAsType(source, R.id.mScheduleTimeView, "field 'mScheduleTimeView'", ScheduleTimeView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The target is null only after an earlier unbind, so calling twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field set in the constructor is nulled here; a field added above must be cleared here
    // too, or the target keeps holding that view.
    target.mChangeTabLayout = null;
    target.mSlidingPager = null;
    target.mFLBack = null;
    target.mTvTitle = null;
    target.mTvLocation = null;
    target.mLLSchedule = null;
    target.mBtnSchedule = null;
    target.mLLTicket = null;
    target.mRLHint = null;
    target.mIVPlaceScheduleHint = null;
    target.mScheduleTimeView = null;

    this.target = null;
  }
}
