/*
 * Binds the visitor pass screen of a VisitorTwoDimensionalCodeActivity. Its views are the title
 * bar, a WebView for the code, three key-value rows for address, visiting time and validity, a
 * hint text, and the code's container. The constructor fills all seven fields from the source
 * before returning, and unbind() nulls them and releases the activity, failing if it is called
 * again.
 */
package com.rensatra.ics.ui.activity;

import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.view.KeyValueView;
import com.rensatra.ics.ui.view.TitleBar;

public class VisitorTwoDimensionalCodeActivityBinder<T extends VisitorTwoDimensionalCodeActivity> implements Unbinder {
  protected T target;

  public VisitorTwoDimensionalCodeActivityBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mTitleBar = finder.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    // The code is shown through a WebView, so the two_code id must refer to one.
    target.twoCode = finder.findRequiredViewAsType(source, R.id.two_code, "field 'twoCode'", WebView.class);
    target.mKvVisitorAddress = finder.findRequiredViewAsType(source, R.id.kv_visitor_address, "field 'mKvVisitorAddress'", KeyValueView.class);
    target.mKvVisitingTime = finder.findRequiredViewAsType(source, R.id.kv_visiting_time, "field 'mKvVisitingTime'", KeyValueView.class);
    target.mTvHint = finder.findRequiredViewAsType(source, R.id.tv_hint, "field 'mTvHint'", TextView.class);
    target.mKvValidTime = finder.findRequiredViewAsType(source, R.id.kv_valid_time, "field 'mKvValidTime'", KeyValueView.class);
    target.mLlTwoCode = finder.findRequiredViewAsType(source, R.id.ll_two_code, "field 'mLlTwoCode'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws rather than ignoring a repeat call, so a double unbind shows up at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleBar = null;
    target.twoCode = null;
    target.mKvVisitorAddress = null;
    target.mKvVisitingTime = null;
    target.mTvHint = null;
    target.mKvValidTime = null;
    target.mLlTwoCode = null;

    this.target = null;
  }
}
