/*
 * Fills and clears the six views of a CarNoAdapter.MonthCarViewHolder: five text views and the
 * button. The constructor assigns them from the source by id, and unbind nulls them and drops the
 * holder.
 */
package com.rensatra.ics.ui.activity.parking.adapter;

import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.ic.R;

public class MonthCarViewHolderUnbinder<T extends CarNoAdapter.MonthCarViewHolder>
    implements Unbinder {
  protected T target;

  public MonthCarViewHolderUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType checks both that the view exists and its type. The item layout must
    // therefore carry each of these ids with a matching widget, and the description string names
    // the field in any failure.
    target.mTVCarName = finder.findRequiredViewAsType(source, R.id.mTVCarName, "field 'mTVCarName'",
        TextView.class);
    target.mTVCarNum = finder.findRequiredViewAsType(source, R.id.mTVCarNum, "field 'mTVCarNum'",
        TextView.class);
    target.mTVCarDays = finder.findRequiredViewAsType(source, R.id.mTVCarDays, "field 'mTVCarDays'",
        TextView.class);
    target.mTvTimeHint = finder.findRequiredViewAsType(source, R.id.mTvTimeHint,
        "field 'mTvTimeHint'", TextView.class);
    target.mTVOnTime = finder.findRequiredViewAsType(source, R.id.mTVOnTime, "field 'mTVOnTime'",
        TextView.class);
    target.mBtnSee = finder.findRequiredViewAsType(source, R.id.mBtnSee, "field 'mBtnSee'",
        Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTVCarName = null;
    target.mTVCarNum = null;
    target.mTVCarDays = null;
    target.mTvTimeHint = null;
    target.mTVOnTime = null;
    target.mBtnSee = null;

    // Dropping the holder here makes any further unbind throw.
    this.target = null;
  }
}
