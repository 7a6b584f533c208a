/*
 * Creates the bindings for a ReceiptAdapter.ViewHolder. bind wraps target, finder and source in a
 * ReceiptViewHolderBinding and returns it as the Unbinder.
 */
package com.rensatra.ics.ui.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ReceiptAdapter$ViewHolder_ViewBinder
    implements ViewBinder<ReceiptAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, ReceiptAdapter.ViewHolder target, Object source) {
    return new ReceiptViewHolderBinding<>(target, finder, source);
  }
}
