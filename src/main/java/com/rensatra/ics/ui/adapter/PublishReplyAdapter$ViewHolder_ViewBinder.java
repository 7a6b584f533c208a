/*
 * Binds the views of a PublishReplyAdapter.ViewHolder by passing target, finder and source to a
 * new PublishReplyViewHolderBinder, which it returns as the Unbinder.
 */
package com.rensatra.ics.ui.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PublishReplyAdapter$ViewHolder_ViewBinder
        implements ViewBinder<PublishReplyAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, PublishReplyAdapter.ViewHolder target,
      Object source) {
    return new PublishReplyViewHolderBinder<>(target, finder, source);
  }
}
