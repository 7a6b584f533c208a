/*
 * Each bind call builds a new PrePaymentActivity_ViewBinding from the target, finder and source,
 * and returns it as the Unbinder that later releases those bindings.
 */
package com.rensatra.ics.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Binds the views of PrePaymentActivity for ButterKnife through PrePaymentActivity_ViewBinding.
 */
public final class PrePaymentActivity_ViewBinder implements ViewBinder<PrePaymentActivity> {
  @Override
  public Unbinder bind(Finder finder, PrePaymentActivity target, Object source) {
    return new PrePaymentActivity_ViewBinding<>(target, finder, source);
  }
}
