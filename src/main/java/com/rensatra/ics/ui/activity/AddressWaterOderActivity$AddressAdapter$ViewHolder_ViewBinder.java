/*
 * Butter Knife ViewBinder for the address list's row holder: binding a holder creates a
 * ReceiptAddressViewHolderBinder over it and returns that as the unbinder.
 */
package com.rensatra.ics.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AddressWaterOderActivity$AddressAdapter$ViewHolder_ViewBinder implements ViewBinder<AddressWaterOderActivity.AddressAdapter.ViewHolder> {
    @Override
    public Unbinder bind(Finder finder, AddressWaterOderActivity.AddressAdapter.ViewHolder target, Object source) {
        return new ReceiptAddressViewHolderBinder<>(target, finder, source);
    }
}
