/*
 * Callback interface passing a cart row's position, ShopCart and a quantity, for applied and
 * pending changes.
 */
package com.rensatra.ics.ui.activity.shop.shopCart;

import com.rensatra.ics.domain.ShopCart;

public interface CartCountListener {
    /**
     * 数量改变
     *
     */
    void onCountChanged(int position, ShopCart cart, int count);
    /**
     * 数量调整询问
     *
     */
    void onCountRequested(int position, ShopCart cart, int count);
}
