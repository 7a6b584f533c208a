/*
 * Fills and clears the view fields of a cart row ViewHolder. The constructor resolves each
 * required view by id from the source through the Finder and assigns it to the holder. unbind
 * nulls the same fields and then the target, so it may run only once.
 */
package com.rensatra.ics.ui.activity.shop.shopCart;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.view.shopButton.AnimShopButton;
import com.rensatra.ics.ui.view.swipeRecyclerView.SwipeItemLayout;

public class ShopCartViewHolderBinder<T extends ShopCartAdapter.ViewHolder> implements Unbinder {
  protected T target;

  /**
   * Each lookup fails if the id is absent or the view has another type, naming the field in the
   * error.
   */
  public ShopCartViewHolderBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mSilShopCart = finder.findRequiredViewAsType(source, R.id.sil_shop_cart, "field 'mSilShopCart'", SwipeItemLayout.class);
    target.mCbGoodIsCheck = finder.findRequiredViewAsType(source, R.id.cb_products_is_check, "field 'mCbGoodIsCheck'", CheckBox.class);
    target.mImgProductThumb = finder.findRequiredViewAsType(source, R.id.img_product_thumb, "field 'mImgProductThumb'", ImageView.class);
    target.mTvProductName = finder.findRequiredViewAsType(source, R.id.tv_product_name, "field 'mTvProductName'", TextView.class);
    target.mTvProductPrice = finder.findRequiredViewAsType(source, R.id.tv_product_price, "field 'mTvProductPrice'", TextView.class);
    target.mAnimShopButton = finder.findRequiredViewAsType(source, R.id.asp_operate_product, "field 'mAnimShopButton'", AnimShopButton.class);
    target.mTvShopInvalidHint = finder.findRequiredViewAsType(source, R.id.tv_shop_invalid, "field 'mTvShopInvalidHint'", TextView.class);
    target.mTvDelete = finder.findRequiredViewAsType(source, R.id.delete, "field 'mTvDelete'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call throws because target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSilShopCart = null;
    target.mCbGoodIsCheck = null;
    target.mImgProductThumb = null;
    target.mTvProductName = null;
    target.mTvProductPrice = null;
    target.mAnimShopButton = null;
    target.mTvShopInvalidHint = null;
    target.mTvDelete = null;

    this.target = null;
  }
}
