/*
 * Binds the visitor two-dimensional-code activity's title bar, container, code image, address,
 * visiting-time and validity texts and a WebView, and clears them on unbind. Each field is
 * resolved from source by resource id. After unbind the fields are null, and a second call throws
 * IllegalStateException.
 */
package com.rensatra.ics.ui.activity;

import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.view.TitleBar;

public class VisitorTwoDCActivityBinder<T extends VisitorTwoDCActivity> implements Unbinder { protected T activity;

  public VisitorTwoDCActivityBinder(T activity, Finder finder, Object source) {
    this.activity = activity;

    activity.mTitleBar = finder.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    activity.llVisitor = finder.findRequiredViewAsType(source, R.id.ll_visitor_two_dimensional, "field 'llVisitor'", LinearLayout.class);
    // ivDimensional holds the ImageView at iv_dimensional_code; this binder does not set any image
    // on it.
    activity.ivDimensional = finder.findRequiredViewAsType(source, R.id.iv_dimensional_code, "field 'ivDimensional'", ImageView.class);
    activity.tvAddress = finder.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    activity.tvVisiting = finder.findRequiredViewAsType(source, R.id.tv_visiting_time, "field 'tvVisiting'", TextView.class);
    activity.tvValid = finder.findRequiredViewAsType(source, R.id.tv_term_of_valid, "field 'tvValid'", TextView.class);
    // The WebView is bound like any other view, and unbind only drops the field, leaving the
    // WebView itself untouched.
    activity.webView = finder.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
  }

  @Override public void unbind() {
    T activity = this.activity;
    // A null activity means the bindings were already cleared by an earlier unbind.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");

    activity.mTitleBar = null;
    activity.llVisitor = null;
    activity.ivDimensional = null;
    activity.tvAddress = null;
    activity.tvVisiting = null;
    activity.tvValid = null;
    activity.webView = null;

    this.activity = null;
  }
}
