/*
 * Connects ButterKnife to SquareShowNewAdapter.ViewHolder2. bind casts the untyped target and
 * passes it to createUnbinder, which returns a new SquareShowNewViewHolder2Unbinder built from the
 * target, finder and source.
 */
package com.rensatra.ics.ui.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SquareShowNewAdapter$ViewHolder2_ViewBinder implements ViewBinder {

  /**
   * A target of any other type fails the cast with ClassCastException.
   */
  @Override public Unbinder bind(Finder finder, Object target, Object source) {
    return createUnbinder(finder, (SquareShowNewAdapter.ViewHolder2) target, source);
  }

  public Unbinder createUnbinder(Finder finder,
      final SquareShowNewAdapter.ViewHolder2 target, Object source) {
    return new SquareShowNewViewHolder2Unbinder<>(target, finder, source);
  }
}
