/*
 * Binds the title bar, the live VideoView and the comment ListView of the live screen into the
 * activity, and nulls them again on unbind, which may run only once.
 */
package com.rensatra.ics.ui.activity;

import android.widget.ListView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.view.TitleBar;

public class SquareShowLiveActivityBinder<T extends SquareShowLiveActivity> implements Unbinder {
  protected T target;

  public SquareShowLiveActivityBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mTitleBar = finder.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    target.mVvLive = finder.findRequiredViewAsType(source, R.id.vv_live, "field 'mVvLive'", VideoView.class);
    target.mLvComment = finder.findRequiredViewAsType(source, R.id.lv_comment, "field 'mLvComment'", ListView.class);
  }

  /**
   * Setting the VideoView field to null only drops the reference; nothing here stops playback.
   */
  @Override public void unbind() {
    T target = this.target;
    // Throws on a repeated call, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleBar = null;
    target.mVvLive = null;
    target.mLvComment = null;

    this.target = null;
  }
}
