/*
 * Hands Butter Knife binding of TradeDetailAdapter's transaction row holder to TradeViewBinder,
 * with the same target, finder and source.
 */
package com.rensatra.ics.ui.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TradeDetailAdapter$TradeViewHolder_ViewBinder implements ViewBinder<TradeDetailAdapter.TradeViewHolder> {
  @Override
  public Unbinder bind(Finder finder,final TradeDetailAdapter.TradeViewHolder target, Object source) {
    return new TradeViewBinder<>(target, finder, source);
  }
}
