/*
 * Binds the one RefreshListView field at construction. On unbind it nulls that field and the
 * target, so a second unbind throws.
 */
package com.rensatra.ics.ui.fragment;

import com.rensatra.ics.ui.view.listView.RefreshListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.ic.R;

/**
 * Binds the collection list; the id is required in fragment_collection.
 */
public class CollectionFragment_ViewBinding<T extends CollectionFragment> implements Unbinder {
  protected T target;

  public CollectionFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Fails with IllegalStateException if rlv_collection is missing or is not a RefreshListView.
    target.mRlvCollection = finder.findRequiredViewAsType(source, R.id.rlv_collection, "field 'mRlvCollection'", RefreshListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRlvCollection = null;

    this.target = null;
  }
}
