/*
 * Creates the binder for ShopCartActivity from the given finder and source, and returns it as the
 * Unbinder that clears the bindings.
 */
package com.rensatra.ics.ui.activity.shop.shopCart;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ShopCartActivity_ViewBinder implements ViewBinder<ShopCartActivity> {
    @Override
    public Unbinder bind(Finder finder, ShopCartActivity target, Object source) {
        return new ShopCartActivityBinder<>(target, finder, source);
    }
}
