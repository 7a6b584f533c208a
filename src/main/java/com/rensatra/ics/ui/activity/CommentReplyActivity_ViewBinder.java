/*
 * Implements ButterKnife's ViewBinder for CommentReplyActivity, returning a new
 * CommentReplyActivityBinder built from the target, finder and source as the Unbinder.
 */
package com.rensatra.ics.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CommentReplyActivity_ViewBinder implements ViewBinder<CommentReplyActivity> {
  @Override
  public Unbinder bind(Finder finder, CommentReplyActivity target, Object source) {
    return new CommentReplyActivityBinder<>(target, finder, source);
  }
}
