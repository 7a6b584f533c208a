/*
 * Connects the activity to ButterKnife's binding lookup by passing each bind request's target,
 * finder and source to SelfErrorDetailBinding.
 */
package com.rensatra.ics.ui.activity.Error;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SelfErrorDetailActivity_ViewBinder
  implements ViewBinder<SelfErrorDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, SelfErrorDetailActivity target,
      Object source) {
    return new SelfErrorDetailBinding<>(target, finder, source);
  }
}
