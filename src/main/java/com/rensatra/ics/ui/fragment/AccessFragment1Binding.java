/*
 * Looks up the single pager view of an AccessFragment1 when constructed and nulls that field again
 * on unbind, which may be called once only.
 */
package com.rensatra.ics.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.view.viewpager.NestViewPager;

public class AccessFragment1Binding<T extends AccessFragment1> implements Unbinder {
  protected T target;

  public AccessFragment1Binding(T target, Finder finder, Object source) {
    this.target = target;

    // Throws if the id is missing from source or the view found is not a NestViewPager.
    target.nvpAccess = finder.findRequiredViewAsType(source, R.id.nvp_fragment_access_access, "field 'nvpAccess'", NestViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.nvpAccess = null;

    this.target = null;
  }
}
