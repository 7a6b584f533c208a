/*
 * Implements Butter Knife's ViewBinder for TradeDetailsActivity by handing each bind call to a new
 * TradeDetailsActivityUnbinder, which performs the lookups.
 */
package com.rensatra.ics.ui.activity.myPurse;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TradeDetailsActivity_ViewBinder implements ViewBinder<TradeDetailsActivity> {
  @Override
  public Unbinder bind(Finder finder, TradeDetailsActivity target, Object source) {
    return new TradeDetailsActivityUnbinder<>(target, finder, source);
  }
}
