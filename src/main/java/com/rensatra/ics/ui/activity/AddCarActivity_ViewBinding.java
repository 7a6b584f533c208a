/*
 * Fills AddCarActivity's title bar, its three key-value rows for plate number, brand and colour,
 * and its save button from views in the source, and nulls them again on unbind. The activity must
 * not touch these fields after unbind, since each one is then null.
 */
package com.rensatra.ics.ui.activity;

import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.view.EtKeyValueView;
import com.rensatra.ics.ui.view.TitleBar;

/**
 * Binds the views of AddCarActivity and clears them again on unbind; every view is required.
 */
public class AddCarActivity_ViewBinding<T extends AddCarActivity> implements Unbinder {
  protected T target;

  public AddCarActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mTitleBar = finder.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    target.mKvLicensePlateNumber = finder.findRequiredViewAsType(source, R.id.kv_license_plate_number, "field 'mKvLicensePlateNumber'", EtKeyValueView.class);
    target.mKvBrandCar = finder.findRequiredViewAsType(source, R.id.kv_brand_car, "field 'mKvBrandCar'", EtKeyValueView.class);
    target.mKvCarColor = finder.findRequiredViewAsType(source, R.id.kv_car_color, "field 'mKvCarColor'", EtKeyValueView.class);
    target.mBtnSaveCar = finder.findRequiredViewAsType(source, R.id.btn_activity_my_cars_save_car, "field 'mBtnSaveCar'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a repeated unbind: target is cleared at the end of the first call, so the
    // second call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleBar = null;
    target.mKvLicensePlateNumber = null;
    target.mKvBrandCar = null;
    target.mKvCarColor = null;
    target.mBtnSaveCar = null;

    this.target = null;
  }
}
