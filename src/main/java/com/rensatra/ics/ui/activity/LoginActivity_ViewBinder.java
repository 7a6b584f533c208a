/*
 * Creates a LoginActivityViewBinding from the target, finder and source, and returns it as
 * ButterKnife's Unbinder.
 */
package com.rensatra.ics.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LoginActivity_ViewBinder implements ViewBinder<LoginActivity> {
  @Override
  public Unbinder bind(Finder finder, LoginActivity target, Object source) {
    return new LoginActivityViewBinding<>(target, finder, source);
  }
}
