/*
 * ButterKnife entry point that binds a CollectionAdapter.ViewHolder by creating a
 * CollectionViewHolderBinding from the given finder and source view.
 */
package com.rensatra.ics.ui.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CollectionAdapter$ViewHolder_ViewBinder implements ViewBinder<CollectionAdapter.ViewHolder> {
  @Override
  public Unbinder bind(final Finder finder, final CollectionAdapter.ViewHolder target,
      Object source) {
    return new CollectionViewHolderBinding<CollectionAdapter.ViewHolder>(target, finder, source);
  }
}
