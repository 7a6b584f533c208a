/*
 * Butter Knife's ViewBinder for ErrorSubmitActivity: bind builds an ErrorSubmitActivityBinding
 * from the target, finder and view source and returns it as the Unbinder the caller keeps.
 */
package com.rensatra.ics.ui.activity.Error;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Hands binding of ErrorSubmitActivity's views to ErrorSubmitActivityBinding.
 */
public final class ErrorSubmitActivity_ViewBinder implements ViewBinder<ErrorSubmitActivity> {
  @Override
  public Unbinder bind(Finder finder, ErrorSubmitActivity target, Object source) {
    return new ErrorSubmitActivityBinding<>(target, finder, source);
  }
}
