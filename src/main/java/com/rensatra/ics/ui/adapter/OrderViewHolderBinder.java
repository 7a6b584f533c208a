/*
 * Copies views from an order item layout into the fields of an OrderAdapter.ViewHolder, and later
 * clears them, following the ButterKnife Unbinder contract. The constructor looks up each of the
 * fifteen views by id through the Finder and writes it into the matching target field. unbind
 * nulls those same fields and drops the target. The binder holds the target between the two calls,
 * so unbind can succeed only once after construction.
 */
package com.rensatra.ics.ui.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.ic.R;

public class OrderViewHolderBinder<T extends OrderAdapter.ViewHolder> implements Unbinder {
  protected T target;

  /**
   * source is whatever the Finder searches for views, such as the item's root view.
   */
  public OrderViewHolderBinder(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails when a view is missing or has the wrong class, and the quoted
    // field name appears in that failure's message. The ids and classes here must match both the
    // item layout and the ViewHolder's field types.
    target.mLlDateState = finder.findRequiredViewAsType(source, R.id.ll_item_order_date_state, "field 'mLlDateState'", LinearLayout.class);
    target.mTvDate = finder.findRequiredViewAsType(source, R.id.tv_item_order_date, "field 'mTvDate'", TextView.class);
    target.mTvSellerState = finder.findRequiredViewAsType(source, R.id.tv_item_order_seller_state, "field 'mTvSellerState'", TextView.class);
    target.mLlProductDetail = finder.findRequiredViewAsType(source, R.id.ll_item_order_product_detail, "field 'mLlProductDetail'", LinearLayout.class);
    target.mIvGoods = finder.findRequiredViewAsType(source, R.id.iv_item_order_goods, "field 'mIvGoods'", ImageView.class);
    target.mTvGoodsName = finder.findRequiredViewAsType(source, R.id.tv_item_order_goods_name, "field 'mTvGoodsName'", TextView.class);
    target.mTvGoodsPrice = finder.findRequiredViewAsType(source, R.id.tv_item_order_goods_price, "field 'mTvGoodsPrice'", TextView.class);
    target.mTvGoodsCount = finder.findRequiredViewAsType(source, R.id.tv_item_order_goods_count, "field 'mTvGoodsCount'", TextView.class);
    target.mTvBuyerState = finder.findRequiredViewAsType(source, R.id.tv_item_order_buyer_state, "field 'mTvBuyerState'", TextView.class);
    target.mTvGoodsCondition = finder.findRequiredViewAsType(source, R.id.tv_item_order_goods_condition, "field 'mTvGoodsCondition'", TextView.class);
    target.mLlItemOrderBtn = finder.findRequiredViewAsType(source, R.id.ll_item_order_btn, "field 'mLlItemOrderBtn'", LinearLayout.class);
    target.mBtnDelete = finder.findRequiredViewAsType(source, R.id.btn_item_order_delete, "field 'mBtnDelete'", Button.class);
    target.mBtnConfirm = finder.findRequiredViewAsType(source, R.id.btn_item_order_confirm, "field 'mBtnConfirm'", Button.class);
    target.mBtnEvaluate = finder.findRequiredViewAsType(source, R.id.btn_item_order_evaluate, "field 'mBtnEvaluate'", Button.class);
    target.mBtnCancel = finder.findRequiredViewAsType(source, R.id.btn_item_order_cancel, "field 'mBtnCancel'", Button.class);
  }

  /**
   * Every field set in the constructor is cleared here; a field added to one list must be added to
   * the other.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds the target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLlDateState = null;
    target.mTvDate = null;
    target.mTvSellerState = null;
    target.mLlProductDetail = null;
    target.mIvGoods = null;
    target.mTvGoodsName = null;
    target.mTvGoodsPrice = null;
    target.mTvGoodsCount = null;
    target.mTvBuyerState = null;
    target.mTvGoodsCondition = null;
    target.mLlItemOrderBtn = null;
    target.mBtnDelete = null;
    target.mBtnConfirm = null;
    target.mBtnEvaluate = null;
    target.mBtnCancel = null;

    // Dropping the reference releases the holder and marks the bindings as cleared for the check
    // above.
    this.target = null;
  }
}
