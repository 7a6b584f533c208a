/*
 * ButterKnife binding entry for ParkingRuleAdapter.RuleViewHolder. bind passes the finder, holder
 * and source view to ParkingRuleViewHolderUnbinder and returns it for later clearing.
 */
package com.rensatra.ics.ui.activity.parking.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ParkingRuleAdapter$RuleViewHolder_ViewBinder
    implements ViewBinder<ParkingRuleAdapter.RuleViewHolder> {
  @Override
  public Unbinder bind(Finder finder, ParkingRuleAdapter.RuleViewHolder target, Object source) {
    return new ParkingRuleViewHolderUnbinder<>(target, finder, source);
  }
}
