/*
 * Connects the views of a PlacePayActivity layout to its fields and later clears them. The
 * constructor looks up each view by resource id through the ButterKnife Finder and stores it on
 * the target. unbind nulls those same fields and drops the target, so each binder can be unbound
 * only once.
 */
package com.rensatra.ics.ui.activity.placeSchedule;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.view.SettingItemView;

public class PlacePayActivityBinder<T extends PlacePayActivity> implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how a repeated call is detected.
   */
  protected T target;

  public PlacePayActivityBinder(T target, Finder finder, Object source) {
    this.target = target;

    // Every lookup is required: findRequiredViewAsType throws if the id is absent from source or
    // the view is not of the given class, and the quoted field text names the field in that error.
    target.mLLBack = finder.findRequiredViewAsType(source, R.id.mLLBack, "field 'mLLBack'", LinearLayout.class);
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.mTvTitle, "field 'mTvTitle'", TextView.class);
    target.mLLTicket = finder.findRequiredViewAsType(source, R.id.mLLTicket, "field 'mLLTicket'", LinearLayout.class);
    target.mSIVCount = finder.findRequiredViewAsType(source, R.id.mSIVCount, "field 'mSIVCount'", SettingItemView.class);
    target.mSIVSum = finder.findRequiredViewAsType(source, R.id.mSIVSum, "field 'mSIVSum'", SettingItemView.class);
    target.mSIVCoupon = finder.findRequiredViewAsType(source, R.id.mSIVCoupon, "field 'mSIVCoupon'", SettingItemView.class);
    target.mSIVPriceCount = finder.findRequiredViewAsType(source, R.id.mSIVPriceCount, "field 'mSIVPriceCount'", SettingItemView.class);
    target.mSIVPhone = finder.findRequiredViewAsType(source, R.id.mSIVPhone, "field 'mSIVPhone'", SettingItemView.class);
    target.mBtnPay = finder.findRequiredViewAsType(source, R.id.mBtnPay, "field 'mBtnPay'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and fails here rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLLBack = null;
    target.mTvTitle = null;
    target.mLLTicket = null;
    target.mSIVCount = null;
    target.mSIVSum = null;
    target.mSIVCoupon = null;
    target.mSIVPriceCount = null;
    target.mSIVPhone = null;
    target.mBtnPay = null;

    // Cleared after the fields, so the guard above sees null on the next call.
    this.target = null;
  }
}
