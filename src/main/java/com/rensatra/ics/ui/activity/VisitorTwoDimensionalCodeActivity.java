/*
 * Shows a visitor pass or access card code page in a WebView and lets the user share its link.
 * onCreate sets the layout, runs xUtils and ButterKnife injection, and applies fixed margins and
 * text sizes. It then branches on the AccessFragment extra: if present, the three detail rows are
 * hidden and only the url extra is loaded; otherwise the address, arrive time and valid time
 * extras also fill those rows. After each page load, injected script hides several page sections,
 * and onDestroy tears the WebView down.
 */
package com.rensatra.ics.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.layout.LayoutUtils;
import com.rensatra.ics.ui.activity.BaseActivity.BaseActivity;
import com.rensatra.ics.ui.view.KeyValueView;
import com.rensatra.ics.ui.view.TitleBar;
import com.rensatra.ics.urlSelect.UrlConfig;
import com.rensatra.ics.utils.viewUtils.ResourceUtils;

import org.xutils.x;

public class VisitorTwoDimensionalCodeActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.ll_two_code)
    LinearLayout mLlTwoCode;

    @BindView(R.id.kv_valid_time)
    KeyValueView mKvValidTime;
    @BindView(R.id.kv_visitor_address)
    KeyValueView mKvVisitorAddress;
    @BindView(R.id.kv_visiting_time)
    KeyValueView mKvVisitingTime;
    @BindView(R.id.tv_hint)
    TextView mTvHint;
    @BindView(R.id.two_code)
    WebView twoCode;


    /**
     * Reads four extras; any missing one yields null, which is passed on unchanged.
     */
    private void fillVisitorInfo() {
        String address = getIntent().getStringExtra("address");
        String arriveTime = getIntent().getStringExtra("arriveTime");
        String url = getIntent().getStringExtra("url");
        String validTime = getIntent().getStringExtra("validTime");

        loadTwoCodeUrl(url);
        mKvVisitorAddress.setValue(address);
        mKvVisitingTime.setValue(arriveTime);
        mKvValidTime.setValue(validTime);
    }

    private void applyLayoutSettings() {
        LayoutUtils.setMargins(mLlTwoCode, 27, 128, 27, 100);
        LayoutUtils.setMargins(twoCode, 0, 0, 0, 100);

        // The address row gets a top margin of 32, twice that of the other two rows, and all three
        // use the big content text size.
        setupKeyValueView(mKvValidTime, 16);
        setupKeyValueView(mKvVisitingTime, 16);
        setupKeyValueView(mKvVisitorAddress, 32);

        LayoutUtils.setMargins(mTvHint, 0, 30, 0, 0);
    }

    private void setupKeyValueView(KeyValueView view, int marginTop) {
        view.setKeySize(ResourceUtils.getInteger(R.integer.text_content_big_size));
        view.setValueSize(ResourceUtils.getInteger(R.integer.text_content_big_size));
        LayoutUtils.setMargins(view, 0, marginTop, 0, 0);
    }

    private void loadTwoCodeUrl(String url) {
        twoCode.loadUrl(url);
        WebSettings settings = twoCode.getSettings();
        // JavaScript must be enabled for the javascript: URLs in onPageFinished to run.
        settings.setJavaScriptEnabled(true);
        twoCode.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Defines a helper that collects the div elements under parent whose className
                // equals mClass exactly, so a div with any extra class is not matched.
                view.loadUrl("javascript:function getClass(parent,mClass){var aEle=parent.getElementsByTagName('div');var aResult=[];var i=0;for(i<0; i<aEle.length; i++) {if(aEle[i].className==mClass){aResult.push(aEle[i]);}};return aResult;}");
                // hideOther hides the first match of each class string, then the elements with the
                // ids header, footer and roomInfo; if any of them is absent, the script throws at
                // that step and skips the rest.
                view.loadUrl("javascript:function hideOther() {getClass(document,'horizontal-padding')[0].style.display='none';getClass(document,'text-right horizontal-padding vertical-margin')[0].style.display='none';document.getElementById('header').style.display='none';document.getElementById('footer').style.display='none';document.getElementById('roomInfo').style.display='none';}");
                // Runs after loading has finished, so the targeted elements exist, and it runs
                // again on every later page load.
                view.loadUrl("javascript:hideOther();");
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link opens inside this WebView, and returning true marks the navigation as
                // handled.
                view.loadUrl(url);
                return true;
            }
        });
    }

    @Override
    protected void initViews() {
        super.initViews();
        applyLayoutSettings();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visitor_two_dimensional_code);
        x.view().inject(this);
        ButterKnife.bind(this);
        initViews();

        //处理门禁卡
        if (getIntent().hasExtra("AccessFragment")) {
            mKvVisitorAddress.setVisibility(View.GONE);
            mKvValidTime.setVisibility(View.GONE);
            mKvVisitingTime.setVisibility(View.GONE);
            String url = getIntent().getStringExtra("url");
            loadTwoCodeUrl(url);
        } else {
            fillVisitorInfo();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Child views are removed before destroy, and the field is then dropped so the activity no
        // longer references the WebView.
        if (twoCode != null) {
            twoCode.removeAllViews();
            try {
                twoCode.destroy();
            } catch (Throwable ex) {

            }
            twoCode = null;
        }
    }

    /**
     * The url extra serves as the title link, share link and site link; the address extra becomes
     * the share text only when it is non-empty.
     */
    public void share(View view) {
        String url = getIntent().getStringExtra("url");
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        // 标题
        oks.setTitle("门禁卡");
        // 标题链接
        oks.setTitleUrl(url);
        // 分享文本
        String address = getIntent().getStringExtra("address");
        if (!TextUtils.isEmpty(address)){
            oks.setText(address);}
        // 分享链接
        oks.setUrl(url);
        // 图片的网络路径
        oks.setImageUrl(UrlConfig.BASE_URL + "res/community/appimg/logo.png");
        // 网站名称
        oks.setSite(mContext.getString(com.rensatra.ics.ic.R.string.app_name));
        // 网站地址
        oks.setSiteUrl(url);
        // 启动分享GUI
        oks.show(mContext);
    }
}
