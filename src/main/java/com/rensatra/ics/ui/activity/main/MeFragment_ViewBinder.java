/*
 * Hooks MeFragment into Butter Knife's ViewBinder interface by passing the target, finder and
 * source to a MeFragmentBinder, which binds the views.
 */
package com.rensatra.ics.ui.activity.main;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MeFragment_ViewBinder implements ViewBinder<MeFragment> {
  @Override
  public Unbinder bind(final Finder finder, final MeFragment target, Object source) {
    return new MeFragmentBinder<MeFragment>(target, finder, source);
  }
}
