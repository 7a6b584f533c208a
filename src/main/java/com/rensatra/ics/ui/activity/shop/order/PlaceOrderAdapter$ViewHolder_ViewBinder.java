/*
 * Builds a product-row holder's binder: each bind call makes a new PlaceOrderViewHolderUnbinder
 * that fills the holder's fields at once.
 */
package com.rensatra.ics.ui.activity.shop.order;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PlaceOrderAdapter$ViewHolder_ViewBinder implements ViewBinder<PlaceOrderAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, PlaceOrderAdapter.ViewHolder target, Object source) {
    return new PlaceOrderViewHolderUnbinder<>(target, finder, source);
  }
}
