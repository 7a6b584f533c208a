/*
 * Binds a SupermarketActivity.ProductTypeAdapter.ViewHolder by handing the holder, the Finder and
 * the source object to a new ProductTypeViewHolderUnbinder.
 */
package com.rensatra.ics.ui.activity.shop;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SupermarketActivity$ProductTypeAdapter$ViewHolder_ViewBinder implements ViewBinder<SupermarketActivity.ProductTypeAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, SupermarketActivity.ProductTypeAdapter.ViewHolder target,
      Object source) {
    return new ProductTypeViewHolderUnbinder<>(target, finder, source);
  }
}
