package com.rensatra.ics.ui.activity.shop;

import com.rensatra.ics.domain.ShopProduct;

/**
 * Receives cart quantity changes so that screens can refresh their cart badges.
 */
public interface CartChangeListener {

    /**
     * 购物车商品数量增加时回调
     *
     * @param product 商品
     */
    void onCartItemAdded(int except, ShopProduct product, int totalCount);

    /**
     * 购物车商品数量减少时回调
     *
     * @param product 商品
     */
    void onCartItemRemoved(int except, ShopProduct product, int totalCount);

}
