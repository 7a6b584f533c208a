/*
 * Binds the views of an ErrorHandleInfoAdapter row holder in ButterKnife style. The constructor
 * looks up each required view by id in source and stores it in the matching holder field, and
 * unbind later nulls those fields. Each binder is bound once and unbound once. The quoted string
 * passed with each lookup names the field in the Finder's error when a view is missing or has the
 * wrong type.
 */
package com.rensatra.ics.ui.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.ic.R;

public class ErrorHandleInfoViewBinder<T extends ErrorHandleInfoAdapter.ViewHolder> implements Unbinder {
  /**
   * Holds the bound holder until unbind; a null value afterwards marks the binder as cleared.
   */
  protected T target;

  public ErrorHandleInfoViewBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.tvApplyInfo = finder.findRequiredViewAsType(source, R.id.tv_apply_info, "field 'tvApplyInfo'", TextView.class);
    target.tvApplyTime = finder.findRequiredViewAsType(source, R.id.tv_apply_time, "field 'tvApplyTime'", TextView.class);
    target.tvHandlerInfo = finder.findRequiredViewAsType(source, R.id.tv_handler_info, "field 'tvHandlerInfo'", TextView.class);
    target.tvHandlerTime = finder.findRequiredViewAsType(source, R.id.tv_handler_time, "field 'tvHandlerTime'", TextView.class);
    target.tvHeaderName = finder.findRequiredViewAsType(source, R.id.tv_header_name, "field 'tvHeaderName'", TextView.class);
    target.tvTime = finder.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.mIvHead = finder.findRequiredViewAsType(source, R.id.iv_head, "field 'mIvHead'", ImageView.class);
    // The three evaluation image views go into iv1, iv2 and iv3 in that order.
    target.iv1 = finder.findRequiredViewAsType(source, R.id.iv_evaluation1, "field 'iv1'", ImageView.class);
    target.iv2 = finder.findRequiredViewAsType(source, R.id.iv_evaluation2, "field 'iv2'", ImageView.class);
    target.iv3 = finder.findRequiredViewAsType(source, R.id.iv_evaluation3, "field 'iv3'", ImageView.class);
    target.llRootImage = finder.findRequiredViewAsType(source, R.id.ll_root_img, "field 'llRootImage'", LinearLayout.class);
  }

  /**
   * Releases the view references so the holder no longer keeps the row's views. A second call
   * throws IllegalStateException because target is already null.
   */
  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvApplyInfo = null;
    target.tvApplyTime = null;
    target.tvHandlerInfo = null;
    target.tvHandlerTime = null;
    target.tvHeaderName = null;
    target.tvTime = null;
    target.mIvHead = null;
    target.iv1 = null;
    target.iv2 = null;
    target.iv3 = null;
    target.llRootImage = null;

    this.target = null;
  }
}
