/*
 * Sets up the review layout and binds its views through Butter Knife. It has no listeners, data
 * loading or submission of its own, so every field just holds the view the layout provides.
 */
package com.rensatra.ics.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.rensatra.ics.ui.activity.BaseActivity.BaseActivity;

import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.view.TitleBar;

/**
 * 发表评论: the older single-product review screen, written from PublishedEvaluationActivityBinder
 * (its fields and layout); nothing in the app starts it (order reviews go through
 * shop.review.ReviewPublishActivity).
 */
public class PublishedEvaluationActivity extends BaseActivity {
    /**
     * mTitleBar and the fields below are assigned only by the binder; nothing in this class reads
     * them afterwards.
     */
    TitleBar mTitleBar;
    ImageView mIvProduct;
    EditText mEtPublishedEvaluation;
    LinearLayout mLlPublishedEvaluation;
    TextView mTvAddImg;
    ImageView mIvAddImg;
    LinearLayout mLlAddImg;
    TextView mTvDescribe;
    RatingBar mRbDescribe;
    LinearLayout mLlDescribe;
    View mView;
    LinearLayout mLlBottom;
    TextView mTvAnonymousEvaluation;
    Button mBtnPublishEvaluation;
    CheckBox mIvAnonymousEvaluation;
    RecyclerView rvPictures;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_published_evaluation);
        // Must follow setContentView, because the binder looks the fields' views up in the layout
        // that call installs.
        ButterKnife.bind(this);
    }
}
