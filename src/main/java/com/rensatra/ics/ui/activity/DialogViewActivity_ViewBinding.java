/*
 * Binds four views of the dialog screen's layout, among them a WebView, to fields of the target
 * with ButterKnife; unbind clears them and cannot run twice.
 */
package com.rensatra.ics.ui.activity;

import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.ic.R;

public class DialogViewActivity_ViewBinding<T extends DialogViewActivity> implements Unbinder {
  protected T target;

  public DialogViewActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup throws when the id is missing or the view has a different type.
    target.llToastHelp = finder.findRequiredViewAsType(source, R.id.ll_toast_help, "field 'llToastHelp'", LinearLayout.class);
    target.imageButton = finder.findRequiredViewAsType(source, R.id.imageButton, "field 'imageButton'", ImageButton.class);
    target.mLlQRCode = finder.findRequiredViewAsType(source, R.id.ll_qr_code, "field 'mLlQRCode'", LinearLayout.class);
    target.webView = finder.findRequiredViewAsType(source, R.id.web_generate_qrcode, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws on a second unbind because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llToastHelp = null;
    target.imageButton = null;
    target.mLlQRCode = null;
    target.webView = null;

    this.target = null;
  }
}
