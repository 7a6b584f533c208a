/*
 * Wires ButterKnife's ViewBinder for MyCollectionsActivity to MyCollectionsBinder, which gets the
 * target, finder and source and is returned as the Unbinder.
 */
package com.rensatra.ics.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyCollectionsActivity_ViewBinder implements ViewBinder<MyCollectionsActivity> {
  @Override
  public Unbinder bind(Finder finder, MyCollectionsActivity target, Object source) {
    return new MyCollectionsBinder<>(target, finder, source);
  }
}
