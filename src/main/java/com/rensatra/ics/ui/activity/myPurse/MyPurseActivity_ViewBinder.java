/*
 * Gives ButterKnife a binder for MyPurseActivity. bind wraps the target, finder and source in a
 * MyPurseActivityUnbinder and returns it.
 */
package com.rensatra.ics.ui.activity.myPurse;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyPurseActivity_ViewBinder implements ViewBinder<MyPurseActivity> {
  @Override
  public Unbinder bind(Finder finder, MyPurseActivity target, Object source) {
    return new MyPurseActivityUnbinder<>(target, finder, source);
  }
}
