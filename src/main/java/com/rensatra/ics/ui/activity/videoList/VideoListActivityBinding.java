/*
 * Binds a VideoListActivity's title bar, video list, banner, two text views, play button and
 * refresh layout to its fields, and undoes this on request. Construct it only after the layout
 * holding all seven ids is inflated, because every lookup is required. unbind nulls the fields so
 * the activity no longer holds the views, then clears target so that a second unbind throws.
 */
package com.rensatra.ics.ui.activity.videoList;

import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.view.TitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

public class VideoListActivityBinding<T extends VideoListActivity> implements Unbinder {
  protected T target;

  public VideoListActivityBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The title bar is found by the id title_bar, while every other field uses an id that matches
    // its field name.
    target.mTitlebar = finder.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitlebar'", TitleBar.class);
    target.mRecyclerVideo = finder.findRequiredViewAsType(source, R.id.mRecyclerVideo, "field 'mRecyclerVideo'", RecyclerView.class);
    target.mBannerVideo = finder.findRequiredViewAsType(source, R.id.mBannerVideo, "field 'mBannerVideo'", Banner.class);
    target.mTvPlayTime = finder.findRequiredViewAsType(source, R.id.mTvPlayTime, "field 'mTvPlayTime'", TextView.class);
    target.mTvSearch = finder.findRequiredViewAsType(source, R.id.mTvSearch, "field 'mTvSearch'", TextView.class);
    target.mBtnPlay = finder.findRequiredViewAsType(source, R.id.mBtnPlay, "field 'mBtnPlay'", Button.class);
    target.mSmartRefreshVideoList = finder.findRequiredViewAsType(source, R.id.mSmartRefreshVideoList, "field 'mSmartRefreshVideoList'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run for this binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitlebar = null;
    target.mRecyclerVideo = null;
    target.mBannerVideo = null;
    target.mTvPlayTime = null;
    target.mTvSearch = null;
    target.mBtnPlay = null;
    target.mSmartRefreshVideoList = null;

    this.target = null;
  }
}
