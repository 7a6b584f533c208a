package com.rensatra.ics.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Butter Knife binder. It creates ServiceSelectionBinder, and the returned Unbinder
 * drops the view references.
 */
public final class ServiceSelectionActivity_ViewBinder implements ViewBinder<ServiceSelectionActivity> {
  @Override
  public Unbinder bind(Finder finder, ServiceSelectionActivity target, Object source) {
    return new ServiceSelectionBinder<>(target, finder, source);
  }
}
