/*
 * Holds the ServiceTimeView's mServiceTime RecyclerView lookup: the constructor fills the field
 * and fails through the finder if the view is missing, and unbind clears it.
 */
package com.rensatra.ics.ui.activity.houseKeeping.serviceTime;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.ic.R;

public class ServiceTimeViewUnbinder<T extends ServiceTimeView> implements Unbinder {
  protected T target;

  public ServiceTimeViewUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mServiceTime = finder.findRequiredViewAsType(source, R.id.recycler_view_service_time, "field 'mServiceTime'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mServiceTime = null;

    this.target = null;
  }
}
