/*
 * Attaches DealDetailActivity's twelve views to its fields and detaches them again. The
 * constructor fills, from source: the title bar, goods text, order-number, pay-method,
 * create-time, description and discount rows, the two money texts, the state icon and text, and
 * the refund number. unbind nulls them all. Target is stored between the two calls and also serves
 * as the marker that the binding is still live.
 */
package com.rensatra.ics.ui.activity.myPurse;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.view.SettingItemView;
import com.rensatra.ics.ui.view.TitleBar;

/**
 * The target type is generic, so a subclass of DealDetailActivity can be bound with the same field
 * list.
 */
public class DealDetailActivity_Unbinder<T extends DealDetailActivity> implements Unbinder {
  /**
   * Set in the constructor and cleared only by unbind.
   */
  protected T target;

  /**
   * Every lookup is required and throws on a missing id or type mismatch.
   */
  public DealDetailActivity_Unbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.titleBar = finder.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.tvGoods = finder.findRequiredViewAsType(source, R.id.tv_goods, "field 'tvGoods'", TextView.class);
    target.sivOrderNo = finder.findRequiredViewAsType(source, R.id.siv_order_no, "field 'sivOrderNo'", SettingItemView.class);
    target.sivPayMethod = finder.findRequiredViewAsType(source, R.id.siv_pay_method, "field 'sivPayMethod'", SettingItemView.class);
    // sivCreatTime is filled from siv_create_time, so a layout change must be matched by the id,
    // not the field spelling.
    target.sivCreatTime = finder.findRequiredViewAsType(source, R.id.siv_create_time, "field 'sivCreatTime'", SettingItemView.class);
    target.sivCommodityDes = finder.findRequiredViewAsType(source, R.id.siv_commodity_description, "field 'sivCommodityDes'", SettingItemView.class);
    target.sivDiscount = finder.findRequiredViewAsType(source, R.id.siv_discount, "field 'sivDiscount'", SettingItemView.class);
    target.tvMoneyName = finder.findRequiredViewAsType(source, R.id.tv_money_name, "field 'tvMoneyName'", TextView.class);
    // tvPayNum is looked up by tv_pay_number. The field and id names differ here too.
    target.tvPayNum = finder.findRequiredViewAsType(source, R.id.tv_pay_number, "field 'tvPayNum'", TextView.class);
    target.ivState = finder.findRequiredViewAsType(source, R.id.iv_state, "field 'ivState'", ImageView.class);
    target.tvState = finder.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.tvRefundNo = finder.findRequiredViewAsType(source, R.id.tv_refund_no, "field 'tvRefundNo'", TextView.class);
  }

  /**
   * A second call throws IllegalStateException. Otherwise all view fields are nulled, and then
   * target is cleared so later calls are detected.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.tvGoods = null;
    target.sivOrderNo = null;
    target.sivPayMethod = null;
    target.sivCreatTime = null;
    target.sivCommodityDes = null;
    target.sivDiscount = null;
    target.tvMoneyName = null;
    target.tvPayNum = null;
    target.ivState = null;
    target.tvState = null;
    target.tvRefundNo = null;

    this.target = null;
  }
}
