/*
 * Displays an agreement page in a WebView. onCreate binds the views, then loadData reads the
 * agreementUrl extra, configures zooming and wide-viewport layout, and loads the page relative to
 * UrlConfig.baseUrl. The title bar's left view closes the screen.
 */
package com.rensatra.ics.ui.activity.myPurse;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.activity.BaseActivity.BaseActivity;
import com.rensatra.ics.ui.view.TitleBar;
import com.rensatra.ics.urlSelect.UrlConfig;

public class ICSAgreementActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.web_view)
    WebView webView;

    protected void initTitleBar() {
        titleBar.setLeftViewOnClickListener(view -> finish());
    }

    @Override
    public void loadData() {
        super.loadData();
        String agreementUrl = getIntent().getStringExtra("agreementUrl");
        // A missing or empty path leaves the WebView unconfigured and blank.
        if(TextUtils.isEmpty(agreementUrl)) {
            return;
        }
        WebSettings settings = webView.getSettings();
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDisplayZoomControls(false);
        settings.setBuiltInZoomControls(true);
        settings.setSupportZoom(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // The extra is joined to baseUrl by plain concatenation with no separator added, so it
        // must already carry any needed slash.
        webView.loadUrl(UrlConfig.baseUrl + agreementUrl);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ics_agreement);
        ButterKnife.bind(this);
        loadData();
        initTitleBar();
    }
}
