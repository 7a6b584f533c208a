/*
 * Supplies the ButterKnife view binder for the live comment row holder. bind passes the target,
 * finder and source to a LiveCommentViewBinder and returns it.
 */
package com.rensatra.ics.ui.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LiveCommentAdapter$ViewHolder_ViewBinder
    implements ViewBinder<LiveCommentAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, LiveCommentAdapter.ViewHolder target, Object source) {
    return new LiveCommentViewBinder<>(target, finder, source);
  }
}
