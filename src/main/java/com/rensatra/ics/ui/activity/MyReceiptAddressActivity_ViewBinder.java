/*
 * Gives ButterKnife the Unbinder for a MyReceiptAddressActivity by passing the target, the finder
 * and the binding source to MyReceiptAddressBinder.
 */
package com.rensatra.ics.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyReceiptAddressActivity_ViewBinder implements ViewBinder<MyReceiptAddressActivity> {
  @Override
  public Unbinder bind(Finder finder, MyReceiptAddressActivity target, Object source) {
    return new MyReceiptAddressBinder<>(target, finder, source);
  }
}
