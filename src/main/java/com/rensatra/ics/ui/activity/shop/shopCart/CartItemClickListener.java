package com.rensatra.ics.ui.activity.shop.shopCart;

import android.view.View;

import com.rensatra.ics.domain.ShopCart;

/**
 * Called when a cart row body is clicked, with the row position.
 */
public interface CartItemClickListener {
    /**
     * 条目的点击事件
     * @param v    被点击的view
     * @param cart 商品信息
     */
    void onItemClick(View v, ShopCart cart, int position);
}
