package com.rensatra.ics.ui.deprecated;

import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.ic.R;

/**
 * Binds the views of ListAddressFragment and clears them again on unbind; every view is required.
 */
public class ListAddressFragmentBinder<T extends ListAddressFragment> implements Unbinder {
  /**
   * Null after unbind.
   */
  protected T target;

  public ListAddressFragmentBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mLvList = finder.findRequiredViewAsType(source, R.id.lv_list, "field 'mLvList'", ListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since the first one leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLvList = null;

    this.target = null;
  }
}
