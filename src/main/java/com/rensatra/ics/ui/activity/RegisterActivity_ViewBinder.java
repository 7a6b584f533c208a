/*
 * Binds RegisterActivity's views by handing the target, finder and source to a new
 * RegisterActivityViewBinding, returned as the Unbinder.
 */
package com.rensatra.ics.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RegisterActivity_ViewBinder implements ViewBinder<RegisterActivity> {
  @Override
  public Unbinder bind(Finder finder, RegisterActivity target, Object source) {
    return new RegisterActivityViewBinding<>(target, finder, source);
  }
}
