/*
 * Butter Knife unbinder for a region list row. Construction fetches the required tv_name TextView
 * into mTvName. unbind nulls that field and drops the holder, so calling it twice throws
 * IllegalStateException.
 */
package com.rensatra.ics.ui.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.ic.R;

/**
 * ItemRegionAdapter.ViewHolder的Unbinder
 */
public class RegionViewHolderUnbinder<T extends ItemRegionAdapter.ViewHolder> implements Unbinder {
  protected T viewHolder;

  public RegionViewHolderUnbinder(T target, Finder finder, Object source) {
    viewHolder = target;
    target.mTvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
  }

  @Override public void unbind() {
    T target = viewHolder;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mTvName = null;
    viewHolder = null;
  }
}
