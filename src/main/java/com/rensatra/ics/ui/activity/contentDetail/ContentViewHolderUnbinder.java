/*
 * Fills the nine view fields of a comment row holder from its item view by id, and nulls them
 * again on unbind. Eight lookups check the view type. spliteLineView uses an untyped lookup
 * because the field is a plain View. The holder is kept as target until unbind, and a second
 * unbind throws IllegalStateException.
 */
package com.rensatra.ics.ui.activity.contentDetail;

import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.ic.R;

public class ContentViewHolderUnbinder<T extends ContentReplyAdapter.ContentViewHodler> implements Unbinder {
  protected T target;

  public ContentViewHolderUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mIvHead = finder.findRequiredViewAsType(source, R.id.iv_head, "field 'mIvHead'", ImageView.class);
    target.mTvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvTime = finder.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    // The rl_title layout becomes mRlReply, the row whose click opens the comment's action sheet.
    target.mRlReply = finder.findRequiredViewAsType(source, R.id.rl_title, "field 'mRlReply'", RelativeLayout.class);
    target.mTvContent = finder.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.llReply = finder.findRequiredViewAsType(source, R.id.ll_reply, "field 'llReply'", LinearLayout.class);
    target.mGvPicture = finder.findRequiredViewAsType(source, R.id.gv_picture, "field 'mGvPicture'", GridView.class);
    target.tvCommunity = finder.findRequiredViewAsType(source, R.id.tv_community, "field 'tvCommunity'", TextView.class);
    // Any view type is accepted here, so only a missing id can fail this lookup.
    target.spliteLineView = finder.findRequiredView(source, R.id.view, "field 'spliteLineView'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already cleared the bindings.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvHead = null;
    target.mTvName = null;
    target.mTvTime = null;
    target.mRlReply = null;
    target.mTvContent = null;
    target.llReply = null;
    target.mGvPicture = null;
    target.tvCommunity = null;
    target.spliteLineView = null;

    this.target = null;
  }
}
