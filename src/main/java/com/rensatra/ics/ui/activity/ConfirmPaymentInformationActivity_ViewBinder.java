/*
 * Returns a ConfirmPaymentInformationActivity_ViewBinding for the target, finder and source, the
 * Unbinder through which ButterKnife binds this activity's views.
 */
package com.rensatra.ics.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ConfirmPaymentInformationActivity_ViewBinder implements ViewBinder<ConfirmPaymentInformationActivity> {
  @Override
  public Unbinder bind(Finder finder, ConfirmPaymentInformationActivity target, Object source) {
    return new ConfirmPaymentInformationActivity_ViewBinding<>(target, finder, source);
  }
}
