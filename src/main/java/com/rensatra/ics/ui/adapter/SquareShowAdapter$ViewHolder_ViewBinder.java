/*
 * Connects ButterKnife to SquareShowAdapter.ViewHolder. bind casts the untyped target and passes
 * it to createUnbinder, which returns a new SquareShowViewHolderUnbinder built from the target,
 * finder and source.
 */
package com.rensatra.ics.ui.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SquareShowAdapter$ViewHolder_ViewBinder implements ViewBinder {

  /**
   * If the target is not a SquareShowAdapter.ViewHolder, the cast throws ClassCastException.
   */
  @Override public Unbinder bind(Finder finder, Object target, Object source) {
    return createUnbinder(finder, (SquareShowAdapter.ViewHolder) target, source);
  }

  public Unbinder createUnbinder(Finder finder,
      final SquareShowAdapter.ViewHolder target, Object source) {
    return new SquareShowViewHolderUnbinder<>(target, finder, source);
  }
}
