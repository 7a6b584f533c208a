/*
 * Gives Butter Knife the binder for the review activity, returning a ReviewPublishActivityUnbinder
 * built from the activity, finder and source.
 */
package com.rensatra.ics.ui.activity.shop.review;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ReviewPublishActivity_ViewBinder implements ViewBinder<ReviewPublishActivity> {
  @Override
  public Unbinder bind(Finder finder, ReviewPublishActivity target, Object source) {
    return new ReviewPublishActivityUnbinder<>(target, finder, source);
  }
}
