/*
 * ButterKnife view binder for AddOrEditAddressActivity; bind returns a new AddOrEditAddressBinder
 * built from the target, finder and source.
 */
package com.rensatra.ics.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AddOrEditAddressActivity_ViewBinder implements ViewBinder<AddOrEditAddressActivity> {
  @Override
  public Unbinder bind(Finder finder, AddOrEditAddressActivity target, Object source) {
    return new AddOrEditAddressBinder<>(target, finder, source);
  }
}
