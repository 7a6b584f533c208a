/*
 * Binds the views of a SquareNewAdapter row holder in ButterKnife style: the header, name,
 * community, delete and time views, a help label and the content text, a picture grid, the like,
 * comment and share groups, and a bottom view. The constructor stores each required lookup in the
 * holder, and unbind nulls the same fields in the same order. A field added to one list must also
 * be added to the other.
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

public class SquareNewViewBinder<T extends SquareNewAdapter.ViewHolder> implements Unbinder {
  /**
   * Non-null from construction until unbind; this is the only state the binder keeps.
   */
  protected T target;

  public SquareNewViewBinder(T target, Finder finder, Object source) {
    this.target = target;

    // Each findRequiredViewAsType fails through the Finder if the id is absent or the view is not
    // of the given type; the quoted string names the field in that error.
    target.mLlRoot = finder.findRequiredViewAsType(source, R.id.ll_root, "field 'mLlRoot'", LinearLayout.class);
    target.mIvHead = finder.findRequiredViewAsType(source, R.id.iv_head, "field 'mIvHead'", ImageView.class);
    target.mTvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvCommunity = finder.findRequiredViewAsType(source, R.id.tv_community, "field 'mTvCommunity'", TextView.class);
    target.ivDelete = finder.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    target.mTvTime = finder.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mRlTitle = finder.findRequiredViewAsType(source, R.id.rl_title, "field 'mRlTitle'", RelativeLayout.class);
    target.mTvSeekHelp = finder.findRequiredViewAsType(source, R.id.tv_seek_help, "field 'mTvSeekHelp'", TextView.class);
    target.mSeekContent = finder.findRequiredViewAsType(source, R.id.seek_content, "field 'mSeekContent'", TextView.class);
    target.mGvPicture = finder.findRequiredViewAsType(source, R.id.gv_picture, "field 'mGvPicture'", GridView.class);
    // The like, comment and share actions each bind three views: an icon, a count text and a
    // container.
    target.mIvFabulous = finder.findRequiredViewAsType(source, R.id.iv_fabulous, "field 'mIvFabulous'", ImageView.class);
    target.mTvFabulous = finder.findRequiredViewAsType(source, R.id.tv_fabulous, "field 'mTvFabulous'", TextView.class);
    target.mLlFabulous = finder.findRequiredViewAsType(source, R.id.ll_fabulous, "field 'mLlFabulous'", LinearLayout.class);
    target.mIvLeavingMessage = finder.findRequiredViewAsType(source, R.id.iv_leaving_message, "field 'mIvLeavingMessage'", ImageView.class);
    target.mTvLeavingMessage = finder.findRequiredViewAsType(source, R.id.tv_leaving_message, "field 'mTvLeavingMessage'", TextView.class);
    target.mLlLeavingMessage = finder.findRequiredViewAsType(source, R.id.ll_leaving_message, "field 'mLlLeavingMessage'", LinearLayout.class);
    target.mIvShare = finder.findRequiredViewAsType(source, R.id.iv_share, "field 'mIvShare'", ImageView.class);
    target.mTvShare = finder.findRequiredViewAsType(source, R.id.tv_share, "field 'mTvShare'", TextView.class);
    target.mLlShare = finder.findRequiredViewAsType(source, R.id.ll_share, "field 'mLlShare'", LinearLayout.class);
    // Bound as a plain View through findRequiredView, so any view type with this id is accepted.
    target.mVBottom = finder.findRequiredView(source, R.id.v_bottom, "field 'mVBottom'");
  }

  /**
   * Clearing the references lets the row's views be released along with the holder. Because target
   * is nulled at the end, a second call throws IllegalStateException.
   */
  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLlRoot = null;
    target.mIvHead = null;
    target.mTvName = null;
    target.mTvCommunity = null;
    target.ivDelete = null;
    target.mTvTime = null;
    target.mRlTitle = null;
    target.mTvSeekHelp = null;
    target.mSeekContent = null;
    target.mGvPicture = null;
    target.mIvFabulous = null;
    target.mTvFabulous = null;
    target.mLlFabulous = null;
    target.mIvLeavingMessage = null;
    target.mTvLeavingMessage = null;
    target.mLlLeavingMessage = null;
    target.mIvShare = null;
    target.mTvShare = null;
    target.mLlShare = null;
    target.mVBottom = null;

    this.target = null;
  }
}
