/*
 * Binds the URL selection screen's root layout, URL label and URL list into the activity, and
 * nulls them on unbind; a second unbind throws.
 */
package com.rensatra.ics.ui.activity;

import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.ic.R;

public class UrlSelectActivityBinder<T extends UrlSelectActivity> implements Unbinder {
  protected T target;

  public UrlSelectActivityBinder(T target, Finder finder, Object source) {
    this.target = target;

    // mRoot must be a LinearLayout; if the view under activity_url_select changes type, this
    // lookup throws.
    target.mRoot = finder.findRequiredViewAsType(source, R.id.activity_url_select, "field 'mRoot'", LinearLayout.class);
    target.tvUrl = finder.findRequiredViewAsType(source, R.id.tv_url, "field 'tvUrl'", TextView.class);
    target.lvListUrl = finder.findRequiredViewAsType(source, R.id.lv_list_url, "field 'lvListUrl'", ListView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRoot = null;
    target.tvUrl = null;
    target.lvListUrl = null;

    this.target = null;
  }
}
