/*
 * Fills and clears the three SettingItemView fields of a ParkingRuleAdapter.RuleViewHolder. The
 * constructor finds each view by id in the source and stores it on the holder, and unbind nulls
 * them.
 */
package com.rensatra.ics.ui.activity.parking.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.view.SettingItemView;

public class ParkingRuleViewHolderUnbinder<T extends ParkingRuleAdapter.RuleViewHolder>
    implements Unbinder {
  protected T target;

  public ParkingRuleViewHolderUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mSIVParkingName = finder.findRequiredViewAsType(source, R.id.mSIVParkingName,
        "field 'mSIVParkingName'", SettingItemView.class);
    target.mSIVParkingMonth = finder.findRequiredViewAsType(source, R.id.mSIVParkingMonth,
        "field 'mSIVParkingMonth'", SettingItemView.class);
    target.mSIVParkingYear = finder.findRequiredViewAsType(source, R.id.mSIVParkingYear,
        "field 'mSIVParkingYear'", SettingItemView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // After the first unbind the target is null, so a repeat call throws rather than silently
    // clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSIVParkingName = null;
    target.mSIVParkingMonth = null;
    target.mSIVParkingYear = null;

    this.target = null;
  }
}
