/*
 * Supplies the ButterKnife view binder for the region row holder. bind passes the target, finder
 * and source to a RegionViewHolderUnbinder and returns it.
 */
package com.rensatra.ics.ui.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ItemRegionAdapter$ViewHolder_ViewBinder
    implements ViewBinder<ItemRegionAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, ItemRegionAdapter.ViewHolder target, Object source) {
    return new RegionViewHolderUnbinder<>(target, finder, source);
  }
}
