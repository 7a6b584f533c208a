/*
 * Gives ButterKnife's ViewBinder entry for ShopCarFragment, returning a new ShopCarFragmentBinder
 * built from each call's target, finder and source as the Unbinder.
 */
package com.rensatra.ics.ui.activity.main;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ShopCarFragment_ViewBinder implements ViewBinder<ShopCarFragment> {
    @Override
    public Unbinder bind(Finder finder, ShopCarFragment target,
                         Object source) {
        return new ShopCarFragmentBinder<>(target, finder, source);
    }
}
