/*
 * Gives ButterKnife the binder for MembersDetailActivity: bind returns a new
 * MembersDetailActivity_Unbinder built from the target, finder and source.
 */
package com.rensatra.ics.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MembersDetailActivity_ViewBinder implements ViewBinder<MembersDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, MembersDetailActivity target, Object source) {
    return new MembersDetailActivity_Unbinder<>(target, finder, source);
  }
}
