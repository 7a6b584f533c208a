/*
 * Creates the binder for a cart row ViewHolder; the returned Unbinder is the
 * ShopCartViewHolderBinder holding the bound fields.
 */
package com.rensatra.ics.ui.activity.shop.shopCart;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ShopCartAdapter$ViewHolder_ViewBinder implements ViewBinder<ShopCartAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, ShopCartAdapter.ViewHolder target, Object source) {
    return new ShopCartViewHolderBinder<>(target, finder, source);
  }
}
