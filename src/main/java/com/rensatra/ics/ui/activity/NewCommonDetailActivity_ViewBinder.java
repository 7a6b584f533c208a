/*
 * Gives ButterKnife the Unbinder for a NewCommonDetailActivity by passing the target, the finder
 * and the binding source to NewCommonDetailActivity_Binder.
 */
package com.rensatra.ics.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NewCommonDetailActivity_ViewBinder implements ViewBinder<NewCommonDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, NewCommonDetailActivity target, Object source) {
    return new NewCommonDetailActivity_Binder<>(target, finder, source);
  }
}
