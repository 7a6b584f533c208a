/*
 * Looks up the eight views of a reply item layout, stores them in a
 * PublishReplyAdapter.ViewHolder's fields, and later clears them, following the ButterKnife
 * Unbinder contract. The target is held from construction until unbind, which can succeed only
 * once.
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

public class PublishReplyViewHolderBinder<T extends PublishReplyAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public PublishReplyViewHolderBinder(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup fails if the id is missing from the layout or the view has another class; the
    // quoted field name appears in that message.
    target.mIvHead = finder.findRequiredViewAsType(source, R.id.iv_head, "field 'mIvHead'", ImageView.class);
    target.mTvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvTime = finder.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    // mRlReply is bound to the view with id rl_title; the id, not the field name, decides which
    // view is used.
    target.mRlReply = finder.findRequiredViewAsType(source, R.id.rl_title, "field 'mRlReply'", RelativeLayout.class);
    target.mTvContent = finder.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.llReply = finder.findRequiredViewAsType(source, R.id.ll_reply, "field 'llReply'", LinearLayout.class);
    target.mGvPicture = finder.findRequiredViewAsType(source, R.id.gv_picture, "field 'mGvPicture'", GridView.class);
    target.tvCommunity = finder.findRequiredViewAsType(source, R.id.tv_community, "field 'tvCommunity'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call throws rather than nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvHead = null;
    target.mTvName = null;
    target.mTvTime = null;
    target.mRlReply = null;
    target.mTvContent = null;
    target.llReply = null;
    target.mGvPicture = null;
    target.tvCommunity = null;

    // Clearing the target marks this binder as used up for the check above.
    this.target = null;
  }
}
