/*
 * Wires a PropertyMultiPayView's fifteen view fields to widgets found in source and clears them in
 * unbind. It binds the same ids to the same widget classes as MultiOtherPayViewBinding, so any
 * layout that satisfies one satisfies the other. The constructor writes directly into target's
 * fields, so they cannot be private, and unbind may run only once.
 */
package com.rensatra.ics.ui.impl;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.ic.R;

public class PropertyMultiPayViewBinding<T extends PropertyMultiPayView> implements Unbinder {
  protected T target;

  /**
   * target is stored first so that unbind can reach it. findRequiredViewAsType then throws on any
   * id missing from source or bound to another widget class, which stops the constructor before
   * the remaining fields are set.
   */
  public PropertyMultiPayViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mIvLocation = finder.findRequiredViewAsType(source, R.id.iv_location, "field 'mIvLocation'", ImageView.class);
    target.mTvAddress = finder.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
    target.mTvEdit = finder.findRequiredViewAsType(source, R.id.tv_edit, "field 'mTvEdit'", TextView.class);
    target.rlvPay = finder.findRequiredViewAsType(source, R.id.lv_pay, "field 'rlvPay'", ListView.class);
    // ll_location is bound as a RelativeLayout, so mLlLocation must be declared with a type that a
    // RelativeLayout can be assigned to.
    target.mLlLocation = finder.findRequiredViewAsType(source, R.id.ll_location, "field 'mLlLocation'", RelativeLayout.class);
    target.rlNoData = finder.findRequiredViewAsType(source, R.id.rl_no_data, "field 'rlNoData'", RelativeLayout.class);
    target.ivCommon = finder.findRequiredViewAsType(source, R.id.iv_common, "field 'ivCommon'", ImageView.class);
    target.tvCommon = finder.findRequiredViewAsType(source, R.id.tv_common, "field 'tvCommon'", TextView.class);
    target.llNullNetwork = finder.findRequiredViewAsType(source, R.id.ll_null_network, "field 'llNullNetwork'", LinearLayout.class);
    target.btnRrefresh = finder.findRequiredViewAsType(source, R.id.btn_refresh, "field 'btnRrefresh'", Button.class);
    // These last five views, the select-all box, its hint, the total price, the operate button and
    // the rl_multi_pay container, are what this binding adds over the ten that
    // PropertyPayViewBinding binds.
    target.mCbProductsCheckAll = finder.findRequiredViewAsType(source, R.id.cb_products_check_all, "field 'mCbProductsCheckAll'", CheckBox.class);
    target.mTvHintSelectAll = finder.findRequiredViewAsType(source, R.id.tv_hint_select_all, "field 'mTvHintSelectAll'", TextView.class);
    target.mTvTotalPrice = finder.findRequiredViewAsType(source, R.id.tv_total_price, "field 'mTvTotalPrice'", TextView.class);
    target.mBtnShopCartOperate = finder.findRequiredViewAsType(source, R.id.btn_shop_cart_operate, "field 'mBtnShopCartOperate'", Button.class);
    target.mRlMultiPay = finder.findRequiredViewAsType(source, R.id.rl_multi_pay, "field 'mRlMultiPay'", RelativeLayout.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // Fails fast on a repeat call, because target becomes null only at the end of a successful
    // unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvLocation = null;
    target.mTvAddress = null;
    target.mTvEdit = null;
    target.rlvPay = null;
    target.mLlLocation = null;
    target.rlNoData = null;
    target.ivCommon = null;
    target.tvCommon = null;
    target.llNullNetwork = null;
    target.btnRrefresh = null;
    target.mCbProductsCheckAll = null;
    target.mTvHintSelectAll = null;
    target.mTvTotalPrice = null;
    target.mBtnShopCartOperate = null;
    target.mRlMultiPay = null;

    this.target = null;
  }
}
