/*
 * Supplies the ButterKnife view binder for the goods row holder. bind passes the target, finder
 * and source to a GoodsViewBinder and returns it.
 */
package com.rensatra.ics.ui.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GoodsAdapter$ViewHolder_ViewBinder
    implements ViewBinder<GoodsAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, GoodsAdapter.ViewHolder target, Object source) {
    return new GoodsViewBinder<>(target, finder, source);
  }
}
