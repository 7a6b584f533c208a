/*
 * Fills a product row holder's image and three text fields from views found by id in the source,
 * checking each view's type. unbind() sets those four fields to null and forgets the holder. A
 * second call throws IllegalStateException.
 */
package com.rensatra.ics.ui.activity.shop.order;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.ic.R;

public class PlaceOrderViewHolderUnbinder<T extends PlaceOrderAdapter.ViewHolder> implements Unbinder {
  /**
   * Holder being bound; null once unbind() has run.
   */
  protected T target;

  public PlaceOrderViewHolderUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // Each required lookup fails with the quoted field name when the id is missing or the view is
    // of another type.
    target.mImgProductThumb = finder.findRequiredViewAsType(source, R.id.img_product_thumb, "field 'mImgProductThumb'", ImageView.class);
    target.mTvProductName = finder.findRequiredViewAsType(source, R.id.tv_product_name, "field 'mTvProductName'", TextView.class);
    target.mTvProductPrice = finder.findRequiredViewAsType(source, R.id.tv_product_price, "field 'mTvProductPrice'", TextView.class);
    target.mTvProductNum = finder.findRequiredViewAsType(source, R.id.tv_product_num, "field 'mTvProductNum'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against clearing the same holder twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mImgProductThumb = null;
    target.mTvProductName = null;
    target.mTvProductPrice = null;
    target.mTvProductNum = null;

    this.target = null;
  }
}
