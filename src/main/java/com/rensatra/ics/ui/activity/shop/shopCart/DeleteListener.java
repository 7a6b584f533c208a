/*
 * Callback fired when a row's swipe-menu delete view is tapped.
 */
package com.rensatra.ics.ui.activity.shop.shopCart;

import android.view.View;

import com.rensatra.ics.domain.ShopCart;

public interface DeleteListener {
    void onDeleteClick(View v, ShopCart cart, int position);
}
