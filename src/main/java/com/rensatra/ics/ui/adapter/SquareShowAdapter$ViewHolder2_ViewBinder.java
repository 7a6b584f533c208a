/*
 * Connects ButterKnife to SquareShowAdapter.ViewHolder2. bind casts the untyped target and passes
 * it, with the finder and source, to createUnbinder, which returns a new
 * SquareShowViewHolder2Unbinder built from the three.
 */
package com.rensatra.ics.ui.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SquareShowAdapter$ViewHolder2_ViewBinder implements ViewBinder {

  /**
   * If the target is not a SquareShowAdapter.ViewHolder2, the cast throws ClassCastException
   * before any unbinder is built.
   */
  @Override public Unbinder bind(Finder finder, Object target, Object source) {
    return createUnbinder(finder, (SquareShowAdapter.ViewHolder2) target, source);
  }

  public Unbinder createUnbinder(Finder finder,
      final SquareShowAdapter.ViewHolder2 target, Object source) {
    return new SquareShowViewHolder2Unbinder<>(target, finder, source);
  }
}
