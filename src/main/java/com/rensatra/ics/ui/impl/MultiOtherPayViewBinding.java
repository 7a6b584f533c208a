/*
 * Connects a MultiOtherPayView's view fields to the widgets in its layout and later disconnects
 * them. The constructor looks up fifteen resource ids in source through the ButterKnife Finder and
 * writes each result straight into a field of target, so those fields cannot be private. unbind
 * reverses this by setting every field to null and dropping target, and it can run only once per
 * binding.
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

public class MultiOtherPayViewBinding<T extends MultiOtherPayView> implements Unbinder {
  protected T target;

  /**
   * findRequiredViewAsType throws if an id is absent from source or its view is not of the given
   * class, so a layout missing any of these fifteen views fails here rather than at first use; the
   * quoted field name only feeds that error message.
   */
  public MultiOtherPayViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mIvLocation = finder.findRequiredViewAsType(source, R.id.iv_location, "field 'mIvLocation'", ImageView.class);
    target.mTvAddress = finder.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
    target.mTvEdit = finder.findRequiredViewAsType(source, R.id.tv_edit, "field 'mTvEdit'", TextView.class);
    target.rlvPay = finder.findRequiredViewAsType(source, R.id.lv_pay, "field 'rlvPay'", ListView.class);
    target.mLlLocation = finder.findRequiredViewAsType(source, R.id.ll_location, "field 'mLlLocation'", RelativeLayout.class);
    target.rlNoData = finder.findRequiredViewAsType(source, R.id.rl_no_data, "field 'rlNoData'", RelativeLayout.class);
    target.ivCommon = finder.findRequiredViewAsType(source, R.id.iv_common, "field 'ivCommon'", ImageView.class);
    target.tvCommon = finder.findRequiredViewAsType(source, R.id.tv_common, "field 'tvCommon'", TextView.class);
    target.llNullNetwork = finder.findRequiredViewAsType(source, R.id.ll_null_network, "field 'llNullNetwork'", LinearLayout.class);
    target.btnRrefresh = finder.findRequiredViewAsType(source, R.id.btn_refresh, "field 'btnRrefresh'", Button.class);
    // The check-all box, its hint, the total price, the operate button and the rl_multi_pay group
    // are the five views bound beyond the ten that PropertyPayViewBinding binds.
    target.mCbProductsCheckAll = finder.findRequiredViewAsType(source, R.id.cb_products_check_all, "field 'mCbProductsCheckAll'", CheckBox.class);
    target.mTvHintSelectAll = finder.findRequiredViewAsType(source, R.id.tv_hint_select_all, "field 'mTvHintSelectAll'", TextView.class);
    target.mTvTotalPrice = finder.findRequiredViewAsType(source, R.id.tv_total_price, "field 'mTvTotalPrice'", TextView.class);
    target.mBtnShopCartOperate = finder.findRequiredViewAsType(source, R.id.btn_shop_cart_operate, "field 'mBtnShopCartOperate'", Button.class);
    target.mRlMultiPay = finder.findRequiredViewAsType(source, R.id.rl_multi_pay, "field 'mRlMultiPay'", RelativeLayout.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws IllegalStateException instead of passing
    // silently.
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

    // Clearing target last is what makes the check above fail on any later call.
    this.target = null;
  }
}
