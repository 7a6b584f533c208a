/*
 * Routes ButterKnife's binder lookup for OrderAdapter.ViewHolder to an OrderViewHolderBinder built
 * from the target holder, the finder and the source.
 */
package com.rensatra.ics.ui.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OrderAdapter$ViewHolder_ViewBinder
    implements ViewBinder<OrderAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, OrderAdapter.ViewHolder target, Object source) {
    return new OrderViewHolderBinder<>(target, finder, source);
  }
}
