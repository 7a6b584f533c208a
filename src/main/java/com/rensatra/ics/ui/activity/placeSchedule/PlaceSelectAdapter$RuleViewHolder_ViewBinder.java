/*
 * ViewBinder for PlaceSelectAdapter.RuleViewHolder: bind passes target, finder and source to a new
 * PlaceSelectAdapterRuleViewHolderBinder. That binder's constructor fills the holder's four view
 * fields, and the binder is returned as the Unbinder.
 */
package com.rensatra.ics.ui.activity.placeSchedule;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PlaceSelectAdapter$RuleViewHolder_ViewBinder implements ViewBinder<PlaceSelectAdapter.RuleViewHolder> {
  @Override
  public Unbinder bind(Finder finder, final PlaceSelectAdapter.RuleViewHolder target, Object source) {
    return new PlaceSelectAdapterRuleViewHolderBinder<>(target, finder, source);
  }
}
