/*
 * ButterKnife binder for the transaction row holder: bind builds a new TradeViewHolderUnbinder
 * from the target, finder and source and returns it.
 */
package com.rensatra.ics.ui.activity.integral;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class IntegralDetailAdapter$TradeViewHolder_ViewBinder implements ViewBinder<IntegralDetailAdapter.TradeViewHolder> {
  @Override
  public Unbinder bind(Finder finder, IntegralDetailAdapter.TradeViewHolder target, Object source) {
    return new TradeViewHolderUnbinder<>(target, finder, source);
  }
}
