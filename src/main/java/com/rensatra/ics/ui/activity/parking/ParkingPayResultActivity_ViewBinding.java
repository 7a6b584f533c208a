/*
 * Resolves ParkingPayResultActivity's six views when ParkingPayResultActivity_ViewBinder creates
 * this object, and nulls them on unbind. The views are the back area, title, car number, money,
 * departure time and right-hand text. Target is held until then and set to null last, so a second
 * unbind throws.
 */
package com.rensatra.ics.ui.activity.parking;

import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.ic.R;

/**
 * Binds the views of ParkingPayResultActivity and clears them again on unbind; every view is required.
 */
public class ParkingPayResultActivity_ViewBinding<T extends ParkingPayResultActivity> implements Unbinder {
  protected T target;

  public ParkingPayResultActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup checks both id and type. The first failure throws and leaves the later fields
    // unset.
    target.mFLBack = finder.findRequiredViewAsType(source, R.id.mFLBack, "field 'mFLBack'", FrameLayout.class);
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.mTvTitle, "field 'mTvTitle'", TextView.class);
    target.mTVCarNum = finder.findRequiredViewAsType(source, R.id.mTVCarNum, "field 'mTVCarNum'", TextView.class);
    target.mTvMoney = finder.findRequiredViewAsType(source, R.id.mTvMoney, "field 'mTvMoney'", TextView.class);
    target.mTvDepartureTime = finder.findRequiredViewAsType(source, R.id.mTvDepartureTime, "field 'mTvDepartureTime'", TextView.class);
    target.mTvRight = finder.findRequiredViewAsType(source, R.id.mTvRight, "field 'mTvRight'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mFLBack = null;
    target.mTvTitle = null;
    target.mTVCarNum = null;
    target.mTvMoney = null;
    target.mTvDepartureTime = null;
    target.mTvRight = null;

    this.target = null;
  }
}
