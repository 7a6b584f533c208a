/*
 * Binds a MyMultiOrderActivity's annotated views by returning a MyMultiOrderActivity_ViewBinding
 * built from the target, finder and source.
 */
package com.rensatra.ics.ui.activity.me;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class MyMultiOrderActivity_ViewBinder implements ViewBinder<MyMultiOrderActivity> {
  @Override public Unbinder bind(Finder finder, MyMultiOrderActivity target, Object source) {
    return new MyMultiOrderActivity_ViewBinding<>(target, finder, source);
  }
}
