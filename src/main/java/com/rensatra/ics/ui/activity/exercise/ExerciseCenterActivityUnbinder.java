/*
 * Binds eleven views of an exercise-list screen onto fields of the given activity when
 * constructed, and clears them again on unbind. The constructor looks each view up by id in the
 * source through the Finder and stores it in the matching field, so it must run after the layout
 * is set. unbind nulls every field and then drops the target, so a second unbind call fails.
 */
package com.rensatra.ics.ui.activity.exercise;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.ic.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ExerciseCenterActivityUnbinder<T extends ExerciseCenterActivity> implements Unbinder {
    protected T target;

    /**
     * Each lookup is required: a missing id or a view of another type fails at construction, and
     * the quoted field name is what the error reports. The refresh and list fields are filled from
     * the ids mSmartRefreshCarManager and mRecyclerManagerCar.
     */
    public ExerciseCenterActivityUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.mFLBack = finder.findRequiredViewAsType(source, R.id.mFLBack, "field 'mFLBack'", FrameLayout.class);
      target.mTvTitle = finder.findRequiredViewAsType(source, R.id.mTvTitle, "field 'mTvTitle'", TextView.class);
      target.mTvRight = finder.findRequiredViewAsType(source, R.id.mTvRight, "field 'mTvRight'", TextView.class);
      target.mIvRightIcon = finder.findRequiredViewAsType(source, R.id.mIvRightIcon, "field 'mIvRightIcon'", ImageView.class);
      target.mRLNoData = finder.findRequiredViewAsType(source, R.id.mRLNoData, "field 'mRLNoData'", RelativeLayout.class);
      target.mIVCommon = finder.findRequiredViewAsType(source, R.id.iv_common, "field 'mIVCommon'", ImageView.class);
      target.mTVCommon = finder.findRequiredViewAsType(source, R.id.tv_common, "field 'mTVCommon'", TextView.class);
      target.mLLNetworkError = finder.findRequiredViewAsType(source, R.id.mLLNetworkError, "field 'mLLNetworkError'", LinearLayout.class);
      target.mSmartRefreshExersice = finder.findRequiredViewAsType(source, R.id.mSmartRefreshCarManager, "field 'mSmartRefreshExersice'", SmartRefreshLayout.class);
      target.mRecyclerExersice = finder.findRequiredViewAsType(source, R.id.mRecyclerManagerCar, "field 'mRecyclerExersice'", RecyclerView.class);
      target.mErrorState = finder.findRequiredViewAsType(source, R.id.mErrorState, "field 'mErrorState'", ConstraintLayout.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // Clearing target at the end is what marks the bindings as gone, so a repeated call lands
      // here and throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");


      target.mFLBack = null;
      target.mTvTitle = null;
      target.mTvRight = null;
      target.mIvRightIcon = null;
      target.mRLNoData = null;
      target.mIVCommon = null;
      target.mTVCommon = null;
      target.mLLNetworkError = null;
      target.mSmartRefreshExersice = null;
      target.mRecyclerExersice = null;
      target.mErrorState = null;

      this.target = null;
    }
  }
