/*
 * Binds the views of a ConfirmParkingInfoFragment by id and routes clicks on the pay button to the
 * fragment's pay(). The constructor fills the fields and installs the listener. Unbind is valid
 * once: it nulls every field and then detaches the listener through the view kept in
 * viewPayImmediately.
 */
package com.rensatra.ics.ui.fragment;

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

public class ConfirmParkingInfoFragmentBinding<T extends ConfirmParkingInfoFragment> implements Unbinder {
  protected T target;

  /**
   * Held so unbind can remove the click listener; target.mBtnPayImmediately cannot serve, because
   * unbind nulls it before the listener is removed.
   */
  private View viewPayImmediately;

  /**
   * target is final because the anonymous listener captures it to call pay().
   */
  public ConfirmParkingInfoFragmentBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mTitleBar = finder.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    target.mIvPayIcon = finder.findRequiredViewAsType(source, R.id.iv_pay_icon, "field 'mIvPayIcon'", ImageView.class);
    target.mTvPayName = finder.findRequiredViewAsType(source, R.id.tv_pay_name, "field 'mTvPayName'", TextView.class);
    target.mTvPayMoney = finder.findRequiredViewAsType(source, R.id.tv_pay_money, "field 'mTvPayMoney'", TextView.class);
    target.mLlPaymentDetail = finder.findRequiredViewAsType(source, R.id.ll_payment_detail, "field 'mLlPaymentDetail'", LinearLayout.class);
    // Found as a plain View first, so the same object can be cast into the typed field and also
    // given the listener. The message names both the field and the method, so a missing id reports
    // both.
    view = finder.findRequiredView(source, R.id.btn_pay_immediately, "field 'mBtnPayImmediately' and method 'pay'");
    target.mBtnPayImmediately = finder.castView(view, R.id.btn_pay_immediately, "field 'mBtnPayImmediately'", Button.class);
    viewPayImmediately = view;
    // The debouncing listener ignores clicks that arrive before it re-enables itself on the main
    // thread, which limits rapid taps to a single pay() call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.pay();
      }
    });
    // The split views are bound without a type check, as plain View fields.
    target.mVSplit = finder.findRequiredView(source, R.id.v_split, "field 'mVSplit'");
    target.mVSplit1 = finder.findRequiredView(source, R.id.v_split1, "field 'mVSplit1'");
    target.ivPayFinishIcon = finder.findRequiredViewAsType(source, R.id.iv_pay_finish_icon, "field 'ivPayFinishIcon'", ImageView.class);
    target.tvPayFinishName = finder.findRequiredViewAsType(source, R.id.tv_pay_finish_name, "field 'tvPayFinishName'", TextView.class);
    target.ivFinishProperty = finder.findRequiredViewAsType(source, R.id.iv_finish_property, "field 'ivFinishProperty'", ImageView.class);
    target.tvPropertyInfo = finder.findRequiredViewAsType(source, R.id.tv_property_info, "field 'tvPropertyInfo'", TextView.class);
    target.tvPropertyUnitTitle = finder.findRequiredViewAsType(source, R.id.tv_property_unit_title, "field 'tvPropertyUnitTitle'", TextView.class);
    target.tvPropertyUnit = finder.findRequiredViewAsType(source, R.id.tv_property_unit, "field 'tvPropertyUnit'", TextView.class);
    target.llPropertyInfo = finder.findRequiredViewAsType(source, R.id.ll_property_info, "field 'llPropertyInfo'", LinearLayout.class);
    target.rlFinishPropertyInfo = finder.findRequiredViewAsType(source, R.id.rl_finish_property_info, "field 'rlFinishPropertyInfo'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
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

    // Detaching the listener drops its reference to the captured target, so a click after unbind
    // cannot call pay() on a fragment whose views are gone.
    viewPayImmediately.setOnClickListener(null);
    viewPayImmediately = null;

    this.target = null;
  }
}
