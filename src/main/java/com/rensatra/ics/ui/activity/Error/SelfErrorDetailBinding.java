/*
 * Puts the views of a SelfErrorDetailActivity screen into its fields. These are a title bar and
 * SettingItemView rows for type, state, area, description, times, applicant and return data. There
 * are also section titles with their containers for assignment, handling and comment info, a
 * modify button area and an image strip. All twenty-one fields are filled at construction. Unbind
 * sets them to null in the same order and then drops the target.
 */
package com.rensatra.ics.ui.activity.Error;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.view.SettingItemView;
import com.rensatra.ics.ui.view.TitleBar;

public class SelfErrorDetailBinding<T extends SelfErrorDetailActivity> implements Unbinder {
  protected T target;

  public SelfErrorDetailBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mXtoolbar = finder.findRequiredViewAsType(source, R.id.title_bar, "field 'mXtoolbar'", TitleBar.class);
    // All nine detail rows share the SettingItemView type, so a row whose id resolves to a
    // different view class fails the typed lookup.
    target.mSivErrorType = finder.findRequiredViewAsType(source, R.id.siv_error_type, "field 'mSivErrorType'", SettingItemView.class);
    target.mSivErrorState = finder.findRequiredViewAsType(source, R.id.siv_error_state, "field 'mSivErrorState'", SettingItemView.class);
    target.mSivErrorArea = finder.findRequiredViewAsType(source, R.id.siv_error_area, "field 'mSivErrorArea'", SettingItemView.class);
    target.mSivErrorDescribe = finder.findRequiredViewAsType(source, R.id.siv_error_describe, "field 'mSivErrorDescribe'", SettingItemView.class);
    target.mSivErrorOpenTime = finder.findRequiredViewAsType(source, R.id.siv_error_open_time, "field 'mSivErrorOpenTime'", SettingItemView.class);
    target.mSivErrorApplicant = finder.findRequiredViewAsType(source, R.id.siv_error_applicant, "field 'mSivErrorApplicant'", SettingItemView.class);
    // nestedScrollView sits in the middle of the row lookups. Its position here only has to match
    // the unbind list.
    target.nestedScrollView = finder.findRequiredViewAsType(source, R.id.nested_scroll, "field 'nestedScrollView'", NestedScrollView.class);
    target.mSivErrorEndTime = finder.findRequiredViewAsType(source, R.id.siv_error_end_time, "field 'mSivErrorEndTime'", SettingItemView.class);
    target.mSivErrorReturnReason = finder.findRequiredViewAsType(source, R.id.siv_error_return_reason, "field 'mSivErrorReturnReason'", SettingItemView.class);
    target.mSivErrorReturnTime = finder.findRequiredViewAsType(source, R.id.siv_error_return_time, "field 'mSivErrorReturnTime'", SettingItemView.class);
    target.mTvTitleAssignInfo = finder.findRequiredViewAsType(source, R.id.tv_title_assign_info, "field 'mTvTitleAssignInfo'", TextView.class);
    target.mLlTaskAssignInfo = finder.findRequiredViewAsType(source, R.id.ll_task_assign_info, "field 'mLlTaskAssignInfo'", LinearLayout.class);
    target.mTvTitleHandleInfo = finder.findRequiredViewAsType(source, R.id.tv_title_handle_info, "field 'mTvTitleHandleInfo'", TextView.class);
    // Handling info is shown in a RecyclerView, while assignment info sits in a LinearLayout.
    target.mRecyclerHandleInfo = finder.findRequiredViewAsType(source, R.id.mRecyclerHandleInfo, "field 'mRecyclerHandleInfo'", RecyclerView.class);
    target.mTvCommentInfo = finder.findRequiredViewAsType(source, R.id.tv_comment_info, "field 'mTvCommentInfo'", TextView.class);
    // mCommentInfo is found without a type from include_error_comment, so the field holds a plain
    // View with no class check.
    target.mCommentInfo = finder.findRequiredView(source, R.id.include_error_comment, "field 'mCommentInfo'");
    target.mLlErrorModify = finder.findRequiredViewAsType(source, R.id.ll_error_modify, "field 'mLlErrorModify'", LinearLayout.class);
    target.mBtnErrorModify = finder.findRequiredViewAsType(source, R.id.btn_error_modify, "field 'mBtnErrorModify'", Button.class);
    // rlImageShow and llImage come from the ids rl_image and ll_images, whose names differ from
    // the fields.
    target.rlImageShow = finder.findRequiredViewAsType(source, R.id.rl_image, "field 'rlImageShow'", RelativeLayout.class);
    target.llImage = finder.findRequiredViewAsType(source, R.id.ll_images, "field 'llImage'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target doubles as the bound flag. Unbind sets it to null last, so a second call throws
    // instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mXtoolbar = null;
    target.mSivErrorType = null;
    target.mSivErrorState = null;
    target.mSivErrorArea = null;
    target.mSivErrorDescribe = null;
    target.mSivErrorOpenTime = null;
    target.mSivErrorApplicant = null;
    target.nestedScrollView = null;
    target.mSivErrorEndTime = null;
    target.mSivErrorReturnReason = null;
    target.mSivErrorReturnTime = null;
    target.mTvTitleAssignInfo = null;
    target.mLlTaskAssignInfo = null;
    target.mTvTitleHandleInfo = null;
    target.mRecyclerHandleInfo = null;
    target.mTvCommentInfo = null;
    target.mCommentInfo = null;
    target.mLlErrorModify = null;
    target.mBtnErrorModify = null;
    target.rlImageShow = null;
    target.llImage = null;

    this.target = null;
  }
}
