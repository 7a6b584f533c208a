/*
 * Supplies the ButterKnife view binder for the address row holder. bind passes the target, finder
 * and source to an AddressViewHolderUnbinder and returns it.
 */
package com.rensatra.ics.ui.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ItemAddressAdapter$ViewHolder_ViewBinder
    implements ViewBinder<ItemAddressAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, ItemAddressAdapter.ViewHolder target, Object source) {
    return new AddressViewHolderUnbinder<>(target, finder, source);
  }
}
