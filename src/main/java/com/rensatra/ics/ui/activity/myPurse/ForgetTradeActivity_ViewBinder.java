/*
 * Lets ButterKnife bind ForgetTradeActivity by returning a new ForgetTradeActivityUnbinder built
 * from the target, the finder and the source.
 */
package com.rensatra.ics.ui.activity.myPurse;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ForgetTradeActivity_ViewBinder implements ViewBinder<ForgetTradeActivity> {
  @Override
  public Unbinder bind(Finder finder, ForgetTradeActivity target, Object source) {
    return new ForgetTradeActivityUnbinder<>(target, finder, source);
  }
}
