/*
 * Binds the order screen's tab strip, pager and title bar to the activity and clears them in
 * unbind. Having no empty-state views, it is one of the two smallest tabbed binders here.
 */
package com.rensatra.ics.ui.activity;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.view.TitleBar;
import com.flyco.tablayout.SlidingTabLayout;

public class MyOrderBinder<T extends MyOrderActivity> implements Unbinder {
  protected T target;

  public MyOrderBinder(T target, Finder finder, Object source) {
    this.target = target;

    // The tab strip and pager use ids specific to this screen, unlike the repair screen, which
    // uses tl_title and vp_content.
    target.mTlActivityMyOrderTitle = finder.findRequiredViewAsType(source, R.id.tl_activity_my_order_title, "field 'mTlActivityMyOrderTitle'", SlidingTabLayout.class);
    target.mVpActivityMyOrderContent = finder.findRequiredViewAsType(source, R.id.vp_activity_my_order_content, "field 'mVpActivityMyOrderContent'", ViewPager.class);
    target.mTitleBar = finder.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Fails fast on a repeated unbind instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTlActivityMyOrderTitle = null;
    target.mVpActivityMyOrderContent = null;
    target.mTitleBar = null;

    this.target = null;
  }
}
