/*
 * Binds a CollectionView by returning a new CollectionViewUnbinder built from the target, the
 * finder and the source.
 */
package com.rensatra.ics.ui.impl;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CollectionView_ViewBinder implements ViewBinder<CollectionView> {
  @Override
  public Unbinder bind(Finder finder, CollectionView target, Object source) {
    return new CollectionViewUnbinder<>(target, finder, source);
  }
}
