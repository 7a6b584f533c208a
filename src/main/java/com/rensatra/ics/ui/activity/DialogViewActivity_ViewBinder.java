/*
 * Returns a DialogViewActivity_ViewBinding for the target, finder and source, the Unbinder
 * ButterKnife uses to bind this activity's views.
 */
package com.rensatra.ics.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DialogViewActivity_ViewBinder implements ViewBinder<DialogViewActivity> {
  @Override
  public Unbinder bind(Finder finder, DialogViewActivity target, Object source) {
    return new DialogViewActivity_ViewBinding<>(target, finder, source);
  }
}
