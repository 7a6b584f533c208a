/*
 * Hands ButterKnife's binding of a SelectAddressActivity to SelectAddressActivityBinding, which it
 * returns as the Unbinder.
 */
package com.rensatra.ics.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SelectAddressActivity_ViewBinder implements ViewBinder<SelectAddressActivity> {
  @Override
  public Unbinder bind(final Finder finder, final SelectAddressActivity target, Object source) {
    return new SelectAddressActivityBinding<>(target, finder, source);
  }
}
