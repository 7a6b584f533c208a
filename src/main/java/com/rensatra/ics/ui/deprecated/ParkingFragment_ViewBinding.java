/*
 * Assigns nine views of the parking fragment from the given source at construction, and nulls the
 * same nine on unbind. Each lookup uses the required form, so a layout that lacks an id, or holds
 * it with another view type, fails here with an IllegalStateException instead of leaving a null
 * field. After unbind the target reference is dropped and a second unbind throws.
 */
package com.rensatra.ics.ui.deprecated;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.ic.R;

/**
 * Binds the views of ParkingFragment and clears them again on unbind; every view is required.
 */
public class ParkingFragment_ViewBinding<T extends ParkingFragment> implements Unbinder {
  protected T target;

  public ParkingFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_fragment_access_title, "field 'tvTitle'", TextView.class);
    target.llLicensePlate = finder.findRequiredViewAsType(source, R.id.ll_license_plate, "field 'llLicensePlate'", LinearLayout.class);
    target.tvLicensePlateNumber = finder.findRequiredViewAsType(source, R.id.tv_license_plate_number, "field 'tvLicensePlateNumber'", TextView.class);
    target.tvPeriodOfValidity = finder.findRequiredViewAsType(source, R.id.tv_period_of_validity, "field 'tvPeriodOfValidity'", TextView.class);
    target.tvRemainDays = finder.findRequiredViewAsType(source, R.id.tv_fragment_parking_remain_days, "field 'tvRemainDays'", TextView.class);
    target.tvTitleDay = finder.findRequiredViewAsType(source, R.id.tv_title_day, "field 'tvTitleDay'", TextView.class);
    target.tvTitleRemain = finder.findRequiredViewAsType(source, R.id.tv_title_remain, "field 'tvTitleRemain'", TextView.class);
    // The pay button is looked up as a Button, so the layout view must be a Button or a subclass
    // of it.
    target.btnPay = finder.findRequiredViewAsType(source, R.id.btn_fragment_parking_immediate_payment, "field 'btnPay'", Button.class);
    target.llRemainDays = finder.findRequiredViewAsType(source, R.id.ll_remain_days, "field 'llRemainDays'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.llLicensePlate = null;
    target.tvLicensePlateNumber = null;
    target.tvPeriodOfValidity = null;
    target.tvRemainDays = null;
    target.tvTitleDay = null;
    target.tvTitleRemain = null;
    target.btnPay = null;
    target.llRemainDays = null;

    // Dropping the target means this binder no longer keeps the fragment reachable.
    this.target = null;
  }
}
