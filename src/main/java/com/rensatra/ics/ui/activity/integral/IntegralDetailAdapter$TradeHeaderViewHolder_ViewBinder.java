/*
 * ButterKnife binder for the header row holder: bind builds a new TradeHeaderViewHolderUnbinder
 * from the target, finder and source and returns it as the Unbinder.
 */
package com.rensatra.ics.ui.activity.integral;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class IntegralDetailAdapter$TradeHeaderViewHolder_ViewBinder implements ViewBinder<IntegralDetailAdapter.TradeHeaderViewHolder> {
  @Override
  public Unbinder bind(Finder finder, IntegralDetailAdapter.TradeHeaderViewHolder target, Object source) {
    return new TradeHeaderViewHolderUnbinder<>(target, finder, source);
  }
}
