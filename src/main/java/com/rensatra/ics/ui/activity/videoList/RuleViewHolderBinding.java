/*
 * Binds the views of a VideoListAdapter.RuleViewHolder row to its fields, and later releases them.
 * The constructor fills all five fields through the Finder in one pass. unbind clears them and
 * drops the target, so it can run only once for each binding.
 */
package com.rensatra.ics.ui.activity.videoList;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.ic.R;

public class RuleViewHolderBinding<T extends VideoListAdapter.RuleViewHolder> implements Unbinder {
  protected T target;

  /**
   * Each lookup uses findRequiredViewAsType, which fails with a message naming the field when the
   * id is absent or the view has another type. A layout missing any of these ids therefore aborts
   * binding.
   */
  public RuleViewHolderBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mIvVideo = finder.findRequiredViewAsType(source, R.id.mIvVideo, "field 'mIvVideo'", ImageView.class);
    target.mTvPlaceName = finder.findRequiredViewAsType(source, R.id.mTvPlaceName, "field 'mTvPlaceName'", TextView.class);
    target.mTvOpenTime = finder.findRequiredViewAsType(source, R.id.mTvOpenTime, "field 'mTvOpenTime'", TextView.class);
    target.mBtnPlay = finder.findRequiredViewAsType(source, R.id.mBtnPlay, "field 'mBtnPlay'", Button.class);
    target.mConstraintVideo = finder.findRequiredViewAsType(source, R.id.mConstraintVideo, "field 'mConstraintVideo'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvVideo = null;
    target.mTvPlaceName = null;
    target.mTvOpenTime = null;
    target.mBtnPlay = null;
    target.mConstraintVideo = null;

    this.target = null;
  }
}
