/*
 * Gives a NewsFragment its view bindings by building a NewsFragmentUnbinder, whose constructor
 * does the lookups, and returns it for a later unbind.
 */
package com.rensatra.ics.ui.activity.message;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NewsFragment_ViewBinder implements ViewBinder<NewsFragment> {
  @Override
  public Unbinder bind(final Finder finder, final NewsFragment target, Object source) {
    return new NewsFragmentUnbinder<>(target, finder, source);
  }
}
