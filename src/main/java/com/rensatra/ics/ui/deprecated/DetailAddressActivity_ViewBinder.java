/*
 * Butter Knife view binder for DetailAddressActivity: bind returns a DetailAddressActivityBinder
 * built from the target, finder and source.
 */
package com.rensatra.ics.ui.deprecated;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DetailAddressActivity_ViewBinder implements ViewBinder<DetailAddressActivity> {
  @Override
  public Unbinder bind(Finder finder, DetailAddressActivity target, Object source) {
    return new DetailAddressActivityBinder<DetailAddressActivity>(target, finder, source);
  }
}
