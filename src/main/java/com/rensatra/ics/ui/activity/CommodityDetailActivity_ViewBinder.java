/*
 * Implements ButterKnife's ViewBinder for CommodityDetailActivity, returning a new
 * CommodityDetailActivityBinder built from the target, finder and source as the Unbinder.
 */
package com.rensatra.ics.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CommodityDetailActivity_ViewBinder implements ViewBinder<CommodityDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, CommodityDetailActivity target, Object source) {
    return new CommodityDetailActivityBinder<>(target, finder, source);
  }
}
