/*
 * Shows a small transparent-themed screen with either red-labelled help lines or a web page from
 * the "url" extra, followed by those same lines. onCreate picks the panel: with "url" the help
 * list is hidden and loadQrCodeUrl fills the QR panel, and without it only the help list shows.
 * initViews then renders the "helps" lines into the help list in both cases, even when that list
 * is hidden.
 */
package com.rensatra.ics.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.activity.BaseActivity.BaseActivity;
import com.rensatra.ics.utils.viewUtils.DensityUtils;
import com.rensatra.ics.utils.viewUtils.ViewUtils;

import java.util.ArrayList;

@Deprecated
public class DialogViewActivity extends BaseActivity {

    @BindView(R.id.ll_toast_help)
    LinearLayout llToastHelp;
    @BindView(R.id.imageButton)
    ImageButton imageButton;
    @BindView(R.id.ll_qr_code)
    LinearLayout mLlQRCode;
    @BindView(R.id.web_generate_qrcode)
    WebView webView;

    /**
     * Set in onCreate before initViews or loadQrCodeUrl iterate it.
     */
    private ArrayList<String> helps;

    /**
     * Renders each help line. The text before the first full-width colour-code "：" is red; when
     * that character is missing or at index 0, the ASCII ":" is used instead. A colon at index 0
     * is never coloured.
     */
    @Override
    protected void initViews() {
        super.initViews();

        ViewUtils.setWidth(llToastHelp, DensityUtils.dp2px(this, 450));
        llToastHelp.removeAllViews();

        for (String help : helps) {
            TextView textView = new TextView(this);
            textView.setPadding(DensityUtils.dp2px(this, 20), DensityUtils.dp2px(this, 20), DensityUtils.dp2px(this, 20), DensityUtils.dp2px(this, 20));

            SpannableStringBuilder style = new SpannableStringBuilder(help);
            // Example: "Step 1: open" has no "：", so index becomes 6 and "Step 1:", colon
            // included, turns red; "：x" with no ":" gives -1 and stays plain.
            int index = help.indexOf("：");
            if (index <= 0) {
                index = help.indexOf(":");
            }

            if (index > 0) {
                ForegroundColorSpan span = new ForegroundColorSpan(Color.RED);
                // Ending at index + 1 colours the colon itself; INCLUSIVE_EXCLUSIVE extends the
                // colour to text inserted at the start but not at the end.
                style.setSpan(span, 0, index + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);//设置指定位置textView的前景色为红色
            }

            textView.setText(style);

            llToastHelp.addView(textView);
        }
    }

    /**
     * Closes with no enter animation and small_2_big as the exit animation;
     * overridePendingTransition must follow finish() to apply to this close.
     */
    public void onClose(View view) {
        finish();
        overridePendingTransition(0, R.anim.small_2_big);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView so the inflated layout uses it.
        setTheme(R.style.Transparent);
        setContentView(R.layout.activity_dialog_view);
        ButterKnife.bind(this);

        // Opened by name, with no "helps" extra, it lists no help lines.
        helps = getIntent().hasExtra("helps") ? getIntent().getStringArrayListExtra("helps") : new ArrayList<String>();

        // With a "url" extra, both loadQrCodeUrl and initViews below render the help lines, one
        // copy into the visible QR panel and one into the hidden help list.
        if (getIntent().hasExtra("url")) {
            llToastHelp.setVisibility(View.GONE);
            mLlQRCode.setVisibility(View.VISIBLE);
            loadQrCodeUrl(getIntent().getStringExtra("url"));
        } else {
            llToastHelp.setVisibility(View.VISIBLE);
            mLlQRCode.setVisibility(View.GONE);
        }

        initViews();
    }

    private void loadQrCodeUrl(String url) {
        super.initViews();
        ViewUtils.setWidth(mLlQRCode, DensityUtils.dp2px(this, 450));

        webView.loadUrl(url);
        // Returning true after loading the URL itself keeps each followed link inside this
        // WebView.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //使用WebView加载显示url
                view.loadUrl(url);
                //返回true
                return true;
            }
        });

        // Same red-label rendering as initViews, appended under the web page.
        for (String help : helps) {
            TextView textView = new TextView(this);
            textView.setPadding(DensityUtils.dp2px(this, 20), DensityUtils.dp2px(this, 20), DensityUtils.dp2px(this, 20), DensityUtils.dp2px(this, 20));

            SpannableStringBuilder style = new SpannableStringBuilder(help);
            int index = help.indexOf("：");
            if (index <= 0) {
                index = help.indexOf(":");
            }

            if (index > 0) {
                ForegroundColorSpan span = new ForegroundColorSpan(Color.RED);
                style.setSpan(span, 0, index + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);//设置指定位置textView的前景色为红色
            }

            textView.setText(style);

            mLlQRCode.addView(textView);
        }
    }
}
