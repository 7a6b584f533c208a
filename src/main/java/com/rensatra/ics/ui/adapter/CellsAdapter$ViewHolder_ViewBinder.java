/*
 * Lets ButterKnife bind a CellsAdapter.ViewHolder: bind returns a new CellsViewHolderBinding,
 * built from the holder, finder and source, as the Unbinder.
 */
package com.rensatra.ics.ui.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CellsAdapter$ViewHolder_ViewBinder
    implements ViewBinder<CellsAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, CellsAdapter.ViewHolder target, Object source) {
    return new CellsViewHolderBinding<>(target, finder, source);
  }
}
