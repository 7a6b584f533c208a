/*
 * Attaches the repair screen's title bar, tab strip and pager to the activity and removes them in
 * unbind. It uses the same generic title_bar, tl_title and vp_content ids as the collections
 * screen.
 */
package com.rensatra.ics.ui.activity;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.view.TitleBar;
import com.flyco.tablayout.SlidingTabLayout;

public class MyRepairBinder<T extends MyRepairActivity> implements Unbinder {
  protected T target;

  public MyRepairBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mTitleBar = finder.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    target.mTlTitle = finder.findRequiredViewAsType(source, R.id.tl_title, "field 'mTlTitle'", SlidingTabLayout.class);
    target.mVpContent = finder.findRequiredViewAsType(source, R.id.vp_content, "field 'mVpContent'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The target is cleared only after every field, so this check rejects any call after the
    // first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleBar = null;
    target.mTlTitle = null;
    target.mVpContent = null;

    this.target = null;
  }
}
