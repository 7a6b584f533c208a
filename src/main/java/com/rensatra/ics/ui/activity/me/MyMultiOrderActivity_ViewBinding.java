/*
 * Gives MyMultiOrderActivity its tab strip and pager. Both are looked up from source when this
 * object is constructed and set to null by unbind, which may run once. Target is held in between
 * and cleared to mark the binding finished.
 */
package com.rensatra.ics.ui.activity.me;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.flyco.tablayout.SlidingTabLayout;
import com.rensatra.ics.ic.R;

/**
 * Binds the views of MyMultiOrderActivity and clears them again on unbind; every view is required.
 */
public class MyMultiOrderActivity_ViewBinding<T extends MyMultiOrderActivity> implements Unbinder {
  protected T target;

  public MyMultiOrderActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // A failed lookup throws and stops binding at that field. If the tab strip is missing, the
    // pager is never set.
    target.mTlActivityMyOrderTitle = finder.findRequiredViewAsType(source, R.id.tl_activity_my_order_title, "field 'mTlActivityMyOrderTitle'", SlidingTabLayout.class);
    target.mVpActivityMyOrderContent = finder.findRequiredViewAsType(source, R.id.vp_activity_my_order_content, "field 'mVpActivityMyOrderContent'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTlActivityMyOrderTitle = null;
    target.mVpActivityMyOrderContent = null;

    this.target = null;
  }
}
