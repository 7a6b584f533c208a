/*
 * A fresh binder is made for each bind call on the given activity and source; its unbind later
 * releases the views it set.
 */
package com.rensatra.ics.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Hands binding of AnnouncementActivity's views to AnnouncementBinder.
 */
public final class AnnouncementActivity_ViewBinder implements ViewBinder<AnnouncementActivity> {
  @Override
  public Unbinder bind(Finder finder, AnnouncementActivity target, Object source) {
    return new AnnouncementBinder<>(target, finder, source);
  }
}
