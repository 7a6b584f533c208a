/*
 * Implements ButterKnife's ViewBinder for PublishMessageActivity, returning a new
 * PublishMessageActivityBinder built from the target, finder and source.
 */
package com.rensatra.ics.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PublishMessageActivity_ViewBinder implements ViewBinder<PublishMessageActivity> {
  @Override
  public Unbinder bind(Finder finder, PublishMessageActivity target, Object source) {
    return new PublishMessageActivityBinder<>(target, finder, source);
  }
}
