/*
 * Binds a SelectorMessageTypeActivity's root linear layout and its type list from source, and
 * unbind clears both.
 */
package com.rensatra.ics.ui.activity;

import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.ic.R;

public class SelectorMessageTypeActivityBinding<T extends SelectorMessageTypeActivity> implements Unbinder {
  protected T target;

  public SelectorMessageTypeActivityBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The root is found through its own id and must be a LinearLayout, or the constructor throws
    // IllegalStateException.
    target.mRoot = finder.findRequiredViewAsType(source, R.id.activity_selector_message_type, "field 'mRoot'", LinearLayout.class);
    target.lvType = finder.findRequiredViewAsType(source, R.id.lv_activity_message_type, "field 'lvType'", ListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws if unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRoot = null;
    target.lvType = null;

    this.target = null;
  }
}
