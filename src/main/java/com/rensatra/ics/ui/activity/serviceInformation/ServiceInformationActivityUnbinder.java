/*
 * Holds the view bindings for ServiceInformationActivity. The constructor looks up the
 * RecyclerView and the TitleBar by id through the Finder and stores them in the activity's fields.
 * unbind clears both fields and drops the target, so calling unbind a second time throws
 * IllegalStateException.
 */
package com.rensatra.ics.ui.activity.serviceInformation;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.view.TitleBar;

public class ServiceInformationActivityUnbinder<T extends ServiceInformationActivity> implements Unbinder {
  protected T target;

  public ServiceInformationActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mRecyclerList = finder.findRequiredViewAsType(source, R.id.recycler_service_list, "field 'mRecyclerList'", RecyclerView.class);
    target.titleBar = finder.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerList = null;
    target.titleBar = null;

    this.target = null;
  }
}
