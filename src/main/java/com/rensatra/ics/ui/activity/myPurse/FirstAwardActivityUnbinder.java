/*
 * Looks up a FirstAwardActivity's title bar and accept button in a layout source, stores them on
 * the activity, and clears them again on unbind.
 */
package com.rensatra.ics.ui.activity.myPurse;

import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.view.TitleBar;

public class FirstAwardActivityUnbinder<T extends FirstAwardActivity> implements Unbinder {
  protected T target;

  public FirstAwardActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.titleBar = finder.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.btnAccept = finder.findRequiredViewAsType(source, R.id.btn_accept, "field 'btnAccept'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call fails here instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.btnAccept = null;

    this.target = null;
  }
}
