/*
 * Connects the add-car screen's five view fields to views looked up by id in the source, and
 * clears them again. The constructor uses typed lookups, passing a field description that appears
 * in the lookup error. unbind nulls every field and drops the target, so calling it a second time
 * throws IllegalStateException.
 */
package com.rensatra.ics.ui.activity.addCar;

import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.view.EtKeyValueView;
import com.rensatra.ics.ui.view.SettingItemView;
import com.rensatra.ics.ui.view.TitleBar;

public class AddCarActivityUnbinder<T extends AddCarActivity> implements Unbinder {
  protected T target;

  public AddCarActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mTitleBar = finder.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    target.mBtnSaveCar = finder.findRequiredViewAsType(source, R.id.btn_activity_my_cars_save_car, "field 'mBtnSaveCar'", Button.class);
    target.mKvLicensePlateNumber = finder.findRequiredViewAsType(source, R.id.kv_license_plate_number, "field 'mKvLicensePlateNumber'", EtKeyValueView.class);
    target.mSivParkingLot = finder.findRequiredViewAsType(source, R.id.siv_parking_lot, "field 'mSivParkingLot'", SettingItemView.class);
    target.mKvCarColor = finder.findRequiredViewAsType(source, R.id.kv_car_color, "field 'mKvCarColor'", EtKeyValueView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleBar = null;
    target.mBtnSaveCar = null;
    target.mKvLicensePlateNumber = null;
    target.mSivParkingLot = null;
    target.mKvCarColor = null;

    // Releasing the target is what makes a later unbind fail the check above.
    this.target = null;
  }
}
