/*
 * Lets ButterKnife bind this activity's annotated views by handing target, finder and source to
 * ComplaintsSuggestionsActivityBinder.
 */
package com.rensatra.ics.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ComplaintsSuggestionsActivity_ViewBinder implements ViewBinder<ComplaintsSuggestionsActivity> {
  @Override
  public Unbinder bind(Finder finder, ComplaintsSuggestionsActivity target, Object source) {
    return new ComplaintsSuggestionsActivityBinder<>(target, finder, source);
  }
}
