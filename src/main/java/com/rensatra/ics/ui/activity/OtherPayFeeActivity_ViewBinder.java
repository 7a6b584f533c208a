/*
 * ButterKnife view binder for OtherPayFeeActivity that creates an OtherPayFeeActivityBinder from
 * the target, finder and source it is given.
 */
package com.rensatra.ics.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OtherPayFeeActivity_ViewBinder implements ViewBinder<OtherPayFeeActivity> {
  @Override
  public Unbinder bind(Finder finder, OtherPayFeeActivity target, Object source) {
    return new OtherPayFeeActivityBinder<>(target, finder, source);
  }
}
