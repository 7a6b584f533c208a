/*
 * Implements ButterKnife's ViewBinder for ErrorDetailViewHolder: bind creates an
 * ErrorDetailAdapter$ErrorDetailViewHolder_ViewBinding from the target, finder and source, and
 * returns it as the Unbinder.
 */
package com.rensatra.ics.ui.activity.Error;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ErrorDetailAdapter$ErrorDetailViewHolder_ViewBinder implements ViewBinder<ErrorDetailAdapter.ErrorDetailViewHolder> {
  @Override
  public Unbinder bind(Finder finder, ErrorDetailAdapter.ErrorDetailViewHolder target, Object source) {
    return new ErrorDetailAdapter$ErrorDetailViewHolder_ViewBinding<>(target, finder, source);
  }
}
