/*
 * Lets ButterKnife bind an AboutUsActivity by creating an AboutUsActivityBinding for the given
 * target, finder and source.
 */
package com.rensatra.ics.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AboutUsActivity_ViewBinder implements ViewBinder<AboutUsActivity> {
  @Override
  public Unbinder bind(Finder finder, AboutUsActivity target, Object source) {
    return new AboutUsActivityBinding<>(target, finder, source);
  }
}
