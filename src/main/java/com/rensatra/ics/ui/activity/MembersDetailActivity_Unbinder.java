/*
 * Binds the members detail list and its SmartRefreshLayout into the activity and clears both on
 * unbind. A second unbind throws once the first one has cleared target.
 */
package com.rensatra.ics.ui.activity;

import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.ic.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MembersDetailActivity_Unbinder<T extends MembersDetailActivity> implements Unbinder {
  protected T target;

  public MembersDetailActivity_Unbinder(T target, Finder finder, Object source) {
    this.target = target;

    // rlvList is cast to a plain ListView, so any ListView subclass under this id in the layout
    // passes.
    target.rlvList = finder.findRequiredViewAsType(source, R.id.rlv_members_detail_list, "field 'rlvList'", ListView.class);
    target.refreshLayout = finder.findRequiredViewAsType(source, R.id.smart_refresh, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlvList = null;
    target.refreshLayout = null;

    this.target = null;
  }
}
