/*
 * Supplies the ButterKnife view binder for the family bill row holder. bind hands the target,
 * finder and source to a FamilyBillViewBinder and returns it as the Unbinder.
 */
package com.rensatra.ics.ui.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FamilyBillAdapter$ViewHolder_ViewBinder
    implements ViewBinder<FamilyBillAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, FamilyBillAdapter.ViewHolder target, Object source) {
    return new FamilyBillViewBinder<>(target, finder, source);
  }
}
