/*
 * Binds a SelectAddressActivity's list, search input and search button from source. unbind nulls
 * the three fields and the target.
 */
package com.rensatra.ics.ui.activity;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.ic.R;

public class SelectAddressActivityBinding<T extends SelectAddressActivity> implements Unbinder {
  protected T target;

  public SelectAddressActivityBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The list is fetched first, so a layout without lv_list fails before the search views are
    // looked for.
    target.mLvList = finder.findRequiredViewAsType(source, R.id.lv_list, "field 'mLvList'", ListView.class);
    target.mEditSearch = finder.findRequiredViewAsType(source, R.id.edit_search, "field 'mEditSearch'", EditText.class);
    target.mBtnSearch = finder.findRequiredViewAsType(source, R.id.btn_search, "field 'mBtnSearch'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Repeat calls throw because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLvList = null;
    target.mEditSearch = null;
    target.mBtnSearch = null;

    this.target = null;
  }
}
