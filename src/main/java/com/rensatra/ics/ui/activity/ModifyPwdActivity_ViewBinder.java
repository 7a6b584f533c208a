/*
 * Gives ButterKnife the binder for ModifyPwdActivity: bind returns a new ModifyPwdActivityBinding
 * built from the target, finder and source.
 */
package com.rensatra.ics.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ModifyPwdActivity_ViewBinder implements ViewBinder<ModifyPwdActivity> {
  @Override
  public Unbinder bind(Finder finder, ModifyPwdActivity target, Object source) {
    return new ModifyPwdActivityBinding<>(target, finder, source);
  }
}
