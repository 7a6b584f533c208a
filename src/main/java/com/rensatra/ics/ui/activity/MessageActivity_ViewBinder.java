/*
 * ButterKnife view binder for MessageActivity: bind hands the target, finder and source to a new
 * MessageActivity_Unbinder and returns it.
 */
package com.rensatra.ics.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MessageActivity_ViewBinder implements ViewBinder<MessageActivity> {
  @Override
  public Unbinder bind(Finder finder, MessageActivity target, Object source) {
    return new MessageActivity_Unbinder<>(target, finder, source);
  }
}
