/*
 * Looks up the review screen's five views by id through the Finder and assigns them to the
 * activity's fields when the binder is constructed, then sets them back to null on unbind. Each
 * lookup is required, so a missing id or a view of another type makes construction fail instead of
 * leaving a null field.
 */
package com.rensatra.ics.ui.activity.shop.review;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.ic.R;

public class ReviewPublishActivityUnbinder<T extends ReviewPublishActivity> implements Unbinder {
    protected T target;

    public ReviewPublishActivityUnbinder(T target, Finder finder, Object source) {
        this.target = target;

        target.mRvReviewList = finder.findRequiredViewAsType(source, R.id.rv_review_list, "field 'mRvReviewList'", RecyclerView.class);
        target.mCbEvaluation = finder.findRequiredViewAsType(source, R.id.cb_activity_review_anonymous_evaluation, "field 'mCbEvaluation'", CheckBox.class);
        target.mBtnEvaluation = finder.findRequiredViewAsType(source, R.id.btn_activity_review_publish_evaluation, "field 'mBtnEvaluation'", Button.class);
        target.mTvAnonymousEvaluation = finder.findRequiredViewAsType(source, R.id.tv_activity_review_anonymous_evaluation, "field 'mTvAnonymousEvaluation'", TextView.class);
        target.mLlBottom = finder.findRequiredViewAsType(source, R.id.ll_activity_review_bottom, "field 'mLlBottom'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // unbind works only once: the target reference is cleared at the end, so a second call
        // reaches this check and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mRvReviewList = null;
        target.mCbEvaluation = null;
        target.mBtnEvaluation = null;
        target.mTvAnonymousEvaluation = null;
        target.mLlBottom = null;

        this.target = null;
    }
}
