/*
 * Lets ButterKnife bind an ErrorHandleInfoAdapter.ViewHolder: bind returns a new
 * ErrorHandleInfoViewBinder, built from the holder, finder and source, as the Unbinder.
 */
package com.rensatra.ics.ui.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ErrorHandleInfoAdapter$ViewHolder_ViewBinder
    implements ViewBinder<ErrorHandleInfoAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, ErrorHandleInfoAdapter.ViewHolder target, Object source) {
    return new ErrorHandleInfoViewBinder<>(target, finder, source);
  }
}
