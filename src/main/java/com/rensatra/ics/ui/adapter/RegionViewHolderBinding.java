/*
 * Binds the single name TextView of a RegionAdapter row to its holder's mTvName field and clears
 * it on unbind, which throws if called a second time.
 */
package com.rensatra.ics.ui.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.ic.R;

public class RegionViewHolderBinding<T extends RegionAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public RegionViewHolderBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mTvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvName = null;

    this.target = null;
  }
}
