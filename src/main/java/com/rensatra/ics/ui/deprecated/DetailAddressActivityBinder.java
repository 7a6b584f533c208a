/*
 * Looks up the title bar and container in the source and stores them in the activity's fields.
 * Unbind nulls both fields and then drops the target, so a second unbind throws.
 */
package com.rensatra.ics.ui.deprecated;

import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.view.TitleBar;

/**
 * Binds the views of DetailAddressActivity and clears them again on unbind; every view is required.
 */
public class DetailAddressActivityBinder<T extends DetailAddressActivity> implements Unbinder {
  protected T target;

  public DetailAddressActivityBinder(T target, Finder finder, Object source) {
    this.target = target;

    // A missing id, or a view of another type, throws IllegalStateException with the field named
    // from the quoted text.
    target.mTitleBar = finder.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    target.mLlContainer = finder.findRequiredViewAsType(source, R.id.ll_container, "field 'mLlContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleBar = null;
    target.mLlContainer = null;

    this.target = null;
  }
}
