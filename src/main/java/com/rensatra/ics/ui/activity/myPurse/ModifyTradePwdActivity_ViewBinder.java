/*
 * Gives ButterKnife a binder for ModifyTradePwdActivity. bind wraps the target, finder and source
 * in a ModifyTradePwdActivityUnbinder and returns it.
 */
package com.rensatra.ics.ui.activity.myPurse;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ModifyTradePwdActivity_ViewBinder implements ViewBinder<ModifyTradePwdActivity> {
  @Override
  public Unbinder bind(Finder finder, ModifyTradePwdActivity target, Object source) {
    return new ModifyTradePwdActivityUnbinder<>(target, finder, source);
  }
}
