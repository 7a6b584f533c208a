/*
 * Plugs SquareNewAdapter.ViewHolder into ButterKnife: bind passes target, finder and source to
 * SquareNewViewBinder and returns it as the Unbinder.
 */
package com.rensatra.ics.ui.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SquareNewAdapter$ViewHolder_ViewBinder
    implements ViewBinder<SquareNewAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, SquareNewAdapter.ViewHolder target, Object source) {
    return new SquareNewViewBinder<>(target, finder, source);
  }
}
