/*
 * Binds a ContentDetailActivity by constructing a ContentDetailActivityUnbinder, which performs
 * the lookups and is returned for later unbinding.
 */
package com.rensatra.ics.ui.activity.contentDetail;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ContentDetailActivity_ViewBinder implements ViewBinder<ContentDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, ContentDetailActivity target, Object source) {
    return new ContentDetailActivityUnbinder<>(target, finder, source);
  }
}
