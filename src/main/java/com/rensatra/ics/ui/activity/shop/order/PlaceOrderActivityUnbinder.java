/*
 * Connects a PlaceOrderActivity to the views of its order screen, then lets them go. The
 * constructor looks up each required view by id in the source, checks its type through the Finder
 * and stores it in the matching field of the activity. unbind() sets those same fields to null and
 * drops the activity. Each instance binds once in its constructor and can be unbound only once.
 */
package com.rensatra.ics.ui.activity.shop.order;

import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.view.SettingItemView;
import com.rensatra.ics.ui.view.TitleBar;
import com.rensatra.statusframelayout.StatusFrameLayout;

public class PlaceOrderActivityUnbinder<T extends PlaceOrderActivity> implements Unbinder {
  /**
   * The activity whose fields are filled; null after unbind(), which is how a repeated unbind is
   * detected.
   */
  protected T target;

  public PlaceOrderActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup uses the Finder's required variant, which fails instead of returning null when
    // the id is absent or the view has another type, and the quoted text names the field in that
    // error.
    target.mTitleBar = finder.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    target.mRvOrderProductsList = finder.findRequiredViewAsType(source, R.id.rv_order_products_list, "field 'mRvOrderProductsList'", RecyclerView.class);
    target.mStvOrderOrderSum = finder.findRequiredViewAsType(source, R.id.stv_order_order_sum, "field 'mStvOrderOrderSum'", SettingItemView.class);
    target.mStvOrderOrderTransFee = finder.findRequiredViewAsType(source, R.id.stv_order_order_trans_fee, "field 'mStvOrderOrderTransFee'", SettingItemView.class);
    target.mStvOrderOrderAddress = finder.findRequiredViewAsType(source, R.id.stv_order_order_address, "field 'mStvOrderOrderAddress'", SettingItemView.class);
    target.mStvOrderOrderPhone = finder.findRequiredViewAsType(source, R.id.stv_order_order_phone, "field 'mStvOrderOrderPhone'", SettingItemView.class);
    target.mStvOrderOrderPayWay = finder.findRequiredViewAsType(source, R.id.stv_order_order_pay_way, "field 'mStvOrderOrderPayWay'", SettingItemView.class);
    target.mTvTotalPrice = finder.findRequiredViewAsType(source, R.id.tv_total_price, "field 'mTvTotalPrice'", TextView.class);
    target.mBtnSubmitOrder = finder.findRequiredViewAsType(source, R.id.btn_submit_order, "field 'mBtnSubmitOrder'", Button.class);
    target.rlSubmitOrder = finder.findRequiredViewAsType(source, R.id.rl_submit_order, "field 'rlSubmitOrder'", RelativeLayout.class);
    target.mRoot = finder.findRequiredViewAsType(source, R.id.root, "field 'mRoot'", StatusFrameLayout.class);
    target.mLlOrderInfo = finder.findRequiredViewAsType(source, R.id.ll_order_info, "field 'mLlOrderInfo'", LinearLayout.class);
    target.llPhone = finder.findRequiredViewAsType(source, R.id.ll_phone, "field 'llPhone'", LinearLayout.class);
    target.editPhone = finder.findRequiredViewAsType(source, R.id.edit_phone, "field 'editPhone'", EditText.class);
  }

  @Override
  public void unbind() {
    // Copies the field to a local so the checks and clears below all work on the same reference.
    T target = this.target;
    // A second unbind() reaches this with target already null and fails rather than silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls every field set in the constructor, so the activity no longer holds the view tree.
    target.mTitleBar = null;
    target.mRvOrderProductsList = null;
    target.mStvOrderOrderSum = null;
    target.mStvOrderOrderTransFee = null;
    target.mStvOrderOrderAddress = null;
    target.mStvOrderOrderPhone = null;
    target.mStvOrderOrderPayWay = null;
    target.mTvTotalPrice = null;
    target.mBtnSubmitOrder = null;
    target.rlSubmitOrder = null;
    target.mRoot = null;
    target.mLlOrderInfo = null;
    target.llPhone = null;
    target.editPhone = null;

    // Clearing the target last marks this binder as used, which arms the check above.
    this.target = null;
  }
}
