/*
 * Lets ButterKnife bind DealDetailActivity by returning a new DealDetailActivity_Unbinder built
 * from the target, the finder and the source.
 */
package com.rensatra.ics.ui.activity.myPurse;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DealDetailActivity_ViewBinder implements ViewBinder<DealDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, DealDetailActivity target, Object source) {
    return new DealDetailActivity_Unbinder<>(target, finder, source);
  }
}
