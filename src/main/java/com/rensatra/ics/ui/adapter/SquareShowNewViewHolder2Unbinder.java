/*
 * Fills four views of a SquareShowNewAdapter.ViewHolder2 at construction and nulls them in unbind,
 * keeping the holder in target between the two. Each lookup is required, so a missing view throws
 * from the constructor. unbind can run once: after it target is null, and another call throws
 * IllegalStateException.
 */
package com.rensatra.ics.ui.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.ic.R;

/**
 * SquareShowNewAdapter.ViewHolder2的Unbinder
 */
public class SquareShowNewViewHolder2Unbinder<T extends SquareShowNewAdapter.ViewHolder2> implements Unbinder {
  protected T target;

  public SquareShowNewViewHolder2Unbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mTvShowTitle = finder.findRequiredViewAsType(source, R.id.tv_show_title, "field 'mTvShowTitle'", TextView.class);
    target.mTvShowContent = finder.findRequiredViewAsType(source, R.id.tv_show_content, "field 'mTvShowContent'", TextView.class);
    target.mIvLive = finder.findRequiredViewAsType(source, R.id.iv_live, "field 'mIvLive'", ImageView.class);
    // The view at R.id.layout goes into mRelativeLayout and must be a RelativeLayout.
    target.mRelativeLayout = finder.findRequiredViewAsType(source, R.id.layout, "field 'mRelativeLayout'", RelativeLayout.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvShowTitle = null;
    target.mTvShowContent = null;
    target.mIvLive = null;
    target.mRelativeLayout = null;

    this.target = null;
  }
}
