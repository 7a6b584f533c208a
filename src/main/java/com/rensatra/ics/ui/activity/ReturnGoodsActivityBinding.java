/*
 * Binds the twenty-seven view fields of a ReturnGoodsActivity from source, and unbind nulls them
 * all. Most are typed lookups: prompt text views, setting rows and key-value rows for cargo
 * status, return and refund reasons, services and refund amount, plus the photo section, the text
 * input and the submit button. Eight fields are plain Views fetched without a type check. Lookups
 * run in order, and the first missing or wrongly typed view throws IllegalStateException, leaving
 * the fields assigned before it set.
 */
package com.rensatra.ics.ui.activity;

import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.view.KeyValueView;
import com.rensatra.ics.ui.view.PromptTextView;
import com.rensatra.ics.ui.view.SettingItemView;
import com.rensatra.ics.ui.view.TitleBar;

public class ReturnGoodsActivityBinding<T extends ReturnGoodsActivity> implements Unbinder {
  protected T target;

  public ReturnGoodsActivityBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The title bar is looked up first, so if its id is absent no view field gets bound.
    target.mTitleBar = finder.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    // Prompt text views are requested as PromptTextView, so the view under each of these ids must
    // be of that type.
    target.mPtvCargoStatus = finder.findRequiredViewAsType(source, R.id.ptv_cargo_status, "field 'mPtvCargoStatus'", PromptTextView.class);
    target.mPtvReasonsForReturn = finder.findRequiredViewAsType(source, R.id.ptv_reasons_for_return, "field 'mPtvReasonsForReturn'", PromptTextView.class);
    target.mSivReasonsForReturn = finder.findRequiredViewAsType(source, R.id.siv_reasons_for_return, "field 'mSivReasonsForReturn'", SettingItemView.class);
    target.mKvRefundInstructions = finder.findRequiredViewAsType(source, R.id.kv_refund_instructions, "field 'mKvRefundInstructions'", KeyValueView.class);
    // mEtMaxTextCount is the only EditText in this binding.
    target.mEtMaxTextCount = finder.findRequiredViewAsType(source, R.id.et_max_text_count, "field 'mEtMaxTextCount'", EditText.class);
    target.mIvTakePhoto = finder.findRequiredViewAsType(source, R.id.iv_take_photo, "field 'mIvTakePhoto'", ImageView.class);
    target.mTvTakePhoto = finder.findRequiredViewAsType(source, R.id.tv_take_photo, "field 'mTvTakePhoto'", TextView.class);
    // The photo area takes four lookups: an image, a caption, a GridView and a LinearLayout.
    target.mGvTakePhoto = finder.findRequiredViewAsType(source, R.id.gv_take_photo, "field 'mGvTakePhoto'", GridView.class);
    target.mLlTakePhoto = finder.findRequiredViewAsType(source, R.id.ll_take_photo, "field 'mLlTakePhoto'", LinearLayout.class);
    target.mBtnSubmitApplication = finder.findRequiredViewAsType(source, R.id.btn_submit_application, "field 'mBtnSubmitApplication'", Button.class);
    // mVSplit uses findRequiredView, which returns a View without a cast, so any view type is
    // accepted under v_split.
    target.mVSplit = finder.findRequiredView(source, R.id.v_split, "field 'mVSplit'");
    target.mPtvApplicationServices = finder.findRequiredViewAsType(source, R.id.ptv_application_services, "field 'mPtvApplicationServices'", PromptTextView.class);
    target.mSivApplicationServices = finder.findRequiredViewAsType(source, R.id.siv_application_services, "field 'mSivApplicationServices'", SettingItemView.class);
    target.mSivCargoStatus = finder.findRequiredViewAsType(source, R.id.siv_cargo_status, "field 'mSivCargoStatus'", SettingItemView.class);
    // Each of the four SettingItemView fields is found by its own id, so mSivReasonsForReturnMoney
    // and mSivReasonsForReturn are separate views.
    target.mSivReasonsForReturnMoney = finder.findRequiredViewAsType(source, R.id.siv_reasons_for_return_money, "field 'mSivReasonsForReturnMoney'", SettingItemView.class);
    target.mPtvRefundAmount = finder.findRequiredViewAsType(source, R.id.ptv_refund_amount, "field 'mPtvRefundAmount'", PromptTextView.class);
    target.mKvRefundAmount = finder.findRequiredViewAsType(source, R.id.kv_refund_amount, "field 'mKvRefundAmount'", KeyValueView.class);
    target.mTvRefundDetail = finder.findRequiredViewAsType(source, R.id.tv_refund_detail, "field 'mTvRefundDetail'", TextView.class);
    target.mPtvReasonForReturnMoney = finder.findRequiredViewAsType(source, R.id.ptv_reason_for_return_money, "field 'mPtvReasonForReturnMoney'", PromptTextView.class);
    // The six views from here through mVReturn1 come in numbered pairs. Together with view1, they
    // are fetched as plain Views without a type check.
    target.mVCargoStatus = finder.findRequiredView(source, R.id.v_cargo_status, "field 'mVCargoStatus'");
    target.mVCargoStatus1 = finder.findRequiredView(source, R.id.v_cargo_status1, "field 'mVCargoStatus1'");
    target.mVRefund = finder.findRequiredView(source, R.id.v_refund, "field 'mVRefund'");
    target.mVRefund1 = finder.findRequiredView(source, R.id.v_refund1, "field 'mVRefund1'");
    target.mVReturn = finder.findRequiredView(source, R.id.v_return, "field 'mVReturn'");
    target.mVReturn1 = finder.findRequiredView(source, R.id.v_return1, "field 'mVReturn1'");
    target.view1 = finder.findRequiredView(source, R.id.view_1, "field 'view1'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // With twenty-seven fields to clear, this null check keeps a second unbind from running
    // through them again and throws instead.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleBar = null;
    target.mPtvCargoStatus = null;
    target.mPtvReasonsForReturn = null;
    target.mSivReasonsForReturn = null;
    target.mKvRefundInstructions = null;
    target.mEtMaxTextCount = null;
    target.mIvTakePhoto = null;
    target.mTvTakePhoto = null;
    target.mGvTakePhoto = null;
    target.mLlTakePhoto = null;
    target.mBtnSubmitApplication = null;
    target.mVSplit = null;
    target.mPtvApplicationServices = null;
    target.mSivApplicationServices = null;
    target.mSivCargoStatus = null;
    target.mSivReasonsForReturnMoney = null;
    target.mPtvRefundAmount = null;
    target.mKvRefundAmount = null;
    target.mTvRefundDetail = null;
    target.mPtvReasonForReturnMoney = null;
    target.mVCargoStatus = null;
    target.mVCargoStatus1 = null;
    target.mVRefund = null;
    target.mVRefund1 = null;
    target.mVReturn = null;
    target.mVReturn1 = null;
    target.view1 = null;

    // target is cleared after every field, so the check above fails only once unbind has fully
    // run.
    this.target = null;
  }
}
