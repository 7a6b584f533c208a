/*
 * Binds MainActivity's tab views. The constructor finds the two frame layouts and the
 * FragmentTabHost in the source and stores them in the activity's fields, and unbind sets the same
 * three fields back to null.
 */
package com.rensatra.ics.ui.activity;

import androidx.fragment.app.FragmentTabHost;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.ic.R;

/**
 * Binds the views of MainActivity and clears them again on unbind; every view is required.
 */
public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  public MainActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.tabContent = finder.findRequiredViewAsType(source, R.id.tab_content, "field 'tabContent'", FrameLayout.class);
    target.realTabContent = finder.findRequiredViewAsType(source, R.id.real_tab_content, "field 'realTabContent'", FrameLayout.class);
    target.tabHost = finder.findRequiredViewAsType(source, R.id.tab_host, "field 'tabHost'", FragmentTabHost.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Target is cleared at the end of unbind, so a second call throws here instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tabContent = null;
    target.realTabContent = null;
    target.tabHost = null;

    this.target = null;
  }
}
