/*
 * Shows HTML in a web view inside a scroll view, choosing its source in onCreate. The source is
 * content passed in the intent, the service guide fetched for the current site, or an agreement
 * picked by title from a fetched list. Every source appends the same script, which caps each image
 * at the page width and centres it, and then goes through loadHtml. The client from initWebView
 * shows loading while a page loads and hides it when loading ends. It also stops every link the
 * page tries to open and asks the user to confirm before opening that link in AdvertiseActivity.
 */
package com.rensatra.ics.ui.activity.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.http.ui.PrettyProgressDialog;
import app.http.api.ApiService;
import app.http.client.RetrofitProvider;
import app.http.lifecycle.LifecycleTransformers;
import app.http.observer.ResponseObserver;

import com.rensatra.ics.domain.Agreement;
import com.rensatra.ics.domain.UserInfo;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.json.ListJson;
import com.rensatra.ics.json.NormalJson;
import com.rensatra.ics.ui.activity.AdvertiseActivity;
import com.rensatra.ics.ui.activity.BaseActivity.BaseActivity;
import com.rensatra.ics.ui.view.DialogDismisser;
import com.rensatra.ics.ui.view.ImageWebView;
import com.rensatra.ics.ui.view.TitleBar;
import com.rensatra.ics.ui.view.alertView.AlertView;
import com.rensatra.ics.urlSelect.UrlConfig;
import com.rensatra.ics.utils.JsonUtils;
import com.rensatra.ics.utils.LogUtils;
import com.rensatra.ics.utils.common.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * Describe: 服务指南、协议及传入内容的网页展示
 *
 */
public class ServiceInfoActivity extends BaseActivity {

