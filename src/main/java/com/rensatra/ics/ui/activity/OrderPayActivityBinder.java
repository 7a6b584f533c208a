/*
 * Connects the payment screen of an OrderPayActivity to its layout: the root, the order summary
 * texts, three pay-way rows and the pay button. Each pay-way row is made of a container, an icon,
 * a title and a check box. All nineteen lookups run in the constructor, and an id that is absent
 * or holds a view of the wrong class makes construction fail with an exception that quotes the
 * field description. unbind() reverses the work field by field and then drops the activity, so
 * calling it twice throws.
 */
package com.rensatra.ics.ui.activity;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.ic.R;

public class OrderPayActivityBinder<T extends OrderPayActivity> implements Unbinder {
  /**
   * The activity being bound; its view fields are written directly from here, so they must be
   * accessible within this package.
   */
  protected T target;

  public OrderPayActivityBinder(T target, Finder finder, Object source) {
    this.target = target;

    // The root id is bound as a LinearLayout, so the layout's top element must be of that class.
    target.llRoot = finder.findRequiredViewAsType(source, R.id.activity_order_pay, "field 'llRoot'", LinearLayout.class);
    target.rlOrderPayInfo = finder.findRequiredViewAsType(source, R.id.rl_order_pay_info, "field 'rlOrderPayInfo'", RelativeLayout.class);
    target.tvOrderAmount = finder.findRequiredViewAsType(source, R.id.tv_order_amount, "field 'tvOrderAmount'", TextView.class);
    target.tvMoneySymbol = finder.findRequiredViewAsType(source, R.id.tv_money_symbol, "field 'tvMoneySymbol'", TextView.class);
    target.tvPayNum = finder.findRequiredViewAsType(source, R.id.tv_pay_num, "field 'tvPayNum'", TextView.class);
    target.tvActivityOrderPayPayWay = finder.findRequiredViewAsType(source, R.id.tv_activity_order_pay_pay_way, "field 'tvActivityOrderPayPayWay'", TextView.class);
    // Each pay-way row follows the same four-part pattern of container, icon, title and check box:
    // the purse row comes first, then Alipay, then WeChat.
    target.llMyPurse = finder.findRequiredViewAsType(source, R.id.ll_order_way_my_purse, "field 'llMyPurse'", LinearLayout.class);
    target.imgMyPursePay = finder.findRequiredViewAsType(source, R.id.img_my_purse_pay, "field 'imgMyPursePay'", ImageView.class);
    target.tvMyPurseTitle = finder.findRequiredViewAsType(source, R.id.tv_my_purse_title, "field 'tvMyPurseTitle'", TextView.class);
    target.cbMyPurseCheckable = finder.findRequiredViewAsType(source, R.id.cb_my_purse_checkable, "field 'cbMyPurseCheckable'", CheckBox.class);
    target.llAlipay = finder.findRequiredViewAsType(source, R.id.ll_order_way_alipay, "field 'llAlipay'", LinearLayout.class);
    target.imgAlipayPay = finder.findRequiredViewAsType(source, R.id.img_alipay_pay, "field 'imgAlipayPay'", ImageView.class);
    target.tvAlipayTitle = finder.findRequiredViewAsType(source, R.id.tv_alipay_title, "field 'tvAlipayTitle'", TextView.class);
    target.cbAlipayCheckable = finder.findRequiredViewAsType(source, R.id.cb_alipay_checkable, "field 'cbAlipayCheckable'", CheckBox.class);
    target.llWechat = finder.findRequiredViewAsType(source, R.id.ll_order_way_wechat, "field 'llWechat'", LinearLayout.class);
    target.imgWechatIcon = finder.findRequiredViewAsType(source, R.id.img_wechat_icon, "field 'imgWechatIcon'", ImageView.class);
    // The field is typed TextView while its id carries an img_ prefix; the lookup only checks that
    // the view found is a TextView.
    target.tvWechatTitle = finder.findRequiredViewAsType(source, R.id.img_wechat_title, "field 'tvWechatTitle'", TextView.class);
    target.cbWechatCheckable = finder.findRequiredViewAsType(source, R.id.cb_wechat_checkable, "field 'cbWechatCheckable'", CheckBox.class);
    target.btnPay = finder.findRequiredViewAsType(source, R.id.btn_pay, "field 'btnPay'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call is rejected here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llRoot = null;
    target.rlOrderPayInfo = null;
    target.tvOrderAmount = null;
    target.tvMoneySymbol = null;
    target.tvPayNum = null;
    target.tvActivityOrderPayPayWay = null;
    target.llMyPurse = null;
    target.imgMyPursePay = null;
    target.tvMyPurseTitle = null;
    target.cbMyPurseCheckable = null;
    target.llAlipay = null;
    target.imgAlipayPay = null;
    target.tvAlipayTitle = null;
    target.cbAlipayCheckable = null;
    target.llWechat = null;
    target.imgWechatIcon = null;
    target.tvWechatTitle = null;
    target.cbWechatCheckable = null;
    target.btnPay = null;

    // Cleared last, after every field, so the guard above only trips once all view references are
    // gone.
    this.target = null;
  }
}
