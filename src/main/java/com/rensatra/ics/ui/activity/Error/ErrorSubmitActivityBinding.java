/*
 * Puts the views of an ErrorSubmitActivity form into its fields: area and type rows with their
 * texts, a description input, an occurrence time, a finish button, and an upload section with
 * three image slots. Construction looks up every view once. Unbind then sets the same twenty
 * fields to null in the same order and drops the target, so a later unbind throws.
 */
package com.rensatra.ics.ui.activity.Error;

import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.view.TitleBar;

public class ErrorSubmitActivityBinding<T extends ErrorSubmitActivity> implements Unbinder {
  protected T target;

  public ErrorSubmitActivityBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.titleBar = finder.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.mTvErrorArea = finder.findRequiredViewAsType(source, R.id.tv_error_area, "field 'mTvErrorArea'", TextView.class);
    // Area and type each bind both a LinearLayout and a TextView, so the activity can reach the
    // row container and its text separately.
    target.mLlErrorArea = finder.findRequiredViewAsType(source, R.id.ll_error_area, "field 'mLlErrorArea'", LinearLayout.class);
    target.mTvErrorType = finder.findRequiredViewAsType(source, R.id.tv_error_type, "field 'mTvErrorType'", TextView.class);
    target.mLlErrorType = finder.findRequiredViewAsType(source, R.id.ll_error_type, "field 'mLlErrorType'", LinearLayout.class);
    target.mEtErrorDescribe = finder.findRequiredViewAsType(source, R.id.et_error_describe, "field 'mEtErrorDescribe'", EditText.class);
    target.mTvOccurrenceTime = finder.findRequiredViewAsType(source, R.id.tv_occurrence_time, "field 'mTvOccurrenceTime'", TextView.class);
    target.mBtnFinish = finder.findRequiredViewAsType(source, R.id.btn_finish, "field 'mBtnFinish'", Button.class);
    // The field rlUploadImage is bound from the id rl_upload_image_left. The field name and the id
    // differ, so renaming either needs care.
    target.rlUploadImage = finder.findRequiredViewAsType(source, R.id.rl_upload_image_left, "field 'rlUploadImage'", RelativeLayout.class);
    // Each of slots 1 to 3 gets an image, a close icon and a FrameLayout wrapper, bound in three
    // groups of three. Adding a fourth slot needs an entry in each group here and in unbind.
    target.mImg1 = finder.findRequiredViewAsType(source, R.id.img1, "field 'mImg1'", ImageView.class);
    target.mImg2 = finder.findRequiredViewAsType(source, R.id.img2, "field 'mImg2'", ImageView.class);
    target.mImg3 = finder.findRequiredViewAsType(source, R.id.img3, "field 'mImg3'", ImageView.class);
    target.mImg1Close = finder.findRequiredViewAsType(source, R.id.img1_close, "field 'mImg1Close'", ImageView.class);
    target.mImg2Close = finder.findRequiredViewAsType(source, R.id.img2_close, "field 'mImg2Close'", ImageView.class);
    target.mImg3Close = finder.findRequiredViewAsType(source, R.id.img3_close, "field 'mImg3Close'", ImageView.class);
    target.mFlImg1 = finder.findRequiredViewAsType(source, R.id.fl_img1, "field 'mFlImg1'", FrameLayout.class);
    target.mFlImg2 = finder.findRequiredViewAsType(source, R.id.fl_img2, "field 'mFlImg2'", FrameLayout.class);
    target.mFlImg3 = finder.findRequiredViewAsType(source, R.id.fl_img3, "field 'mFlImg3'", FrameLayout.class);
    // mTvPicNum comes from tv_pic_num_hint, another field whose name differs from its id.
    target.mTvPicNum = finder.findRequiredViewAsType(source, R.id.tv_pic_num_hint, "field 'mTvPicNum'", TextView.class);
    target.llSelectPic = finder.findRequiredViewAsType(source, R.id.ll_select_picture, "field 'llSelectPic'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Fields are cleared in the order they were bound, so the two lists can be compared line by
    // line when a view is added.
    target.titleBar = null;
    target.mTvErrorArea = null;
    target.mLlErrorArea = null;
    target.mTvErrorType = null;
    target.mLlErrorType = null;
    target.mEtErrorDescribe = null;
    target.mTvOccurrenceTime = null;
    target.mBtnFinish = null;
    target.rlUploadImage = null;
    target.mImg1 = null;
    target.mImg2 = null;
    target.mImg3 = null;
    target.mImg1Close = null;
    target.mImg2Close = null;
    target.mImg3Close = null;
    target.mFlImg1 = null;
    target.mFlImg2 = null;
    target.mFlImg3 = null;
    target.mTvPicNum = null;
    target.llSelectPic = null;

    this.target = null;
  }
}
