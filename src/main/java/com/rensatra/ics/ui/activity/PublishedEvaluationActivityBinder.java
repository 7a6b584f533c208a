/*
 * Binds the review publishing screen onto a PublishedEvaluationActivity: title bar, product image,
 * review text box, add-image controls, a describe rating bar, the anonymous option, the publish
 * button, a picture list and one untyped view. The constructor does all sixteen lookups. unbind
 * nulls the same fields in the same order, then releases the target, and may be called only once.
 */
package com.rensatra.ics.ui.activity;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.view.TitleBar;

/**
 * 发表评论
 */
public class PublishedEvaluationActivityBinder<T extends PublishedEvaluationActivity> implements Unbinder {
  /**
   * The activity being bound; null once unbind has run.
   */
  protected T target;

  /**
   * The Finder decides how source is searched, so the same binder serves whichever Finder the
   * caller supplies.
   */
  public PublishedEvaluationActivityBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mTitleBar = finder.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    target.mIvProduct = finder.findRequiredViewAsType(source, R.id.iv_activity_comment_product, "field 'mIvProduct'", ImageView.class);
    target.mEtPublishedEvaluation = finder.findRequiredViewAsType(source, R.id.et_activity_comment_published_evaluation, "field 'mEtPublishedEvaluation'", EditText.class);
    target.mLlPublishedEvaluation = finder.findRequiredViewAsType(source, R.id.ll_activity_comment_published_evaluation, "field 'mLlPublishedEvaluation'", LinearLayout.class);
    target.mTvAddImg = finder.findRequiredViewAsType(source, R.id.tv_activity_comment_add_img, "field 'mTvAddImg'", TextView.class);
    target.mIvAddImg = finder.findRequiredViewAsType(source, R.id.iv_activity_comment_add_img, "field 'mIvAddImg'", ImageView.class);
    target.mLlAddImg = finder.findRequiredViewAsType(source, R.id.ll_activity_comment_add_img, "field 'mLlAddImg'", LinearLayout.class);
    target.mTvDescribe = finder.findRequiredViewAsType(source, R.id.tv_activity_comment_describe, "field 'mTvDescribe'", TextView.class);
    target.mRbDescribe = finder.findRequiredViewAsType(source, R.id.rb_activity_comment_describe, "field 'mRbDescribe'", RatingBar.class);
    target.mLlDescribe = finder.findRequiredViewAsType(source, R.id.ll_activity_comment_describe, "field 'mLlDescribe'", LinearLayout.class);
    // This is the only lookup without a type check, so mView accepts whatever view has the id
    // view.
    target.mView = finder.findRequiredView(source, R.id.view, "field 'mView'");
    target.mLlBottom = finder.findRequiredViewAsType(source, R.id.ll_activity_comment_bottom, "field 'mLlBottom'", LinearLayout.class);
    target.mTvAnonymousEvaluation = finder.findRequiredViewAsType(source, R.id.tv_activity_comment_anonymous_evaluation, "field 'mTvAnonymousEvaluation'", TextView.class);
    target.mBtnPublishEvaluation = finder.findRequiredViewAsType(source, R.id.btn_activity_comment_publish_evaluation, "field 'mBtnPublishEvaluation'", Button.class);
    // The anonymous toggle is checked as a CheckBox, so the layout element under this id must be a
    // CheckBox or a subclass.
    target.mIvAnonymousEvaluation = finder.findRequiredViewAsType(source, R.id.iv_activity_comment_anonymous_evaluation, "field 'mIvAnonymousEvaluation'", CheckBox.class);
    // The picture list must be a RecyclerView under the id rv_publish_message_pictures; a layout
    // without it fails binding here.
    target.rvPictures = finder.findRequiredViewAsType(source, R.id.rv_publish_message_pictures, "field 'rvPictures'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleBar = null;
    target.mIvProduct = null;
    target.mEtPublishedEvaluation = null;
    target.mLlPublishedEvaluation = null;
    target.mTvAddImg = null;
    target.mIvAddImg = null;
    target.mLlAddImg = null;
    target.mTvDescribe = null;
    target.mRbDescribe = null;
    target.mLlDescribe = null;
    target.mView = null;
    target.mLlBottom = null;
    target.mTvAnonymousEvaluation = null;
    target.mBtnPublishEvaluation = null;
    target.mIvAnonymousEvaluation = null;
    target.rvPictures = null;

    // From here on the binder holds no activity reference.
    this.target = null;
  }
}
