/*
 * Binds MessageActivity's one view, the SwipeRefreshListView with id lv_message, into mLvMessage
 * on construction; unbind nulls that field and the target, and a second unbind throws.
 */
package com.rensatra.ics.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.ic.R;
import com.rensatra.swiperefreshlistview.SwipeRefreshListView;

/**
 * Binds the views of MessageActivity and clears them again on unbind; every view is required.
 */
public class MessageActivity_Unbinder<T extends MessageActivity> implements Unbinder {
  protected T target;

  public MessageActivity_Unbinder(T target, Finder finder, Object source) {
    this.target = target;

    // A required lookup: a layout without lv_message makes construction throw.
    target.mLvMessage = finder.findRequiredViewAsType(source, R.id.lv_message, "field 'mLvMessage'", SwipeRefreshListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLvMessage = null;

    this.target = null;
  }
}
