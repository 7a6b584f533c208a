/*
 * Supplies the ButterKnife view binder for PlaceOrderActivity, giving each bind call a new
 * PlaceOrderActivityUnbinder built from the target, finder and source.
 */
package com.rensatra.ics.ui.activity.shop.order;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PlaceOrderActivity_ViewBinder implements ViewBinder<PlaceOrderActivity> {
  @Override
  public Unbinder bind(final Finder finder, final PlaceOrderActivity target, Object source) {
    return new PlaceOrderActivityUnbinder<>(target, finder, source);
  }
}
