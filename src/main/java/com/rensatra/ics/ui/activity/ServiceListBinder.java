/*
 * Binds the service list's RecyclerView and title bar to the activity and releases both in unbind,
 * which may only be called once.
 */
package com.rensatra.ics.ui.activity;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.view.TitleBar;

public class ServiceListBinder<T extends ServiceListActivity> implements Unbinder {
  protected T target;

  public ServiceListBinder(T target, Finder finder, Object source) {
    this.target = target;

    // Only the lookup happens here: this binder sets no layout manager or adapter on the list.
    target.mRecyclerList = finder.findRequiredViewAsType(source, R.id.recycler_service_list, "field 'mRecyclerList'", RecyclerView.class);
    target.titleBar = finder.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerList = null;
    target.titleBar = null;

    this.target = null;
  }
}
