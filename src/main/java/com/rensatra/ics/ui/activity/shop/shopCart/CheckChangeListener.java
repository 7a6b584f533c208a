/*
 * Callback reporting a row's check box state after a click, with position and cart.
 */
package com.rensatra.ics.ui.activity.shop.shopCart;

import android.view.View;

import com.rensatra.ics.domain.ShopCart;

public interface CheckChangeListener {
    void onCheckChanged(View v,int position, ShopCart cart, boolean isChecked);
}
