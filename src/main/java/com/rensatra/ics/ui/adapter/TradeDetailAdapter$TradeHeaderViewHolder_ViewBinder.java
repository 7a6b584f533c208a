/*
 * Hands Butter Knife binding of TradeDetailAdapter's month header holder to TradeHeaderViewBinder,
 * passing the target, finder and source.
 */
package com.rensatra.ics.ui.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TradeDetailAdapter$TradeHeaderViewHolder_ViewBinder implements ViewBinder<TradeDetailAdapter.TradeHeaderViewHolder> {
  @Override
  public Unbinder bind(Finder finder,final TradeDetailAdapter.TradeHeaderViewHolder target, Object source) {
    return new TradeHeaderViewBinder<>(target, finder, source);
  }
}
