/*
 * Connects a PublishReplyNewAdapter row holder to eight views, among them the avatar, name, time,
 * content text and a picture grid. The constructor performs all lookups against one source, and
 * unbind nulls the same eight fields before dropping the holder.
 */
package com.rensatra.ics.ui.adapter;

import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.ic.R;

public class PublishReplyViewHolderBinding<T extends PublishReplyNewAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public PublishReplyViewHolderBinding(T target, Finder finder, Object source) {
    this.target = target;

    // All lookups run against the same source, so every id must be found inside what that source
    // covers.
    target.mIvHead = finder.findRequiredViewAsType(source, R.id.iv_head, "field 'mIvHead'", ImageView.class);
    target.mTvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvTime = finder.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mRlReply = finder.findRequiredViewAsType(source, R.id.rl_title, "field 'mRlReply'", RelativeLayout.class);
    target.mTvContent = finder.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.llReply = finder.findRequiredViewAsType(source, R.id.ll_reply, "field 'llReply'", LinearLayout.class);
    target.mGvPicture = finder.findRequiredViewAsType(source, R.id.gv_picture, "field 'mGvPicture'", GridView.class);
    target.tvCommunity = finder.findRequiredViewAsType(source, R.id.tv_community, "field 'tvCommunity'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // The null check makes unbind one-shot: calling it again throws rather than silently
    // succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvHead = null;
    target.mTvName = null;
    target.mTvTime = null;
    target.mRlReply = null;
    target.mTvContent = null;
    target.llReply = null;
    target.mGvPicture = null;
    target.tvCommunity = null;

    this.target = null;
  }
}
