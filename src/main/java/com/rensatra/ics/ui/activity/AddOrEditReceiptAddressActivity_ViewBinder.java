/*
 * ButterKnife view binder for AddOrEditReceiptAddressActivity; bind returns a new
 * AddOrEditReceiptAddressBinder built from the target, finder and source.
 */
package com.rensatra.ics.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AddOrEditReceiptAddressActivity_ViewBinder implements ViewBinder<AddOrEditReceiptAddressActivity> {
  @Override
  public Unbinder bind(Finder finder, AddOrEditReceiptAddressActivity target, Object source) {
    return new AddOrEditReceiptAddressBinder<>(target, finder, source);
  }
}
