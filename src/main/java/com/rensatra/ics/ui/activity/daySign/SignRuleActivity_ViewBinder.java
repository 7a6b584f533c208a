/*
 * ButterKnife's entry point for SignRuleActivity; bind returns a SignRuleActivityUnbinder, which
 * looks up the view on construction.
 */
package com.rensatra.ics.ui.activity.daySign;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SignRuleActivity_ViewBinder implements ViewBinder<SignRuleActivity> {
  @Override
  public Unbinder bind(Finder finder, SignRuleActivity target, Object source) {
    return new SignRuleActivityUnbinder<>(target, finder, source);
  }
}
