/*
 * ButterKnife ViewBinder for ComplaintAdapter.ViewHolder. Its bind method wraps the holder, finder
 * and source in a new ComplaintAdapterViewHolderUnbinder and returns it.
 */
package com.rensatra.ics.ui.deprecated;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ComplaintAdapter$ViewHolder_ViewBinder implements ViewBinder<ComplaintAdapter.ViewHolder> {
  @Override public Unbinder bind(Finder finder, ComplaintAdapter.ViewHolder target, Object source) {
    return new ComplaintAdapterViewHolderUnbinder<>(target, finder, source);
  }
}
