/*
 * Gives ButterKnife the binder for MessageDetailActivity: bind returns a new
 * MessageDetailActivityBinding built from the target, finder and source.
 */
package com.rensatra.ics.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MessageDetailActivity_ViewBinder implements ViewBinder<MessageDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, MessageDetailActivity target, Object source) {
    return new MessageDetailActivityBinding<>(target, finder, source);
  }
}
