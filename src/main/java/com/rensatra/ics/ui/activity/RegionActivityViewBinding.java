/*
 * Binds the region screen's title bar and its three list views, for province, city and area, into
 * the activity, and nulls them on unbind. The activity may use these fields only between
 * construction and unbind, and a second unbind throws IllegalStateException.
 */
package com.rensatra.ics.ui.activity;

import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.view.TitleBar;

public class RegionActivityViewBinding<T extends RegionActivity> implements Unbinder {
  protected T target;

  public RegionActivityViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mTitleBar = finder.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    // The three lists come from distinct ids, so each field holds its own view.
    target.mLvProvince = finder.findRequiredViewAsType(source, R.id.lv_province, "field 'mLvProvince'", ListView.class);
    target.mLvCity = finder.findRequiredViewAsType(source, R.id.lv_city, "field 'mLvCity'", ListView.class);
    target.mLvArea = finder.findRequiredViewAsType(source, R.id.lv_area, "field 'mLvArea'", ListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleBar = null;
    target.mLvProvince = null;
    target.mLvCity = null;
    target.mLvArea = null;

    this.target = null;
  }
}
