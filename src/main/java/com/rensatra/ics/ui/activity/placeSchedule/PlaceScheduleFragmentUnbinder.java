/*
 * Binds the schedule view, schedule button, ticket row and hint layout of a PlaceScheduleFragment
 * to its fields, and nulls them on unbind. The constructor performs all four lookups at once.
 * unbind clears the same four fields and then the target, so a second call throws.
 */
package com.rensatra.ics.ui.activity.placeSchedule;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.view.ScheduleView;

public class PlaceScheduleFragmentUnbinder<T extends PlaceScheduleFragment> implements Unbinder {
  protected T target;

  public PlaceScheduleFragmentUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mScheduleView = finder.findRequiredViewAsType(source, R.id.mScheduleView, "field 'mScheduleView'", ScheduleView.class);
    target.mBtnSchedule = finder.findRequiredViewAsType(source, R.id.mBtnSchedule, "field 'mBtnSchedule'", Button.class);
    target.mLLTicket = finder.findRequiredViewAsType(source, R.id.mLLTicket, "field 'mLLTicket'", LinearLayout.class);
    target.mRLHint = finder.findRequiredViewAsType(source, R.id.mRLHint, "field 'mRLHint'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a repeated unbind on the same binder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mScheduleView = null;
    target.mBtnSchedule = null;
    target.mLLTicket = null;
    target.mRLHint = null;

    this.target = null;
  }
}
