/*
 * Binds the views of one row in the comment-reply list to fields on its view holder, and clears
 * them again. The constructor looks up each view inside source by resource id. unbind nulls every
 * field, forgets the holder, and throws if it is called twice.
 */
package com.rensatra.ics.ui.activity;

import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.ic.R;

public class MyViewHolderBinder<T extends CommentReplyActivity.CommentAdapter.MyViewHolder> implements Unbinder { protected T holder;

  public MyViewHolderBinder(T holder, Finder finder, Object source) {
    this.holder = holder;

    holder.rlRoot = finder.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
    holder.ivHead = finder.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    holder.tvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    holder.tvContent = finder.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    holder.tvTime = finder.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    holder.gvPicture = finder.findRequiredViewAsType(source, R.id.gv_picture, "field 'gvPicture'", GridView.class);
    holder.tvCommunity = finder.findRequiredViewAsType(source, R.id.tv_community, "field 'tvCommunity'", TextView.class);
    // This uses findRequiredView rather than the typed variant, so the field receives a plain View
    // and no cast is done.
    holder.view = finder.findRequiredView(source, R.id.view, "field 'view'");
  }

  @Override public void unbind() {
    T holder = this.holder;
    // This guards against a second unbind: the holder reference is cleared at the end, so a repeat
    // call sees null here.
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");

    holder.rlRoot = null;
    holder.ivHead = null;
    holder.tvName = null;
    holder.tvContent = null;
    holder.tvTime = null;
    holder.gvPicture = null;
    holder.tvCommunity = null;
    holder.view = null;

    this.holder = null;
  }
}
