/*
 * Binds the publish-exercise activity's view fields to views found in a source by resource id, and
 * clears them again on unbind. The constructor does every lookup at once with
 * findRequiredViewAsType, so a missing id or a view of the wrong class fails construction. The
 * quoted field name passed with each id is used only in that failure message. unbind nulls each
 * field it set and then drops its own reference, so a second unbind throws.
 */
package com.rensatra.ics.ui.activity.exercise;

import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.view.EtKeyValueView;
import com.rensatra.ics.ui.view.TitleBar;

/**
 * The type parameter lets one binder serve the activity or any subclass; the activity reference is
 * held from construction until unbind.
 */
public class ExercisePublishCustomActivityUnbinder<T extends ExercisePublishCustomActivity> implements Unbinder {
  protected T activity;

  /**
   * Fields are written straight onto the activity from this class, which works only because the
   * binder shares the activity's package and the fields are not private.
   */
  public ExercisePublishCustomActivityUnbinder(T activity, Finder finder, Object source) {
    this.activity = activity;

    activity.mRoot = finder.findRequiredViewAsType(source, R.id.activity_publish_exercise, "field 'mRoot'", LinearLayout.class);
    activity.titleBar = finder.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    activity.llModelView = finder.findRequiredViewAsType(source, R.id.ll_publish_exercise_model, "field 'llModelView'", LinearLayout.class);
    activity.etkvTitle = finder.findRequiredViewAsType(source, R.id.etkv_activity_publish_exercise_title, "field 'etkvTitle'", EtKeyValueView.class);
    activity.etContent = finder.findRequiredViewAsType(source, R.id.et_activity_publish_exercise_detail, "field 'etContent'", EditText.class);
    activity.rlUploadImage = finder.findRequiredViewAsType(source, R.id.rl_upload_image, "field 'rlUploadImage'", RelativeLayout.class);
    // The three picture slots each take three views: the image, its close button and the frame
    // that holds both, bound in that order for slots 1 to 3.
    activity.mImg1 = finder.findRequiredViewAsType(source, R.id.img1, "field 'mImg1'", ImageView.class);
    activity.mImg2 = finder.findRequiredViewAsType(source, R.id.img2, "field 'mImg2'", ImageView.class);
    activity.mImg3 = finder.findRequiredViewAsType(source, R.id.img3, "field 'mImg3'", ImageView.class);
    activity.mImg1Close = finder.findRequiredViewAsType(source, R.id.img1_close, "field 'mImg1Close'", ImageView.class);
    activity.mImg2Close = finder.findRequiredViewAsType(source, R.id.img2_close, "field 'mImg2Close'", ImageView.class);
    activity.mImg3Close = finder.findRequiredViewAsType(source, R.id.img3_close, "field 'mImg3Close'", ImageView.class);
    activity.mFlImg1 = finder.findRequiredViewAsType(source, R.id.fl_img1, "field 'mFlImg1'", FrameLayout.class);
    activity.mFlImg2 = finder.findRequiredViewAsType(source, R.id.fl_img2, "field 'mFlImg2'", FrameLayout.class);
    activity.mFlImg3 = finder.findRequiredViewAsType(source, R.id.fl_img3, "field 'mFlImg3'", FrameLayout.class);
    activity.mTvPicNum = finder.findRequiredViewAsType(source, R.id.tv_pic_num_hint, "field 'mTvPicNum'", TextView.class);
    activity.llSelectPic = finder.findRequiredViewAsType(source, R.id.ll_select_picture, "field 'llSelectPic'", LinearLayout.class);
  }

  /**
   * Nulls exactly the fields the constructor assigned, so a field added there must also be cleared
   * here or it keeps its view after unbind.
   */
  @Override
  public void unbind() {
    T activity = this.activity;
    // A null reference means unbind already ran; a repeat call is an error, not a no-op.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");


    activity.mRoot = null;
    activity.titleBar = null;
    activity.llModelView = null;
    activity.etkvTitle = null;
    activity.etContent = null;
    activity.rlUploadImage = null;
    activity.mImg1 = null;
    activity.mImg2 = null;
    activity.mImg3 = null;
    activity.mImg1Close = null;
    activity.mImg2Close = null;
    activity.mImg3Close = null;
    activity.mFlImg1 = null;
    activity.mFlImg2 = null;
    activity.mFlImg3 = null;
    activity.mTvPicNum = null;
    activity.llSelectPic = null;

    // Clearing the reference last is what arms the guard above for any later call.
    this.activity = null;
  }
}
