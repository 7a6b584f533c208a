/*
 * Binds the single ListView of a SelectAreaActivity from source and clears it on unbind, which may
 * run once.
 */
package com.rensatra.ics.ui.activity;

import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.ic.R;

public class SelectAreaActivityBinding<T extends SelectAreaActivity> implements Unbinder {
  protected T target;

  public SelectAreaActivityBinding(T target, Finder finder, Object source) {
    this.target = target;

    // lv_list is the same id that SelectAddressActivityBinding uses for its list.
    target.mLvList = finder.findRequiredViewAsType(source, R.id.lv_list, "field 'mLvList'", ListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLvList = null;

    this.target = null;
  }
}
