/*
 * Binding entry point for ServiceInformationActivity; each bind call returns a new unbinder, which
 * performs the view lookups.
 */
package com.rensatra.ics.ui.activity.serviceInformation;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ServiceInformationActivity_ViewBinder implements ViewBinder<ServiceInformationActivity> {
  @Override
  public Unbinder bind(Finder finder, ServiceInformationActivity target, Object source) {
    return new ServiceInformationActivityUnbinder<>(target, finder, source);
  }
}
