/*
 * Looks up ten views in a car list row by resource id and stores them in the CarsAdapter holder's
 * fields, then clears those same fields on unbind. The constructor fills every field at once
 * through the ButterKnife Finder, and unbind reverses exactly that set, so the two lists must stay
 * in step when a view is added or removed.
 */
package com.rensatra.ics.ui.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.view.KeyValueView;

public class CarsViewHolderBinding<T extends CarsAdapter.ViewHolder> implements Unbinder {
  protected T target;

  /**
   * source is the object the Finder searches, normally the row view. Each lookup fails with an
   * exception naming the field if its id is absent or the view has another type, so a layout
   * change breaks here rather than later.
   */
  public CarsViewHolderBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mIvItemCarsEdit = finder.findRequiredViewAsType(source, R.id.iv_item_cars_edit, "field 'mIvItemCarsEdit'", ImageView.class);
    target.mTvItemCarsEdit = finder.findRequiredViewAsType(source, R.id.tv_item_cars_edit, "field 'mTvItemCarsEdit'", TextView.class);
    target.mLlItemCarsEdit = finder.findRequiredViewAsType(source, R.id.ll_item_cars_edit, "field 'mLlItemCarsEdit'", LinearLayout.class);
    target.mIvItemCarsDelete = finder.findRequiredViewAsType(source, R.id.iv_item_cars_delete, "field 'mIvItemCarsDelete'", ImageView.class);
    target.mTvItemCarsDelete = finder.findRequiredViewAsType(source, R.id.tv_item_cars_delete, "field 'mTvItemCarsDelete'", TextView.class);
    target.mLlItemCarsDelete = finder.findRequiredViewAsType(source, R.id.ll_item_cars_delete, "field 'mLlItemCarsDelete'", LinearLayout.class);
    target.mLlItemCarsEditDelete = finder.findRequiredViewAsType(source, R.id.ll_item_cars_edit_delete, "field 'mLlItemCarsEditDelete'", LinearLayout.class);
    target.mKvLicensePlateNumber = finder.findRequiredViewAsType(source, R.id.kv_license_plate_number, "field 'mKvLicensePlateNumber'", KeyValueView.class);
    target.mKvBrandCar = finder.findRequiredViewAsType(source, R.id.kv_brand_car, "field 'mKvBrandCar'", KeyValueView.class);
    target.mKvCarColor = finder.findRequiredViewAsType(source, R.id.kv_car_color, "field 'mKvCarColor'", KeyValueView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvItemCarsEdit = null;
    target.mTvItemCarsEdit = null;
    target.mLlItemCarsEdit = null;
    target.mIvItemCarsDelete = null;
    target.mTvItemCarsDelete = null;
    target.mLlItemCarsDelete = null;
    target.mLlItemCarsEditDelete = null;
    target.mKvLicensePlateNumber = null;
    target.mKvBrandCar = null;
    target.mKvCarColor = null;

    // Dropping target last makes a later unbind throw, and leaves this binding holding no
    // reference to the holder.
    this.target = null;
  }
}