    /**
     * Bound by ButterKnife.bind in onCreate. They are null before that call, so nothing may touch
     * them earlier.
     */
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.wb_content_detail)
    ImageWebView webView;
    @BindView(R.id.scroll_view)
    ScrollView scrollView;

    /**
     * Set only when the intent carries a "content" extra. It then holds the cleaned page with the
     * image script added.
     */
    private String content;

    /**
     * Sends siteId as a query parameter. The page is shown only when the response parses, its code
     * is exactly "200", and its obj is a non-empty string. Any other outcome, including onFailure,
     * leaves the web view blank.
     */
    private void loadServiceInfo() {
        Map<String, Object> params = new HashMap<>();
        params.put("siteId", UserInfo.siteId);

        RetrofitProvider.getInstance().createDefaultRetrofit().create(ApiService.class)
                .getWithQuery(context.getString(R.string.url_get_service_info), params)
                .compose(LifecycleTransformers.bindLifecycle(ServiceInfoActivity.this))
                .subscribe(new ResponseObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(String data) {
                        NormalJson info = JsonUtils.parseNormalJson(context, data, String.class);
                        if (info != null) {
                            if (info.getCode().equals("200")) {
                                String s = (String) info.getObj();
                                if (!TextUtils.isEmpty(s)) {
                                    // The script goes at the end of the markup, so the img
                                    // elements before it already exist when it runs.
                                    s += "<script>\n" +
                                            "\tvar imgs = document.getElementsByTagName('img');\n" +
                                            "\tfor(var i=0;i<imgs.length;i++){\n" +
                                            "\t\timgs[i].style.maxWidth = '100%';\n" +
                                            "\t\timgs[i].style.display = 'block';\n" +
                                            "\t\timgs[i].style.margin = '0 auto';\n" +
                                            "\t}\n" +
                                            "</script>";
                                    loadHtml(s);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Opens the screen with only a title. onCreate then picks the source from that title: exactly
     * "服务指南" loads the service guide, and a title containing "用户" or "隐私" loads an agreement. For
     * any other title nothing is loaded.
     */
    public static void startWithTitle(Context context, String title) {
        context.startActivity(new Intent(context, ServiceInfoActivity.class).putExtra("title", title));
    }

    /**
     * The content must be non-empty. Otherwise onCreate finishes the activity at once.
     */
    public static void startWithContent(String content, Context context, String title) {
        context.startActivity(new Intent(context, ServiceInfoActivity.class).putExtra("content", content).putExtra("title", title));
    }

    /**
     * Chooses the agreement kind from the title. A title "用户协议" gives type "用户", while any title
     * without "用户", such as "隐私政策", gives "隐私". A progress dialog is shown on subscribe and closed
     * on terminate, so it also closes when the request fails.
     */
    private void loadAgreement(String title) {
        String type;
        if (title.contains("用户")) {
            type = "用户";
        } else {
            type = "隐私";
        }
        RetrofitProvider.getInstance().createDefaultRetrofit().create(ApiService.class)
                .get(getString(R.string.url_get_agreement))
                .compose(LifecycleTransformers.bindLifecycle(ServiceInfoActivity.this))
                .doOnSubscribe(disposable -> PrettyProgressDialog.showDialog(context))
                .doOnTerminate(PrettyProgressDialog::close)
                .subscribe(new ResponseObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(String data) {
                        ListJson<Agreement> info = JsonUtils.parseListJson(context, data, Agreement.class, false);
                        List<Agreement> agreements;
                        if (info != null) {
                            agreements = info.getObjs();
                            if (agreements != null && agreements.size() > 0) {
                                for (Agreement a : agreements) {
                                    // The match is a substring test on the agreement's type. Every
                                    // matching entry is loaded in list order, and each load
                                    // replaces the previous page, so the last match is the one
                                    // that stays shown.
                                    if (a.getType().contains(type)) {
                                        String s = a.getContent() + "<script>\n" +
                                                "\tvar imgs = document.getElementsByTagName('img');\n" +
                                                "\tfor(var i=0;i<imgs.length;i++){\n" +
                                                "\t\timgs[i].style.maxWidth = '100%';\n" +
                                                "\t\timgs[i].style.display = 'block';\n" +
                                                "\t\timgs[i].style.margin = '0 auto';\n" +
                                                "\t}\n" +
                                                "</script>";
                                        loadHtml(s);
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * webView is null once onDestroy has run, so a response that arrives after the screen is gone
     * is dropped here. The base URL lets relative image and link addresses in the HTML resolve
     * against UrlConfig.baseUrl. The single-column layout fits the text to the screen width.
     */
    private void loadHtml(String data) {
        if (webView != null) {
            webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            webView.loadDataWithBaseURL(UrlConfig.baseUrl, data, "text/html", "utf-8", null);
        }
    }

    /**
     * Must run after ButterKnife.bind and before any loadHtml call, so that the first page load
     * already goes through this client.
     */
    protected void initWebView() {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                webView.setImageClickListner();
                webView.requestPageSource(view);
                hideLoading();

                // Measures the web view with an unspecified spec of size 0 in both directions, so
                // no size limit applies when its size is measured after each load.
                int w = View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED);
                int h = View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED);
                webView.measure(w, h);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                showLoading();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // A load error shows the network-state toast and closes any dialog held by
                // DialogDismisser.
                showToast(R.string.check_network_state, 1);
                DialogDismisser.dismiss();
            }

            // Returning true keeps the web view on the current page for every link. Only position
            // 0 in the confirm dialog opens the URL, in AdvertiseActivity with advertise set to 1.
            // Any other choice does nothing.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                AlertView alertView = new AlertView("免责声明", "您即将访问外部链接，可能存在一定的风险，责任与星河家园无关，点击确认后访问。", "取消", new String[]{"确定"},
                        null, context, AlertView.Style.Alert,
                        (o, position) -> {
                            switch (position) {
                                case 0:
                                    Intent intent = new Intent(context, AdvertiseActivity.class);
                                    intent.putExtra("title", "第三方网页");
                                    intent.putExtra("url", url);
                                    intent.putExtra("advertise", 1);
                                    context.startActivity(intent);
                                    break;
                            }
                        });
                alertView.show();
                return true;
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here: setContentView, then bind, then initWebView, because the title bar
        // and web view must exist before the title is set or any HTML is loaded.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_info);
        ButterKnife.bind(this);

        initWebView();

        String title = getIntent().getStringExtra("title");
        titleBar.setMiddleText(title);
        if (getIntent().hasExtra("content")) {
            content = getIntent().getStringExtra("content");
            if (StringUtils.isEmpty(content)) {
                finish();
                return;
            }
            // Removes every "width:" text so inline widths no longer parse. For example,
            // style="width:600px" becomes style="600px", and "max-width:" loses its property name
            // the same way. The page therefore cannot be pushed wider than the screen.
            content = content.replaceAll("width:", "");
            LogUtils.print(content);
            content += "<script>\n" +
                    "\tvar imgs = document.getElementsByTagName('img');\n" +
                    "\tfor(var i=0;i<imgs.length;i++){\n" +
                    "\t\timgs[i].style.maxWidth = '100%';\n" +
                    "\t\timgs[i].style.display = 'block';\n" +
                    "\t\timgs[i].style.margin = '0 auto';\n" +
                    "\t}\n" +
                    "</script>";
            loadHtml(content);
        } else {
            //服务指南
            if (TextUtils.equals("服务指南", title)) {
                loadServiceInfo();
            } else {
                //协议
                if (title.contains("用户") || title.contains("隐私")) {
                    loadAgreement(title);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // removeAllViews runs before destroy. Any throwable from destroy is swallowed so teardown
        // continues, and the field is then nulled so loadHtml ignores late responses.
        super.onDestroy();
        if (webView != null) {
            webView.removeAllViews();
            try {
                webView.destroy();
            } catch (Throwable ex) {
            }
            webView = null;
        }

        // Closes a dialog that may still be open if the activity ends mid-load.
        DialogDismisser.dismiss();
    }
}
