/*
 * Binds a comment row holder of ContentReplyAdapter. The work is done by constructing
 * ContentViewHolderUnbinder, which is returned for later unbinding.
 */
package com.rensatra.ics.ui.activity.contentDetail;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ContentReplyAdapter$ContentViewHodler_ViewBinder implements ViewBinder<ContentReplyAdapter.ContentViewHodler> {
  @Override
  public Unbinder bind(Finder finder, ContentReplyAdapter.ContentViewHodler target, Object source) {
    return new ContentViewHolderUnbinder<>(target, finder, source);
  }
}
