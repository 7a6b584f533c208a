/*
 * Hands ButterKnife's bind request for FamilyBillActivity to a new FamilyBillActivityBinder, built
 * from the target, finder and source.
 */
package com.rensatra.ics.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FamilyBillActivity_ViewBinder implements ViewBinder<FamilyBillActivity> {
  @Override
  public Unbinder bind(Finder finder, FamilyBillActivity target, Object source) {
    return new FamilyBillActivityBinder<>(target, finder, source);
  }
}
