/*
 * Sets the fragment's single list field, a RefreshListView at R.id.rlv_community_activity, when
 * constructed, and nulls it in unbind. target is cleared last, so a second unbind throws.
 */
package com.rensatra.ics.ui.deprecated;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.view.listView.RefreshListView;

/**
 * Binds the views of CommunityActivityFragment and clears them again on unbind; every view is required.
 */
public class CommunityActivityFragmentUnbinder<T extends CommunityActivityFragment> implements Unbinder {
  protected T target;

  public CommunityActivityFragmentUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // The quoted name labels the error raised when the view is missing or is not a
    // RefreshListView.
    target.rlvCommunityActivity = finder.findRequiredViewAsType(source, R.id.rlv_community_activity, "field 'rlvCommunityActivity'", RefreshListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlvCommunityActivity = null;

    this.target = null;
  }
}
