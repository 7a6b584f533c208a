/*
 * Supplies Butter Knife's view binding for the review adapter's row holder by building and
 * returning a ReviewViewHolderUnbinder from the holder, finder and source.
 */
package com.rensatra.ics.ui.activity.shop.review;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ReviewPublishActivity$ReviewAdapter$ViewHolder_ViewBinder implements ViewBinder<ReviewPublishActivity.ReviewAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, ReviewPublishActivity.ReviewAdapter.ViewHolder target, Object source) {
    return new ReviewViewHolderUnbinder<>(target, finder, source);
  }
}
