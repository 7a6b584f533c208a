/*
 * Hands ButterKnife's binding of a SelectAreaActivity to SelectAreaActivityBinding, which it
 * returns as the Unbinder.
 */
package com.rensatra.ics.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SelectAreaActivity_ViewBinder implements ViewBinder<SelectAreaActivity> {
  @Override
  public Unbinder bind(final Finder finder, final SelectAreaActivity target, Object source) {
    return new SelectAreaActivityBinding<>(target, finder, source);
  }
}
