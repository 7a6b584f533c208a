/*
 * Binds the views of a SquareReplyAdapter.ViewHolder by passing target, finder and source to a new
 * SquareReplyViewBinder, which it returns as the Unbinder.
 */
package com.rensatra.ics.ui.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SquareReplyAdapter$ViewHolder_ViewBinder
        implements ViewBinder<SquareReplyAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, SquareReplyAdapter.ViewHolder target,
      Object source) {
    return new SquareReplyViewBinder<>(target, finder, source);
  }
}
