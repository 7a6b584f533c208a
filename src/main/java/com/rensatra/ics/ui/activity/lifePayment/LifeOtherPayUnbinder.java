/*
 * Wires the twelve widgets of a LifeOtherPayActivity screen into its fields and clears them again
 * later. The constructor looks up each widget by id in source through the Finder and assigns it to
 * the target. unbind reverses this by nulling every field and then the held target. Each instance
 * therefore binds once and unbinds once, in that order.
 */
package com.rensatra.ics.ui.activity.lifePayment;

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
import com.rensatra.ics.ui.view.TitleBar;

public class LifeOtherPayUnbinder<T extends LifeOtherPayActivity> implements Unbinder {
  /**
   * Set only between construction and unbind; a null value here marks the bindings as already
   * cleared.
   */
  protected T target;

  /**
   * Every lookup is required, so a layout that lacks any of these ids makes construction fail with
   * a message naming the quoted field, and the fields after it are never assigned.
   */
  public LifeOtherPayUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.title = finder.findRequiredViewAsType(source, R.id.title_bar, "field 'title'", TitleBar.class);
    target.rlvPay = finder.findRequiredViewAsType(source, R.id.lv_pay, "field 'rlvPay'", ListView.class);
    target.rlNoData = finder.findRequiredViewAsType(source, R.id.rl_no_data, "field 'rlNoData'", RelativeLayout.class);
    target.ivCommon = finder.findRequiredViewAsType(source, R.id.iv_common, "field 'ivCommon'", ImageView.class);
    target.tvCommon = finder.findRequiredViewAsType(source, R.id.tv_common, "field 'tvCommon'", TextView.class);
    target.llNullNetwork = finder.findRequiredViewAsType(source, R.id.ll_null_network, "field 'llNullNetwork'", LinearLayout.class);
    target.btnRrefresh = finder.findRequiredViewAsType(source, R.id.btn_refresh, "field 'btnRrefresh'", Button.class);
    target.mCbProductsCheckAll = finder.findRequiredViewAsType(source, R.id.cb_products_check_all, "field 'mCbProductsCheckAll'", CheckBox.class);
    target.mTvHintSelectAll = finder.findRequiredViewAsType(source, R.id.tv_hint_select_all, "field 'mTvHintSelectAll'", TextView.class);
    target.mTvTotalPrice = finder.findRequiredViewAsType(source, R.id.tv_total_price, "field 'mTvTotalPrice'", TextView.class);
    target.mBtnShopCartOperate = finder.findRequiredViewAsType(source, R.id.btn_shop_cart_operate, "field 'mBtnShopCartOperate'", Button.class);
    target.mRlMultiPay = finder.findRequiredViewAsType(source, R.id.rl_multi_pay, "field 'mRlMultiPay'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws instead of clearing the same activity
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.rlvPay = null;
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

    // Dropping the reference last releases the activity and arms the null check above for any
    // repeat call.
    this.target = null;
  }
}
