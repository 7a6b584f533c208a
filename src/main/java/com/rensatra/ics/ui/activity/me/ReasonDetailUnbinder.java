/*
 * Binds fifteen views of a ReasonDetailActivity's layout into its fields and clears them again.
 * The constructor looks up each view by resource id through the Finder from the given source and
 * casts it to the field's type. unbind then nulls the same fields and drops the target reference,
 * so a second unbind call fails. T may be any subclass of the activity.
 */
package com.rensatra.ics.ui.activity.me;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.view.SettingItemView;

public class ReasonDetailUnbinder<T extends ReasonDetailActivity> implements Unbinder {
  /**
   * Held only between construction and unbind; a null value marks the bindings as cleared.
   */
  protected T target;

  /**
   * Every lookup is required: the description string names the field in the error the Finder
   * raises when a view is absent or has another type.
   */
  public ReasonDetailUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mTvReturnState = finder.findRequiredViewAsType(source, R.id.tv_return_state, "field 'mTvReturnState'", TextView.class);
    target.mTvReturnTime = finder.findRequiredViewAsType(source, R.id.tv_return_time, "field 'mTvReturnTime'", TextView.class);
    target.mSivReturnMoney = finder.findRequiredViewAsType(source, R.id.siv_return_money, "field 'mSivReturnMoney'", SettingItemView.class);
    target.mSivReturnWay = finder.findRequiredViewAsType(source, R.id.siv_return_way, "field 'mSivReturnWay'", SettingItemView.class);
    target.mIvAttachment1 = finder.findRequiredViewAsType(source, R.id.iv_attachment1, "field 'mIvAttachment1'", ImageView.class);
    target.mIvAttachment2 = finder.findRequiredViewAsType(source, R.id.iv_attachment2, "field 'mIvAttachment2'", ImageView.class);
    target.mIvAttachment3 = finder.findRequiredViewAsType(source, R.id.iv_attachment3, "field 'mIvAttachment3'", ImageView.class);
    target.mTvReason = finder.findRequiredViewAsType(source, R.id.tv_reason, "field 'mTvReason'", TextView.class);
    target.mTvInfo = finder.findRequiredViewAsType(source, R.id.tv_info, "field 'mTvInfo'", TextView.class);
    target.mTvPrice = finder.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
    target.mTvSubmitTime = finder.findRequiredViewAsType(source, R.id.tv_submit_time, "field 'mTvSubmitTime'", TextView.class);
    target.mTvNo = finder.findRequiredViewAsType(source, R.id.tv_return_no, "field 'mTvNo'", TextView.class);
    target.mllOrderInfo = finder.findRequiredViewAsType(source, R.id.ll_order_detail_info, "field 'mllOrderInfo'", LinearLayout.class);
    target.mLlAttachments = finder.findRequiredViewAsType(source, R.id.ll_attachments,"field 'mLlAttachments'", LinearLayout.class);
    target.mTvAttachment = finder.findRequiredViewAsType(source, R.id.tv_attachment, "field 'mTvAttachment'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Rejects a second unbind, since the first one sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvReturnState = null;
    target.mTvReturnTime = null;
    target.mSivReturnMoney = null;
    target.mSivReturnWay = null;
    target.mIvAttachment1 = null;
    target.mIvAttachment2 = null;
    target.mIvAttachment3 = null;
    target.mTvReason = null;
    target.mTvInfo = null;
    target.mTvPrice = null;
    target.mTvSubmitTime = null;
    target.mTvNo = null;
    target.mllOrderInfo = null;
    target.mLlAttachments = null;
    target.mTvAttachment = null;

    // Dropping the activity reference lets the activity be collected even if this unbinder object
    // is still held.
    this.target = null;
  }
}
