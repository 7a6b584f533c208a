package com.rensatra.ics.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Butter Knife binder. It delegates to ServiceListBinder, and the returned Unbinder
 * clears the bound views.
 */
public final class ServiceListActivity_ViewBinder implements ViewBinder<ServiceListActivity> {
  @Override
  public Unbinder bind(Finder finder, ServiceListActivity target, Object source) {
    return new ServiceListBinder<>(target, finder, source);
  }
}
