/*
 * Lets ButterKnife bind FirstAwardActivity by returning a new FirstAwardActivityUnbinder built
 * from the target, the finder and the source.
 */
package com.rensatra.ics.ui.activity.myPurse;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FirstAwardActivity_ViewBinder implements ViewBinder<FirstAwardActivity> {
  @Override
  public Unbinder bind(Finder finder, FirstAwardActivity target, Object source) {
    return new FirstAwardActivityUnbinder<>(target, finder, source);
  }
}
