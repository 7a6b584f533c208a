/*
 * Binds ten views of a ParkingView layout into the view's fields and nulls them in unbind: a
 * title, the plate number, the remaining-days texts, a validity text, the pay button and the root
 * group.
 */
package com.rensatra.ics.ui.impl;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.ic.R;

public class ParkingViewBinding<T extends ParkingView> implements Unbinder {
  protected T target;

  /**
   * Unlike the list screens in this package, it binds no shared no-data or no-network views. Each
   * of the ten lookups throws if its id is absent from source or its view is not the stated class.
   */
  public ParkingViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_fragment_access_title, "field 'tvTitle'", TextView.class);
    target.tvLicensePlateNumber = finder.findRequiredViewAsType(source, R.id.tv_license_plate_number, "field 'tvLicensePlateNumber'", TextView.class);
    target.llLicensePlate = finder.findRequiredViewAsType(source, R.id.ll_license_plate, "field 'llLicensePlate'", LinearLayout.class);
    target.tvTitleRemain = finder.findRequiredViewAsType(source, R.id.tv_title_remain, "field 'tvTitleRemain'", TextView.class);
    target.tvRemainDays = finder.findRequiredViewAsType(source, R.id.tv_fragment_parking_remain_days, "field 'tvRemainDays'", TextView.class);
    target.tvTitleDay = finder.findRequiredViewAsType(source, R.id.tv_title_day, "field 'tvTitleDay'", TextView.class);
    target.llRemainDays = finder.findRequiredViewAsType(source, R.id.ll_remain_days, "field 'llRemainDays'", LinearLayout.class);
    target.btnPay = finder.findRequiredViewAsType(source, R.id.btn_fragment_parking_immediate_payment, "field 'btnPay'", Button.class);
    target.tvPeriodOfValidity = finder.findRequiredViewAsType(source, R.id.tv_period_of_validity, "field 'tvPeriodOfValidity'", TextView.class);
    // rl_root is looked up last, but the order does not matter here because each lookup stands
    // alone and none reads a field set earlier.
    target.rlRoot = finder.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind throws because this.target was set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.tvLicensePlateNumber = null;
    target.llLicensePlate = null;
    target.tvTitleRemain = null;
    target.tvRemainDays = null;
    target.tvTitleDay = null;
    target.llRemainDays = null;
    target.btnPay = null;
    target.tvPeriodOfValidity = null;
    target.rlRoot = null;

    this.target = null;
  }
}
