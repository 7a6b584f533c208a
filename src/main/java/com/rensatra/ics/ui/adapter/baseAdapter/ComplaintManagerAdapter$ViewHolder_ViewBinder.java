/*
 * ButterKnife binder for the complaint row holder, which hands both the view lookups and their
 * later clearing to ComplaintViewHolderUnbinder.
 */
package com.rensatra.ics.ui.adapter.baseAdapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ComplaintManagerAdapter$ViewHolder_ViewBinder
        implements ViewBinder<ComplaintManagerAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, ComplaintManagerAdapter.ViewHolder target, Object source) {
    return new ComplaintViewHolderUnbinder<>(target, finder, source);
  }
}
