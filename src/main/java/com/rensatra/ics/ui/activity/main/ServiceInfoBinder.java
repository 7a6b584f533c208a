/*
 * Looks up the web view, scroll view and title bar of ServiceInfoActivity by id and stores them in
 * the target's fields. unbind() clears those fields and then the target, so a second unbind throws
 * IllegalStateException.
 */
package com.rensatra.ics.ui.activity.main;

import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.view.ImageWebView;
import com.rensatra.ics.ui.view.TitleBar;

public class ServiceInfoBinder<T extends ServiceInfoActivity> implements Unbinder {
  protected T target;

  public ServiceInfoBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.webView = finder.findRequiredViewAsType(source, R.id.wb_content_detail, "field 'webView'", ImageWebView.class);
    target.scrollView = finder.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    target.titleBar = finder.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The null target is the marker left by an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.webView = null;
    target.scrollView = null;
    target.titleBar = null;

    this.target = null;
  }
}
