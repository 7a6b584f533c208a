/*
 * Fills and clears the four text views of a CarNoAdapter.CarViewHolder. The constructor finds each
 * view by id in the source and assigns it, failing with the field's description when a view is
 * missing or of another type.
 */
package com.rensatra.ics.ui.activity.parking.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.ic.R;

public class CarNoViewHolderUnbinder<T extends CarNoAdapter.CarViewHolder> implements Unbinder {
  protected T target;

  public CarNoViewHolderUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mTVCarNo = finder.findRequiredViewAsType(source, R.id.mTVCarNo, "field 'mTVCarNo'",
        TextView.class);
    target.mTVState = finder.findRequiredViewAsType(source, R.id.mTVState, "field 'mTVState'",
        TextView.class);
    target.mTVHint = finder.findRequiredViewAsType(source, R.id.mTVHint, "field 'mTVHint'",
        TextView.class);
    target.mTVParkingTime = finder.findRequiredViewAsType(source, R.id.mTVParkingTime,
        "field 'mTVParkingTime'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run; throwing keeps a second call from passing
    // unnoticed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTVCarNo = null;
    target.mTVState = null;
    target.mTVHint = null;
    target.mTVParkingTime = null;

    this.target = null;
  }
}
