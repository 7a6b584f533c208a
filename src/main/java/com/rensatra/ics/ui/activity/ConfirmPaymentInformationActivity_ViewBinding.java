/*
 * Binds the confirm-payment layout's views to fields of the target screen with ButterKnife and
 * wires the pay button to target.pay. The constructor looks up each view by id in source through
 * the Finder. unbind later clears those fields and the button listener, so the screen no longer
 * holds the views. Each binding is unbound once.
 */
package com.rensatra.ics.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.view.TitleBar;

public class ConfirmPaymentInformationActivity_ViewBinding<T extends ConfirmPaymentInformationActivity> implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; null marks the binding as already cleared.
   */
  protected T target;

  /**
   * Kept so unbind can remove the pay button's listener.
   */
  private View payView;

  public ConfirmPaymentInformationActivity_ViewBinding(final T target, Finder finder,
      Object source) {
    this.target = target;

    // Each required lookup throws when the id is missing from source or the view has another type;
    // the quoted text only appears in that error message.
    target.mTitleBar = finder.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'",
        TitleBar.class);
    target.mIvPayIcon = finder.findRequiredViewAsType(source, R.id.iv_pay_icon, "field 'mIvPayIcon'",
        ImageView.class);
    target.mTvPayName = finder.findRequiredViewAsType(source, R.id.tv_pay_name, "field 'mTvPayName'",
        TextView.class);
    target.mTvPayMoney = finder.findRequiredViewAsType(source, R.id.tv_pay_money, "field 'mTvPayMoney'",
        TextView.class);
    target.mLlPaymentDetail = finder.findRequiredViewAsType(source, R.id.ll_payment_detail, "field 'mLlPaymentDetail'",
        LinearLayout.class);
    // The button is found once and then cast, so one lookup serves both the field and the click
    // listener.
    View view = finder.findRequiredView(source, R.id.btn_pay_immediately, "field 'mBtnPayImmediately' and method 'pay'");
    target.mBtnPayImmediately = finder.castView(view, R.id.btn_pay_immediately, "field 'mBtnPayImmediately'",
        Button.class);
    payView = view;
    // DebouncingOnClickListener ignores clicks that follow too quickly after one it has just
    // handled, so a rapid double tap calls pay once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.pay(v);
      }
    });
    // The split lines are bound as plain Views without a cast.
    target.mVSplit = finder.findRequiredView(source, R.id.v_split, "field 'mVSplit'");
    target.mVSplit1 = finder.findRequiredView(source, R.id.v_split1, "field 'mVSplit1'");
    target.ivPayFinishIcon = finder.findRequiredViewAsType(source, R.id.iv_pay_finish_icon, "field 'ivPayFinishIcon'",
        ImageView.class);
    target.tvPayFinishName = finder.findRequiredViewAsType(source, R.id.tv_pay_finish_name, "field 'tvPayFinishName'",
        TextView.class);
    target.ivFinishProperty = finder.findRequiredViewAsType(source, R.id.iv_finish_property, "field 'ivFinishProperty'",
        ImageView.class);
    target.tvPropertyInfo = finder.findRequiredViewAsType(source, R.id.tv_property_info, "field 'tvPropertyInfo'",
        TextView.class);
    target.tvPropertyUnitTitle = finder.findRequiredViewAsType(source, R.id.tv_property_unit_title, "field 'tvPropertyUnitTitle'",
        TextView.class);
    target.tvPropertyUnit = finder.findRequiredViewAsType(source, R.id.tv_property_unit, "field 'tvPropertyUnit'",
        TextView.class);
    target.llPropertyInfo = finder.findRequiredViewAsType(source, R.id.ll_property_info, "field 'llPropertyInfo'",
        LinearLayout.class);
    target.rlFinishPropertyInfo = finder.findRequiredViewAsType(source, R.id.rl_finish_property_info, "field 'rlFinishPropertyInfo'",
        RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws here because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleBar = null;
    target.mIvPayIcon = null;
    target.mTvPayName = null;
    target.mTvPayMoney = null;
    target.mLlPaymentDetail = null;
    target.mBtnPayImmediately = null;
    target.mVSplit = null;
    target.mVSplit1 = null;
    target.ivPayFinishIcon = null;
    target.tvPayFinishName = null;
    target.ivFinishProperty = null;
    target.tvPropertyInfo = null;
    target.tvPropertyUnitTitle = null;
    target.tvPropertyUnit = null;
    target.llPropertyInfo = null;
    target.rlFinishPropertyInfo = null;

    // Removing the listener stops the button from calling pay on a screen that has been unbound.
    payView.setOnClickListener(null);
    payView = null;

    this.target = null;
  }
}
