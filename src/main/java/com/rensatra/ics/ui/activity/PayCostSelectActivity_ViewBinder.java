/*
 * ButterKnife view binder for PayCostSelectActivity that creates a PayCostSelectActivityBinder
 * from the target, finder and source it is given.
 */
package com.rensatra.ics.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PayCostSelectActivity_ViewBinder implements ViewBinder<PayCostSelectActivity> {
  @Override
  public Unbinder bind(Finder finder, PayCostSelectActivity target, Object source) {
    return new PayCostSelectActivityBinder<>(target, finder, source);
  }
}
