package com.rensatra.ics.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.rensatra.ics.domain.Advertisement;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.activity.BaseActivity.BaseActivity;

/**
 * Shows the advertisement or link it is started with in a WebView.
 * Extra "advertise": 0 = the Serializable "advertisement" (its title, and its url or else its html
 * content); 1 = a plain link given as the "title" and "url" extras.
 */
public class AdvertiseActivity extends BaseActivity {

    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advertise);
        initTitleBar();
        webView = (WebView) findViewById(R.id.wv_advertise);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Links inside the page open in this WebView, not in an outside browser.
        webView.setWebViewClient(new WebViewClient());

        String title = null;
        String url = null;
        String content = null;
        // A missing "advertise" extra defaults to 1, so the plain "title" and "url" extras are
        // read.
        if (getIntent().getIntExtra("advertise", 1) == 0) {
            Advertisement advertisement = (Advertisement) getIntent().getSerializableExtra("advertisement");
            if (advertisement != null) {
                title = advertisement.getTitle();
                url = advertisement.getUrl();
                content = advertisement.getContent();
            }
        } else {
            title = getIntent().getStringExtra("title");
            url = getIntent().getStringExtra("url");
        }
        if (titleBar != null) {
            titleBar.setMiddleText(title == null ? "" : title);
        }
        // A url wins over html content when both are set.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        } else if (!TextUtils.isEmpty(content)) {
            // With a null base url, relative links in the html have no site to resolve against.
            webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
        } else {
            // Nothing to show.
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back first walks back through the pages opened inside the WebView.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // The field is nulled after destroy so onBackPressed no longer touches the WebView.
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
