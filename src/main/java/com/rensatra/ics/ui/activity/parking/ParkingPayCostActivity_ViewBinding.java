/*
 * Fills ParkingPayCostActivity's eleven view fields from source and empties them on unbind. They
 * are the back area and title, the pay icon, six SettingItemView rows, the amount text and the pay
 * button. The rows cover renewal time, start time, car number, parking, location or time, and hint
 * or end time. The constructor must run first; unbind then nulls the same fields and clears
 * target, so a repeated call is refused.
 */
package com.rensatra.ics.ui.activity.parking;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.view.SettingItemView;

/**
 * Binds the views of ParkingPayCostActivity and clears them again on unbind; every view is required.
 */
public class ParkingPayCostActivity_ViewBinding<T extends ParkingPayCostActivity> implements Unbinder {
  /**
   * Set in the constructor; its null value after unbind is what the check below detects.
   */
  protected T target;

  public ParkingPayCostActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mFLBack = finder.findRequiredViewAsType(source, R.id.mFLBack, "field 'mFLBack'", FrameLayout.class);
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.mTvTitle, "field 'mTvTitle'", TextView.class);
    target.mIVPayIcon = finder.findRequiredViewAsType(source, R.id.mIVPayIcon, "field 'mIVPayIcon'", ImageView.class);
    // These six rows are SettingItemView, so the lookups fail if the layout swaps any of them for
    // another view type.
    target.mSIVRenewalTime = finder.findRequiredViewAsType(source, R.id.mSIVRenewalTime, "field 'mSIVRenewalTime'", SettingItemView.class);
    target.mSIVRenewalStartTime = finder.findRequiredViewAsType(source, R.id.mSIVRenewalStartTime, "field 'mSIVRenewalStartTime'", SettingItemView.class);
    target.mSIVCarNum = finder.findRequiredViewAsType(source, R.id.mSIVCarNum, "field 'mSIVCarNum'", SettingItemView.class);
    target.mSIVParking = finder.findRequiredViewAsType(source, R.id.mSIVParking, "field 'mSIVParking'", SettingItemView.class);
    target.mSIVParkingLocationOrTime = finder.findRequiredViewAsType(source, R.id.mSIVParkingLocationOrTime, "field 'mSIVParkingLocationOrTime'", SettingItemView.class);
    target.mSIVHintOrEndTime = finder.findRequiredViewAsType(source, R.id.mSIVHintOrEndTime, "field 'mSIVHintOrEndTime'", SettingItemView.class);
    target.mTVAmount = finder.findRequiredViewAsType(source, R.id.mTVAmount, "field 'mTVAmount'", TextView.class);
    target.mBtnPay = finder.findRequiredViewAsType(source, R.id.mBtnPay, "field 'mBtnPay'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws when target is already null, so a repeated unbind shows up at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mFLBack = null;
    target.mTvTitle = null;
    target.mIVPayIcon = null;
    target.mSIVRenewalTime = null;
    target.mSIVRenewalStartTime = null;
    target.mSIVCarNum = null;
    target.mSIVParking = null;
    target.mSIVParkingLocationOrTime = null;
    target.mSIVHintOrEndTime = null;
    target.mTVAmount = null;
    target.mBtnPay = null;

    this.target = null;
  }
}
