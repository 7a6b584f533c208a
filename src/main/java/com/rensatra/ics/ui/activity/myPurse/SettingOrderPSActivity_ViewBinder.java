/*
 * Gives ButterKnife a binder for SettingOrderPSActivity. bind wraps the target, finder and source
 * in a SettingOrderPSActivityUnbinder and returns it.
 */
package com.rensatra.ics.ui.activity.myPurse;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SettingOrderPSActivity_ViewBinder implements ViewBinder<SettingOrderPSActivity> {
  @Override
  public Unbinder bind(Finder finder, SettingOrderPSActivity target, Object source) {
    return new SettingOrderPSActivityUnbinder<>(target, finder, source);
  }
}
