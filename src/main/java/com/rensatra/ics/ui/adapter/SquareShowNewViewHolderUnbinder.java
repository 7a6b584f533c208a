/*
 * Binds seven views of a SquareShowNewAdapter.ViewHolder when constructed and clears the same
 * seven in unbind, with the holder kept in target between the two calls. Every lookup is required,
 * so a missing view, or one that is not the stated type, throws from the constructor. After unbind
 * target is null, so a repeat call throws IllegalStateException instead of clearing again.
 */
package com.rensatra.ics.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.ic.R;

/**
 * SquareShowNewAdapter.ViewHolder的Unbinder
 */
public class SquareShowNewViewHolderUnbinder<T extends SquareShowNewAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public SquareShowNewViewHolderUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mTvShowTitle = finder.findRequiredViewAsType(source, R.id.tv_show_title, "field 'mTvShowTitle'", TextView.class);
    target.mTvLivePreview = finder.findRequiredViewAsType(source, R.id.tv_live_preview, "field 'mTvLivePreview'", TextView.class);
    target.mIvShow = finder.findRequiredViewAsType(source, R.id.iv_show, "field 'mIvShow'", ImageView.class);
    target.mTvShowLive = finder.findRequiredViewAsType(source, R.id.tv_show_live, "field 'mTvShowLive'", TextView.class);
    target.mTvShowPeopleCount = finder.findRequiredViewAsType(source, R.id.tv_show_people_count, "field 'mTvShowPeopleCount'", TextView.class);
    target.mRlShowLive = finder.findRequiredViewAsType(source, R.id.rl_show_live, "field 'mRlShowLive'", RelativeLayout.class);
    // Typed as plain View, so any view at R.id.v_split passes.
    target.mVSplit = finder.findRequiredViewAsType(source, R.id.v_split, "field 'mVSplit'", View.class);
  }

  @Override public void unbind() {
    // Read once into a local, so the check and the clearing use the same holder.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvShowTitle = null;
    target.mTvLivePreview = null;
    target.mIvShow = null;
    target.mTvShowLive = null;
    target.mTvShowPeopleCount = null;
    target.mRlShowLive = null;
    target.mVSplit = null;

    this.target = null;
  }
}
