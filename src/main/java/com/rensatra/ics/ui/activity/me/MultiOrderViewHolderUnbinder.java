/*
 * Wires one MultiOrderAdapter.ViewHolder to the views of its order row. The constructor resolves
 * thirteen ids from source into the holder's fields: the date and seller-state texts, the date,
 * product and button rows, the goods text, the delete, confirm, evaluate, cancel, pay and reorder
 * buttons, and the root. unbind nulls every one of them again. Because target holds a single
 * holder, one instance serves exactly one row.
 */
package com.rensatra.ics.ui.activity.me;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.ic.R;

/**
 * Binds the views of MultiOrderAdapter.ViewHolder and clears them again on unbind; every view is required.
 */
public class MultiOrderViewHolderUnbinder<T extends MultiOrderAdapter.ViewHolder> implements Unbinder {
  /**
   * Set in the constructor and cleared only at the end of unbind.
   */
  protected T target;

  public MultiOrderViewHolderUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mTvItemOrderDate = finder.findRequiredViewAsType(source, R.id.tv_item_order_date, "field 'mTvItemOrderDate'", TextView.class);
    target.mTvItemOrderSellerState = finder.findRequiredViewAsType(source, R.id.tv_item_order_seller_state, "field 'mTvItemOrderSellerState'", TextView.class);
    target.mLlItemOrderDateState = finder.findRequiredViewAsType(source, R.id.ll_item_order_date_state, "field 'mLlItemOrderDateState'", LinearLayout.class);
    target.mLlItemOrderProductDetail = finder.findRequiredViewAsType(source, R.id.ll_item_order_product_detail, "field 'mLlItemOrderProductDetail'", LinearLayout.class);
    target.mTvItemOrderGoodsCondition = finder.findRequiredViewAsType(source, R.id.tv_item_order_goods_condition, "field 'mTvItemOrderGoodsCondition'", TextView.class);
    target.mBtnItemOrderDelete = finder.findRequiredViewAsType(source, R.id.btn_item_order_delete, "field 'mBtnItemOrderDelete'", Button.class);
    target.mBtnItemOrderConfirm = finder.findRequiredViewAsType(source, R.id.btn_item_order_confirm, "field 'mBtnItemOrderConfirm'", Button.class);
    target.mBtnItemOrderEvaluate = finder.findRequiredViewAsType(source, R.id.btn_item_order_evaluate, "field 'mBtnItemOrderEvaluate'", Button.class);
    target.mBtnItemOrderCancel = finder.findRequiredViewAsType(source, R.id.btn_item_order_cancel, "field 'mBtnItemOrderCancel'", Button.class);
    // The quoted text appears only in the error message of a failed lookup. It names the field,
    // not the id, and here the two differ.
    target.mBtnPayImmediate = finder.findRequiredViewAsType(source, R.id.btn_item_order_pay_immediate, "field 'mBtnPayImmediate'", Button.class);
    target.mBtnPayAgain = finder.findRequiredViewAsType(source, R.id.btn_item_again_order, "field 'mBtnPayAgain'", Button.class);
    target.mLlItemOrderBtn = finder.findRequiredViewAsType(source, R.id.ll_item_order_btn, "field 'mLlItemOrderBtn'", LinearLayout.class);
    // mRoot is looked up by an id spelled the same as the field, unlike the snake_case ids above.
    target.mRoot = finder.findRequiredViewAsType(source, R.id.mRoot, "field 'mRoot'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Checked before any field is touched, so a second call throws without changing the holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvItemOrderDate = null;
    target.mTvItemOrderSellerState = null;
    target.mLlItemOrderDateState = null;
    target.mLlItemOrderProductDetail = null;
    target.mTvItemOrderGoodsCondition = null;
    target.mBtnItemOrderDelete = null;
    target.mBtnItemOrderConfirm = null;
    target.mBtnItemOrderEvaluate = null;
    target.mBtnItemOrderCancel = null;
    target.mBtnPayImmediate = null;
    target.mBtnPayAgain = null;
    target.mLlItemOrderBtn = null;
    target.mRoot = null;

    // Cleared last, after all thirteen fields are null, so later calls see the binding as
    // finished.
    this.target = null;
  }
}
