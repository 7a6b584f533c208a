/*
 * Shows the visitor pass built from the intent extras that the registration screen sends: asset
 * name, formatted arrival time, raw arrival milliseconds and QR URL. initView fills the labels,
 * loads the URL into the image view with Glide and into the WebView, and computes an end time one
 * hour after arrival. The title bar's right view opens a ShareSDK one-key share of the URL.
 * onClick routes the cancel, WeChat and QQ views to closing the popup or to the direct share
 * helpers. The PlatformActionListener callbacks turn the direct WeChat share's result into
 * messages.
 */
package com.rensatra.ics.ui.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.bumptech.glide.Glide;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.activity.BaseActivity.BaseActivity;
import com.rensatra.ics.ui.view.TitleBar;
import com.rensatra.ics.utils.common.DateUtils;
import com.rensatra.ics.utils.viewUtils.ViewHelper;

import java.util.HashMap;
import java.util.Locale;

import org.xutils.common.util.LogUtil;

public class VisitorTwoDCActivity extends BaseActivity implements View.OnClickListener, PlatformActionListener {

    @BindView(R.id.title_bar)
    TitleBar mTitleBar;

    @BindView(R.id.web_view)
    WebView webView;

    @BindView(R.id.ll_visitor_two_dimensional)
    LinearLayout llVisitor;

    @BindView(R.id.tv_visiting_time)
    TextView tvVisiting;

    @BindView(R.id.tv_address)
    TextView tvAddress;

    @BindView(R.id.tv_term_of_valid)
    TextView tvValid;

    @BindView(R.id.iv_dimensional_code)
    ImageView ivDimensional;

    private PopupWindow popupWindow;
    /**
     * The QR URL from the intent, used for the image, the WebView and every share method.
     */
    private String qrUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visitor_two_dimensional_code_new);
        ButterKnife.bind(this);
        ViewHelper.setup(this);
        initView();
        bindTitleBarActions();
    }

    @Override
    protected void initView() {
        super.initView();
        String address = getIntent().getStringExtra("address");
        String arriveTime = getIntent().getStringExtra("arriveTime");
        String validTime;
        // A missing validTime extra gives 0L.
        Long time = getIntent().getLongExtra("validTime", 0L);

        // Hour and minute come from the raw milliseconds, while the prefix is the already
        // formatted arriveTime string. Example: an arrival at 23:15 gives (23 + 1) % 24 = 0, so
        // the text ends in -00:15 and the date part is unchanged.
        int hour = DateUtils.getHour(time);
        int min = DateUtils.getMinute(time);
        // The end time is the arrival time plus one hour, as HH:mm.
        validTime = String.format(Locale.CHINA, "%s-%02d:%02d", arriveTime, (hour + 1) % 24, min);
        qrUrl = getIntent().getStringExtra("url");

        // If the URL cannot be loaded as an image, the default icon resource is shown instead.
        Glide.with(mContext)
                .load(qrUrl)
                .error(R.mipmap.icon_default)
                .into(ivDimensional);
        tvAddress.setText(String.format(Locale.CHINA, "%s%s", "访客地址：", address));
        tvValid.setText(String.format(Locale.CHINA, "%s%s", "有效期：", validTime));
        tvVisiting.setText(String.format(Locale.CHINA, "%s%s", "到访时间：", arriveTime));
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setUseWideViewPort(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setDisplayZoomControls(false);

        // JavaScript stays off. The later call that sets automatic window opening to false
        // overrides the true set above.
        settings.setJavaScriptEnabled(false);
        settings.setAllowFileAccess(true);
        settings.setBuiltInZoomControls(true);
        settings.setSupportZoom(true);
        settings.setLoadWithOverviewMode(true);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setBlockNetworkImage(false);
        settings.setAppCacheEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(false);
        webView.loadUrl(qrUrl);
    }

    private void bindTitleBarActions() {
        // Sharing is wired only to the title bar's right view.
        mTitleBar.setRightViewOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareAll();
            }
        });

    }

    private void shareAll() {
        // Nothing is shared without a QR URL.
        if (TextUtils.isEmpty(qrUrl)) {
            return;
        }
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        // For WeChat and WeChat Moments the parameters are replaced with share type 4, the fixed
        // title, the click-detail text and the QR URL as both title link and link. Other platforms
        // keep the values set below.
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams sp) {
                if (platform.getName().equalsIgnoreCase(Wechat.NAME) || platform.getName().equalsIgnoreCase(WechatMoments.NAME)) {
                    sp.setShareType(4);
                    sp.setTitle("青松家园授权");
                    sp.setText(getString(R.string.click_detail));
                    sp.setTitleUrl(qrUrl);
                    sp.setUrl(qrUrl);

                }
            }
        });
        oks.setTitle("青松家园授权");
        oks.setTitleUrl(qrUrl);
        oks.setText(getString(R.string.click_detail));
        oks.setUrl(qrUrl);
        // The app logo, scaled to 108 by 108 pixels with filtering, is attached as image data.
        Bitmap original = BitmapFactory.decodeResource(this.getResources(), R.mipmap.logo);
        Bitmap bitmap = Bitmap.createScaledBitmap(original, 108, 108, true);
        oks.setImageData(bitmap);
        oks.setSite(mContext.getString(com.rensatra.ics.ic.R.string.app_name));
        oks.show(mContext);
    }

    /**
     * Sends the QR URL to QQ as both the image and the title link, through the one-key share UI.
     */
    private void shareToQQ() {
        OnekeyShare oks = new OnekeyShare();
        oks.setImageUrl(qrUrl);
        oks.setTitleUrl(qrUrl);
        oks.setText("青松家园访客授权");
        oks.setTitle("青松家园");
        oks.setPlatform(QQ.NAME);
        oks.show(mContext);
    }

    /**
     * Shares straight through the WeChat platform without the share UI. This activity is set as
     * the listener, so the callbacks below receive the result.
     */
    private void shareToWechat() {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setText("青松家园访客社区");
        sp.setImageUrl(qrUrl);
        sp.setTitleUrl(qrUrl);

        Platform weChat = ShareSDK.getPlatform(Wechat.NAME);
        weChat.setPlatformActionListener(this);// 设置分享事件回调
        weChat.share(sp);

    }

    /**
     * Each result callback shows a status message. The error callback also logs the throwable.
     */
    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        showMessage("分享成功");
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        LogUtil.e(throwable.toString());
        showMessage("分享失败");
    }

    @Override
    public void onCancel(Platform platform, int i) {
        showMessage("取消分享");
    }

    @Override
    public void onClick(View v) {

        // Cancel dismisses the popup only if one exists and is showing. The WeChat and QQ ids
        // start the direct shares.
        switch (v.getId()) {
            case R.id.btn_cancel:
                if (popupWindow != null && popupWindow.isShowing()) popupWindow.dismiss();
                break;
            case R.id.tv_weichat:
                shareToWechat();
                break;
            case R.id.tv_qq:
                shareToQQ();
                break;
            default:
                break;
        }
    }
}
