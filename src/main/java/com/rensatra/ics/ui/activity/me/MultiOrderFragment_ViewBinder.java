/*
 * Binds a MultiOrderFragment's annotated views by returning a MultiOrderFragment_ViewBinding built
 * from the target, finder and source.
 */
package com.rensatra.ics.ui.activity.me;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class MultiOrderFragment_ViewBinder implements ViewBinder<MultiOrderFragment> {
  @Override public Unbinder bind(Finder finder, MultiOrderFragment target, Object source) {
    return new MultiOrderFragment_ViewBinding<>(target, finder, source);
  }
}
