/*
 * Butter Knife view binder for ListAddressFragment: bind returns a ListAddressFragmentBinder built
 * from the target, finder and source.
 */
package com.rensatra.ics.ui.deprecated;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ListAddressFragment_ViewBinder implements ViewBinder<ListAddressFragment> {
  @Override
  public Unbinder bind(Finder finder, ListAddressFragment target, Object source) {
    return new ListAddressFragmentBinder<ListAddressFragment>(target, finder, source);
  }
}
