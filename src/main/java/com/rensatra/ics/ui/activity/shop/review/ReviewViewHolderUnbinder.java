/*
 * Injects the views for one row of the review list adapter. The constructor resolves eighteen
 * required views by id from the source and stores them on the ViewHolder. unbind nulls every one
 * of them before dropping its own reference to the holder. Construction must come first, unbind
 * can then run once, and a second call throws. Each lookup fails if the view is missing or is not
 * of the named type.
 */
package com.rensatra.ics.ui.activity.shop.review;

import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.ic.R;

public class ReviewViewHolderUnbinder<T extends ReviewPublishActivity.ReviewAdapter.ViewHolder> implements Unbinder {
    protected T target;

    public ReviewViewHolderUnbinder(T target, Finder finder, Object source) {
        // The target is saved before any lookup, because unbind reads this field to know which
        // holder to clear.
        this.target = target;

        // The first six lookups cover the product image, the typed review text, and the describe
        // rating row with its label.
        target.mIvProduct = finder.findRequiredViewAsType(source, R.id.iv_activity_review_product, "field 'mIvProduct'", ImageView.class);
        target.mEtPublishedEvaluation = finder.findRequiredViewAsType(source, R.id.et_activity_review_published_evaluation, "field 'mEtPublishedEvaluation'", EditText.class);
        target.mLlPublishedEvaluation = finder.findRequiredViewAsType(source, R.id.ll_activity_review_published_evaluation, "field 'mLlPublishedEvaluation'", LinearLayout.class);
        target.mTvDescribe = finder.findRequiredViewAsType(source, R.id.tv_activity_review_describe, "field 'mTvDescribe'", TextView.class);
        target.mRbDescribe = finder.findRequiredViewAsType(source, R.id.rb_activity_review_describe, "field 'mRbDescribe'", RatingBar.class);
        target.mLlDescribe = finder.findRequiredViewAsType(source, R.id.ll_activity_review_describe, "field 'mLlDescribe'", LinearLayout.class);


        // The remaining views form the photo area: three image slots, each with its own frame and
        // close icon, plus the upload container, the picture-count hint and the picture-select
        // row.
        target.rlUploadImage = finder.findRequiredViewAsType(source, R.id.rl_upload_image, "field 'rlUploadImage'", RelativeLayout.class);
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
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Every field set in the constructor is cleared here in the same order, so the holder
        // keeps no references to these views after unbinding.
        target.mIvProduct = null;
        target.mEtPublishedEvaluation = null;
        target.mLlPublishedEvaluation = null;
        target.mTvDescribe = null;
        target.mRbDescribe = null;
        target.mLlDescribe = null;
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

        // Nulling the reference last marks the binder as spent, and the check at the top of unbind
        // relies on it.
        this.target = null;
    }
}
