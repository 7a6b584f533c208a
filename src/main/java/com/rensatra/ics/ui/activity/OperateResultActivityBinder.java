/*
 * Connects the operate-result activity to its title bar and to the views of two result areas, one
 * for an evaluation result and one for an order or payment result, and disconnects them on unbind.
 * Each field is filled from source by resource id, so every id must exist in the layout that
 * source belongs to. A missing id makes the lookup throw, and the fields bound before it stay set.
 */
package com.rensatra.ics.ui.activity;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.view.TitleBar;

public class OperateResultActivityBinder<T extends OperateResultActivity> implements Unbinder { protected T activity;

  public OperateResultActivityBinder(T activity, Finder finder, Object source) {
    this.activity = activity;

    activity.mTitleBar = finder.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    // The three evaluation-result views share the activity_evaluation_completed id prefix, while
    // the order views further down use the activity_order prefix, which keeps the two groups apart
    // in the layout.
    activity.mIvCompletedResult = finder.findRequiredViewAsType(source, R.id.iv_activity_evaluation_completed_result, "field 'mIvCompletedResult'", ImageView.class);
    activity.mTvCompletedResult = finder.findRequiredViewAsType(source, R.id.tv_activity_evaluation_completed_result, "field 'mTvCompletedResult'", TextView.class);
    activity.mTvCompletedCheckResult = finder.findRequiredViewAsType(source, R.id.tv_activity_evaluation_completed_check_result, "field 'mTvCompletedCheckResult'", TextView.class);
    activity.llCommentResult = finder.findRequiredViewAsType(source, R.id.ll_comment_result, "field 'llCommentResult'", LinearLayout.class);
    activity.ivOrderSuccessLogo = finder.findRequiredViewAsType(source, R.id.iv_activity_order_success_logo, "field 'ivOrderSuccessLogo'", ImageView.class);
    activity.tvOrderResult = finder.findRequiredViewAsType(source, R.id.tv_activity_order_result, "field 'tvOrderResult'", TextView.class);
    activity.tvOrderCount = finder.findRequiredViewAsType(source, R.id.tv_activity_order_count, "field 'tvOrderCount'", TextView.class);
    activity.tvOrderCompleted = finder.findRequiredViewAsType(source, R.id.tv_activity_order_completed, "field 'tvOrderCompleted'", TextView.class);
    // rlOrderPayResult is a RelativeLayout and llCommentResult is a LinearLayout; the class passed
    // to each lookup must match the actual view type in the layout, or binding fails.
    activity.rlOrderPayResult = finder.findRequiredViewAsType(source, R.id.rl_order_pay_result, "field 'rlOrderPayResult'", RelativeLayout.class);
    activity.tvActivityOrderWay = finder.findRequiredViewAsType(source, R.id.tv_activity_order_way, "field 'tvActivityOrderWay'", TextView.class);
  }

  @Override public void unbind() {
    T activity = this.activity;
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");

    activity.mTitleBar = null;
    activity.mIvCompletedResult = null;
    activity.mTvCompletedResult = null;
    activity.mTvCompletedCheckResult = null;
    activity.llCommentResult = null;
    activity.ivOrderSuccessLogo = null;
    activity.tvOrderResult = null;
    activity.tvOrderCount = null;
    activity.tvOrderCompleted = null;
    activity.rlOrderPayResult = null;
    activity.tvActivityOrderWay = null;

    // The activity is dropped last, so the null guard above is the only state that marks this
    // binder as spent.
    this.activity = null;
  }
}
