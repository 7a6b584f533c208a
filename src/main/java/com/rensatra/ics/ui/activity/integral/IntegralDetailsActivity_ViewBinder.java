/*
 * Entry point ButterKnife uses for IntegralDetailsActivity; each bind call returns a new Unbinder,
 * which the caller keeps to release the bindings later.
 */
package com.rensatra.ics.ui.activity.integral;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class IntegralDetailsActivity_ViewBinder implements ViewBinder<IntegralDetailsActivity> {
  @Override
  public Unbinder bind(Finder finder, IntegralDetailsActivity target, Object source) {
    // Binds the activity's views through IntegralDetailsUnbinder.
    return new IntegralDetailsUnbinder<>(target, finder, source);
  }
}
