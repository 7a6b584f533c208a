/*
 * Binds the message publishing screen onto a PublishMessageActivity: the root layout, a type
 * selector row, the content box, the upload area, and three image slots, each made of a frame, a
 * picture and a close icon. It also binds the picture count hint, the picture picker and the title
 * bar. The constructor fills all sixteen fields at once; unbind nulls them and drops its target,
 * so the binder cannot be reused.
 */
package com.rensatra.ics.ui.activity;

import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.view.SettingItemView;
import com.rensatra.ics.ui.view.TitleBar;

public class PublishMessageActivityBinder<T extends PublishMessageActivity> implements Unbinder {
  protected T target;

  public PublishMessageActivityBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mRoot = finder.findRequiredViewAsType(source, R.id.activity_publish_message, "field 'mRoot'", LinearLayout.class);
    target.stvType = finder.findRequiredViewAsType(source, R.id.kv_activity_publish_message_type, "field 'stvType'", SettingItemView.class);
    // The content box is found by the id et_activity_publish_exercise_detail, so that id must
    // exist in this screen's layout.
    target.etContent = finder.findRequiredViewAsType(source, R.id.et_activity_publish_exercise_detail, "field 'etContent'", EditText.class);
    target.rlUploadImage = finder.findRequiredViewAsType(source, R.id.rl_upload_image, "field 'rlUploadImage'", RelativeLayout.class);
    // Slots are bound by number: imgN, imgN_close and fl_imgN for N from 1 to 3, each going to the
    // field with the same number.
    target.mImg1 = finder.findRequiredViewAsType(source, R.id.img1, "field 'mImg1'", ImageView.class);
    target.mImg2 = finder.findRequiredViewAsType(source, R.id.img2, "field 'mImg2'", ImageView.class);
    target.mImg3 = finder.findRequiredViewAsType(source, R.id.img3, "field 'mImg3'", ImageView.class);
    target.mImg1Close = finder.findRequiredViewAsType(source, R.id.img1_close, "field 'mImg1Close'", ImageView.class);
    target.mImg2Close = finder.findRequiredViewAsType(source, R.id.img2_close, "field 'mImg2Close'", ImageView.class);
    target.mImg3Close = finder.findRequiredViewAsType(source, R.id.img3_close, "field 'mImg3Close'", ImageView.class);
    target.mFlImg1 = finder.findRequiredViewAsType(source, R.id.fl_img1, "field 'mFlImg1'", FrameLayout.class);
    target.mFlImg2 = finder.findRequiredViewAsType(source, R.id.fl_img2, "field 'mFlImg2'", FrameLayout.class);
    target.mFlImg3 = finder.findRequiredViewAsType(source, R.id.fl_img3, "field 'mFlImg3'", FrameLayout.class);
    target.mTvPicNum = finder.findRequiredViewAsType(source, R.id.tv_pic_num_hint, "field 'mTvPicNum'", TextView.class);
    target.llSelectPic = finder.findRequiredViewAsType(source, R.id.ll_select_picture, "field 'llSelectPic'", LinearLayout.class);
    target.titleBar = finder.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws because the first one left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRoot = null;
    target.stvType = null;
    target.etContent = null;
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
    target.titleBar = null;

    // With the reference dropped, the binder no longer keeps the activity reachable.
    this.target = null;
  }
}
