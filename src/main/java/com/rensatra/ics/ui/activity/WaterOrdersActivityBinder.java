/*
 * Binds the twenty-one views of the water ordering screen onto a WaterOrdersActivity. These cover
 * the quantity controls, the product card, and settings rows for sum, delivery fee, address, pay
 * way and phone. They also include a phone entry row and the submit bar with its total. Every
 * lookup happens in the constructor and each must succeed for the binder to exist. unbind() clears
 * exactly the same fields in the same order and then drops the activity, so a later call throws an
 * IllegalStateException.
 */
package com.rensatra.ics.ui.activity;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.view.CircleImageView;
import com.rensatra.ics.ui.view.SettingItemView;

public class WaterOrdersActivityBinder<T extends WaterOrdersActivity> implements Unbinder {
  /**
   * Holds the activity until unbind(); its null state is what marks the binding as spent.
   */
  protected T target;

  public WaterOrdersActivityBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mRoot = finder.findRequiredViewAsType(source, R.id.activity_water_orders, "field 'mRoot'", LinearLayout.class);
    target.rlOrderNum = finder.findRequiredViewAsType(source, R.id.rl_activity_water_order_num, "field 'rlOrderNum'", RelativeLayout.class);
    target.tvNum = finder.findRequiredViewAsType(source, R.id.tv_activity_water_order_num, "field 'tvNum'", TextView.class);
    // The decrease and plus images sit around the quantity edit field and are bound as ImageView;
    // this binder sets no listeners on them.
    target.imgOrderDecrease = finder.findRequiredViewAsType(source, R.id.img_activity_water_order_decrease, "field 'imgOrderDecrease'", ImageView.class);
    target.etOrderNum = finder.findRequiredViewAsType(source, R.id.et_water_order_num, "field 'etOrderNum'", EditText.class);
    target.imgOrdersPlus = finder.findRequiredViewAsType(source, R.id.img_activity_orders_plus, "field 'imgOrdersPlus'", ImageView.class);
    target.civOrderImg = finder.findRequiredViewAsType(source, R.id.civ_water_order_img, "field 'civOrderImg'", CircleImageView.class);
    target.tvOrderTitle = finder.findRequiredViewAsType(source, R.id.tv_water_order_title, "field 'tvOrderTitle'", TextView.class);
    target.tvOrderContent = finder.findRequiredViewAsType(source, R.id.tv_water_order_content, "field 'tvOrderContent'", TextView.class);
    target.tvOrderPrice = finder.findRequiredViewAsType(source, R.id.tv_water_order_price, "field 'tvOrderPrice'", TextView.class);
    // Five order rows use the SettingItemView class, so each of their ids must hold that class or
    // the cast check fails.
    target.stvOrderSum = finder.findRequiredViewAsType(source, R.id.stv_activity_water_order_sum, "field 'stvOrderSum'", SettingItemView.class);
    target.mStvTransFee = finder.findRequiredViewAsType(source, R.id.stv_activity_water_trans_fee, "field 'mStvTransFee'", SettingItemView.class);
    target.stvOrderAddress = finder.findRequiredViewAsType(source, R.id.stv_activity_water_order_address, "field 'stvOrderAddress'", SettingItemView.class);
    target.stvOrderPayWay = finder.findRequiredViewAsType(source, R.id.stv_activity_water_order_pay_way, "field 'stvOrderPayWay'", SettingItemView.class);
    target.stvOrderPhone = finder.findRequiredViewAsType(source, R.id.stv_activity_water_order_phone, "field 'stvOrderPhone'", SettingItemView.class);
    target.btnSubmitOrder = finder.findRequiredViewAsType(source, R.id.btn_submit_order, "field 'btnSubmitOrder'", Button.class);
    // viewBottom is fetched without a type, like vSplit on the complaints screen, so any view at
    // this id is accepted.
    target.viewBottom = finder.findRequiredView(source, R.id.view_bottom, "field 'viewBottom'");
    target.mRlSubmitOrder = finder.findRequiredViewAsType(source, R.id.rl_submit_order, "field 'mRlSubmitOrder'", RelativeLayout.class);
    target.mTvTotalPrice = finder.findRequiredViewAsType(source, R.id.tv_total_price, "field 'mTvTotalPrice'", TextView.class);
    // The phone container and its edit field are bound separately from the stvOrderPhone row
    // above.
    target.llPhone = finder.findRequiredViewAsType(source, R.id.ll_phone, "field 'llPhone'", LinearLayout.class);
    target.editPhone = finder.findRequiredViewAsType(source, R.id.edit_phone, "field 'editPhone'", EditText.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Rejects a second unbind() after target was cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRoot = null;
    target.rlOrderNum = null;
    target.tvNum = null;
    target.imgOrderDecrease = null;
    target.etOrderNum = null;
    target.imgOrdersPlus = null;
    target.civOrderImg = null;
    target.tvOrderTitle = null;
    target.tvOrderContent = null;
    target.tvOrderPrice = null;
    target.stvOrderSum = null;
    target.mStvTransFee = null;
    target.stvOrderAddress = null;
    target.stvOrderPayWay = null;
    target.stvOrderPhone = null;
    target.btnSubmitOrder = null;
    target.viewBottom = null;
    target.mRlSubmitOrder = null;
    target.mTvTotalPrice = null;
    target.llPhone = null;
    target.editPhone = null;

    // Releasing the activity lets it be collected even if the binder is still referenced
    // elsewhere.
    this.target = null;
  }
}
