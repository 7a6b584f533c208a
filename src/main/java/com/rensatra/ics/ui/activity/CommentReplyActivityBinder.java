/*
 * Attaches the comment-reply screen's four views to fields on the activity and detaches them
 * later. The constructor looks up each view by resource id inside source through the Finder and
 * stores it on the activity. unbind nulls those fields and then drops its own reference to the
 * activity, so a second call throws.
 */
package com.rensatra.ics.ui.activity;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.view.InputManager;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class CommentReplyActivityBinder<T extends CommentReplyActivity> implements Unbinder { protected T activity;

  public CommentReplyActivityBinder(T activity, Finder finder, Object source) {
    this.activity = activity;

    // Each quoted field description goes into the error message the Finder raises if the id is
    // missing or the view is not of the given class.
    activity.mRoot = finder.findRequiredViewAsType(source, R.id.activity_comment_reply, "field 'mRoot'", LinearLayout.class);
    activity.rvCommentList = finder.findRequiredViewAsType(source, R.id.rv_comment_list, "field 'rvCommentList'", RecyclerView.class);
    activity.inputManager = finder.findRequiredViewAsType(source, R.id.im_input, "field 'inputManager'", InputManager.class);
    activity.trlRefreshData = finder.findRequiredViewAsType(source, R.id.trl_refresh_data, "field 'trlRefreshData'", TwinklingRefreshLayout.class);
  }

  @Override public void unbind() {
    T activity = this.activity;
    // A null activity means unbind already ran, and throwing here makes a double unbind fail
    // loudly instead of passing silently.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");

    activity.mRoot = null;
    activity.rvCommentList = null;
    activity.inputManager = null;
    activity.trlRefreshData = null;

    this.activity = null;
  }
}
