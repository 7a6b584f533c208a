/*
 * Binds an ICSAgreementActivity's title bar and web view from a layout source and nulls both on
 * unbind, which may run only once.
 */
package com.rensatra.ics.ui.activity.myPurse;

import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.view.TitleBar;

public class ICSAgreementActivityUnbinder<T extends ICSAgreementActivity> implements Unbinder {
  protected T target;

  public ICSAgreementActivityUnbinder(T target, Finder finder, Object source) {
    // target is stored before the lookups so that unbind can reach it later.
    this.target = target;

    target.titleBar = finder.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.webView = finder.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.webView = null;

    // Clearing target last is what makes any further unbind call throw.
    this.target = null;
  }
}
