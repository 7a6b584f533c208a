/*
 * Binds the pre-payment screen's views to fields of the target with ButterKnife. These are the
 * title bar, the pay icon and name, the SettingItemView rows for plate number, garage type, fee
 * time, total price and time type, the next button and two split lines. unbind nulls them all and
 * throws if called again; no listeners are set.
 */
package com.rensatra.ics.ui.activity;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.view.SettingItemView;
import com.rensatra.ics.ui.view.TitleBar;

public class PrePaymentActivity_ViewBinding<T extends PrePaymentActivity> implements Unbinder {
  protected T target;

  public PrePaymentActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // A missing id or wrong view type makes the lookup throw, naming the field in the message.
    target.mTitleBar = finder.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    target.mIvPayIcon = finder.findRequiredViewAsType(source, R.id.iv_pay_icon, "field 'mIvPayIcon'", ImageView.class);
    target.mTvPayName = finder.findRequiredViewAsType(source, R.id.tv_pay_name, "field 'mTvPayName'", TextView.class);
    // The split lines are bound as plain Views.
    target.mVSplit = finder.findRequiredView(source, R.id.v_split, "field 'mVSplit'");
    target.mSivLicensePlateNumber = finder.findRequiredViewAsType(source, R.id.siv_license_plate_number, "field 'mSivLicensePlateNumber'", SettingItemView.class);
    target.mSivGarageType = finder.findRequiredViewAsType(source, R.id.siv_garage_type, "field 'mSivGarageType'", SettingItemView.class);
    target.mSivFeeTime = finder.findRequiredViewAsType(source, R.id.siv_fee_time, "", SettingItemView.class);
    target.mSivTotalPrice = finder.findRequiredViewAsType(source, R.id.siv_total_price, "field 'mSivTotalPrice'", SettingItemView.class);
    target.mSivTimeType = finder.findRequiredViewAsType(source, R.id.siv_time_type, "field 'mSivTimeType'", SettingItemView.class);
    target.mBtnNext = finder.findRequiredViewAsType(source, R.id.btn_next, "field 'mBtnNext'", Button.class);
    target.mVSplit1 = finder.findRequiredView(source, R.id.v_split1, "field 'mVSplit1'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleBar = null;
    target.mIvPayIcon = null;
    target.mTvPayName = null;
    target.mVSplit = null;
    target.mSivLicensePlateNumber = null;
    target.mSivGarageType = null;
    target.mSivFeeTime = null;
    target.mSivTotalPrice = null;
    target.mSivTimeType = null;
    target.mBtnNext = null;
    target.mVSplit1 = null;

    this.target = null;
  }
}
