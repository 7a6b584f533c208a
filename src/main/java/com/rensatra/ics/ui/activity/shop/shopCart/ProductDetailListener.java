/*
 * Callback for a product detail load: the result with its position, or an error message.
 */
package com.rensatra.ics.ui.activity.shop.shopCart;

import com.rensatra.ics.domain.ProductDetail;

public interface ProductDetailListener {
    void onProductLoaded(ProductDetail detail, int position);
    void onLoadFailed(String errorMsg);
}
