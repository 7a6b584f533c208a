/*
 * Routes ButterKnife's binder lookup for MessageAdapter.ViewHolder to a MessageViewBinder built
 * from the target holder, the finder and the source.
 */
package com.rensatra.ics.ui.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MessageAdapter$ViewHolder_ViewBinder
    implements ViewBinder<MessageAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, MessageAdapter.ViewHolder target, Object source) {
    return new MessageViewBinder<>(target, finder, source);
  }
}
