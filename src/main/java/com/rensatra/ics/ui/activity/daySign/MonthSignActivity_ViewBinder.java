/*
 * ButterKnife's entry point for MonthSignActivity; bind returns a MonthSignActivityUnbinder, whose
 * constructor performs the view lookups.
 */
package com.rensatra.ics.ui.activity.daySign;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MonthSignActivity_ViewBinder implements ViewBinder<MonthSignActivity> {
  @Override
  public Unbinder bind(Finder finder, MonthSignActivity target, Object source) {
    return new MonthSignActivityUnbinder<>(target, finder, source);
  }
}
