/*
 * Shows the detail page for one at-home service, repair or commodity item, and lets the user
 * favourite it or phone its provider. onCreate binds the views, sizes them in initViews, wires the
 * listeners, reads the contentId and type extras and then calls loadContentDetail. That request
 * stores the parsed ContentDetail in contentDetail. showContentDetail then fills the title, price,
 * summary, description, HTML body and picture carousel from it. The favourite checkbox, the order
 * action and the app bar scroll listener read contentDetail, or the pictures and hasPictures
 * fields that showContentDetail sets, so they either wait on or guard against a finished load.
 */
package com.rensatra.ics.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.http.api.ApiService;
import app.http.client.RetrofitProvider;
import app.http.lifecycle.LifecycleTransformers;
import app.http.observer.ResponseObserver;

import com.rensatra.ics.domain.ContentDetail;
import com.rensatra.ics.domain.Media;
import com.rensatra.ics.domain.UserInfo;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.json.NormalJson;
import com.rensatra.ics.ui.activity.picture.PreviewPictureActivity;
import com.rensatra.ics.ui.adapter.BannerPagerAdapter;
import com.rensatra.ics.ui.layout.LayoutUtils;
import com.rensatra.ics.ui.view.alertView.AlertView;
import com.rensatra.ics.ui.view.alertView.OnAlertItemClickListener;
import com.rensatra.ics.urlSelect.UrlConfig;
import com.rensatra.ics.utils.JsonUtils;
import com.rensatra.ics.utils.common.StringUtils;
import com.rensatra.ics.utils.swpie.SwipeBackActivity;
import com.rensatra.ics.utils.viewUtils.DensityUtils;
import com.rensatra.ics.utils.viewUtils.ResourceUtils;
import com.rensatra.ics.utils.viewUtils.ViewUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.jude.rollviewpager.OnItemClickListener;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.hintview.ColorPointHintView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * 到家服务类 - 商品（工程）详情页面
 */

@SuppressWarnings("unchecked")
public class HousekeepingDetailActivity extends SwipeBackActivity {


    /**
     * The views below are filled by ButterKnife.bind in onCreate, so none of them may be touched
     * before that call.
     */
    @BindView(R.id.tv_housekeeping_detail_title)
    TextView tvTitle;
    @BindView(R.id.btn_housekeeping_detail_order)
    Button btnOrder;
    @BindView(R.id.tv_housekeeping_detail_service_intro)
    TextView tvService;
    @BindView(R.id.tv_housekeeping_detail_summary)
    TextView tvSummary;
    @BindView(R.id.tv_housekeeping_detail_detail)
    TextView tvDetail;

    @BindView(R.id.wb_content_detail)
    WebView webView;


    /**
     * Created while the activity is constructed, so with no looper argument it uses the main
     * thread's looper. A message with what 0 carries a Spanned in obj, which is shown in the
     * detail text view.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if(msg.what == 0) {
                Spanned spanned = (Spanned) msg.obj;
                tvDetail.setText(spanned);
            }
        }
    };

    /**
     * Id of the content to load, read from the contentId extra as a string; it stays null when the
     * extra is absent.
     */
    private String contentId;
    /**
     * Detail kind from the type extra: 1 gives the service title, 2 the maintenance title, and
     * anything else, including the default 0, the commodity title.
     */
    private int type;
    /**
     * The last successfully parsed detail. It is null until loadContentDetail succeeds, and the
     * favourite and order handlers check it before use.
     */
    private ContentDetail contentDetail;

    @BindView(R.id.tv_housekeeping_detail_price)
    TextView tvlPrice;
    @BindView(R.id.tv_housekeeping_detail_service_profile)
    TextView tvServiceProfile;

    @BindView(R.id.rpv_housekeeping_img)
    RollPagerView rpvCarouse;
    private BannerPagerAdapter pictureAdapter;
    /**
     * Starts as the empty list from initCarousel and is replaced by the loaded picture list, which
     * may be null; the carousel click handler reads it.
     */
    private List<Media> pictures;

    @BindView(R.id.tool_bar)
    Toolbar toolBar;
    @BindView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;
    @BindView(R.id.title_bar)
    RelativeLayout titleBar;
    @BindView(R.id.iv_bar_back2)
    ImageView ivBarBack2;
    @BindView(R.id.tv_title_bar_middle_text2)
    TextView tvTitleBarMiddleText2;
    @BindView(R.id.cb_title_bar_checked2)
    CheckBox cbTitleBarChecked2;
    @BindView(R.id.main_content)
    CoordinatorLayout mRoot;
    /**
     * True only when the loaded detail has at least one picture; it gates the title fade in the
     * app bar offset listener.
     */
    private boolean hasPictures;


    /***
     * 加载详情
     */
    private void loadContentDetail() {
        // The query is siteId plus contentId; siteId comes from the shared static user info.
        Map<String, Object> params = new HashMap<>();
        params.put("siteId", UserInfo.siteId);
        params.put("contentId", contentId);

        // bindLifecycle ties the request to this activity. The loading indicator shows on
        // subscribe and hides on termination, whether the request succeeds or fails.
        RetrofitProvider.getInstance().getRetrofit().create(ApiService.class)
                .getWithQuery(getString(R.string.url_get_content_detail), params)
                .compose(LifecycleTransformers.bindLifecycle(context))
                .doOnSubscribe(disposable -> {
                    showLoading();
                })
                .doOnTerminate(() -> {
                    hideLoading();
                })
                .subscribe(new ResponseObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(String json) {
                        NormalJson<ContentDetail> normalJson = JsonUtils.parseObject(context, json, ContentDetail.class, true);
                        // A null result or a null payload leaves the page unfilled and the
                        // previous contentDetail unchanged; network failures are ignored too.
                        if (normalJson != null && normalJson.getObj() != null) {
                            contentDetail = normalJson.getObj();
                            showContentDetail();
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
     * 初始化轮播
     */
    private void initCarousel() {
        // An empty list is handed to the adapter so the carousel has data to bind before the
        // request returns.
        pictures = new ArrayList<>();

        // The carousel height is fixed at 450 dp, converted to pixels for this screen's density.
        ViewUtils.setHeight(rpvCarouse, DensityUtils.dp2px(context, 450));

        rpvCarouse.setPlayDelay(0);
        rpvCarouse.setAnimationDurtion(500);
        // Page indicator dots are white for the current page and light grey for the rest.
        rpvCarouse.setHintView(new ColorPointHintView(context, Color.WHITE, Color.parseColor("#C8C8C8")));

        pictureAdapter = new BannerPagerAdapter(rpvCarouse);
        rpvCarouse.setAdapter(pictureAdapter);

        pictureAdapter.setMediaList(pictures);
        pictureAdapter.notifyDataSetChanged();
    }

    private void layoutViews() {
        // Every size is given in dp and converted with dp2px, so spacing scales with density. Text
        // sizes come from integer resources.
        ViewUtils.setMargins(tvTitle, DensityUtils.dp2px(context, 24), DensityUtils.dp2px(context, 20),
                DensityUtils.dp2px(context, 24), DensityUtils.dp2px(context, 18));
        ViewUtils.setTextSize(tvTitle, ResourceUtils.getInteger(R.integer.title_middle_text_size));

        ViewUtils.setTextSize(tvlPrice, ResourceUtils.getInteger(R.integer.text_hint_size));
        ViewUtils.setMargins(tvlPrice, DensityUtils.dp2px(context, 24), DensityUtils.dp2px(context, 0),
                DensityUtils.dp2px(context, 24), DensityUtils.dp2px(context, 24));

        ViewUtils.setWidth(btnOrder, DensityUtils.dp2px(context, 120));
        ViewUtils.setHeight(btnOrder, DensityUtils.dp2px(context, 50));
        ViewUtils.setTextSize(btnOrder, ResourceUtils.getInteger(R.integer.text_hint_size));
        ViewUtils.setMargins(btnOrder, 0, DensityUtils.dp2px(context, 10), DensityUtils.dp2px(context, 28), 0);

        ViewUtils.setMargins(tvService, DensityUtils.dp2px(context, 24), DensityUtils.dp2px(context, 20),
                DensityUtils.dp2px(context, 24), DensityUtils.dp2px(context, 18));
        ViewUtils.setTextSize(tvService, ResourceUtils.getInteger(R.integer.title_middle_text_size));

        ViewUtils.setMargins(tvSummary, DensityUtils.dp2px(context, 24), DensityUtils.dp2px(context, 0),
                DensityUtils.dp2px(context, 24), DensityUtils.dp2px(context, 24));
        ViewUtils.setTextSize(tvSummary, ResourceUtils.getInteger(R.integer.text_hint_size));

        ViewUtils.setMargins(tvServiceProfile, DensityUtils.dp2px(context, 24), DensityUtils.dp2px(context, 0),
                DensityUtils.dp2px(context, 24), DensityUtils.dp2px(context, 24));
        ViewUtils.setTextSize(tvServiceProfile, ResourceUtils.getInteger(R.integer.text_hint_size));
    }


    private void showContentDetail() {
        // A null detail closes the page instead of showing empty fields.
        if (contentDetail != null) {
            tvTitle.setText(contentDetail.getTitle());
            // The checkbox is checked when the item cannot be collected, meaning it is already a
            // favourite.
            cbTitleBarChecked2.setChecked(!contentDetail.isCanCollect());
            // getAttr() is dereferenced without a check, so the detail must carry attributes. An
            // empty service money value shows the price_null string.
            if (!StringUtils.isEmpty(contentDetail.getAttr().getServiceMoney())) {
                // For example, "199" becomes "￥199"; Locale.CHINA fixes the formatting locale.
                tvlPrice.setText(String.format(Locale.CHINA, "￥%s", contentDetail.getAttr().getServiceMoney()));
            } else {
                tvlPrice.setText(R.string.price_null);
            }

            tvSummary.setText(contentDetail.getSummary());
            tvServiceProfile.setText(contentDetail.getAttr().getServiceDescription());
            String txt = contentDetail.getTxt();
            // An empty body skips the web view entirely, leaving it blank.
            if (!StringUtils.isEmpty(txt)) {
                WebSettings settings = webView.getSettings();
                // Single-column layout fits the text to the screen width.
                settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//单列显示
                // JavaScript must be on, or the appended image script would not run.
                settings.setJavaScriptEnabled(true);

                // The body is loaded with the site base URL, so relative image and link paths
                // resolve against it. The appended script makes every img at most the page width,
                // block-level and centred.
                webView.loadDataWithBaseURL(UrlConfig.BASE_URL, txt + "<script>\n" +
                        "\tvar imgs = document.getElementsByTagName('img');\n" +
                        "\tfor(var i=0;i<imgs.length;i++){\n" +
                        "\t\timgs[i].style.maxWidth = '100%';\n" +
                        "\t\timgs[i].style.display = 'block';\n" +
                        "\t\timgs[i].style.margin = '0 auto';\n" +
                        "\t}\n" +
                        "</script>", "text/html", "utf-8", null);
            }


            pictures = contentDetail.getPictures();
            // With pictures, the carousel shows them and the title fades through hasPictures.
            // Without pictures, the carousel is removed and the title stays solid white.
            if (pictures != null && pictures.size() > 0) {
                rpvCarouse.setVisibility(View.VISIBLE);
                pictureAdapter.setMediaList(pictures);
                hasPictures = true;
                pictureAdapter.notifyDataSetChanged();
            } else {
                hasPictures = false;
                tvTitleBarMiddleText2.setTextColor(Color.WHITE);
                rpvCarouse.setVisibility(View.GONE);
            }
            // The bar title is made visible only once a detail has been shown.
            tvTitleBarMiddleText2.setVisibility(View.VISIBLE);

        } else {
            finish();
        }
    }

    private void bindListeners() {
        // By the time this runs the CheckBox has already toggled, so isChecked() gives the state
        // the user asked for.
        cbTitleBarChecked2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (contentDetail == null) return;
                Map<String, Object> params = new HashMap<>();
                params.put("siteId", UserInfo.siteId);
                // Uses the id from the loaded detail rather than the contentId extra.
                params.put("contentId", contentDetail.getId());

                RetrofitProvider.getInstance().getRetrofit().create(ApiService.class)
                        .getWithQuery("product/collect.app", params)
                        .compose(LifecycleTransformers.bindLifecycle(context))
                        .doOnSubscribe(disposable -> {
                            showLoading();
                        })
                        .doOnTerminate(() -> {
                            hideLoading();
                        })
                        .subscribe(new ResponseObserver<ResponseBody>() {
                            @Override
                            public void onSuccess(String txt) {
                                // Any non-null parse result counts as success, and the toast
                                // matches the new checked state.
                                boolean success = JsonUtils.parse(context, txt) != null;
                                if (success) {
                                    if (cbTitleBarChecked2.isChecked()) {
                                        showToast(R.string.collection_success, Toast.LENGTH_SHORT);
                                    } else {
                                        showToast(R.string.cancel_collection_success, Toast.LENGTH_SHORT);
                                    }

                                } else {
                                    if (cbTitleBarChecked2.isChecked()) {
                                        showToast(R.string.collection_error, Toast.LENGTH_LONG);
                                    } else {
                                        showToast(R.string.collection_error, Toast.LENGTH_LONG);
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Throwable e) {
                                // On a network or server failure, the checkbox is flipped back to
                                // its state before the click.
                                cbTitleBarChecked2.setChecked(!cbTitleBarChecked2.isChecked());
                                showToast(R.string.collection_error, Toast.LENGTH_LONG);
                            }

                            @Override
                            public void onComplete() {

                            }
                        });

            }
        });
        rpvCarouse.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Paths are collected in carousel order, so position selects the tapped picture in
                // the preview.
                if (pictures != null && pictures.size() > 0) {
                    List<String> picturePaths = new ArrayList<>();
                    for (Media media : pictures) {
                        picturePaths.add(media.getPath());
                    }

                    PreviewPictureActivity.start(context, position, picturePaths);
                }
            }
        });
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (hasPictures) {
                    // verticalOffset runs from 0 when expanded to a negative value when collapsed,
                    // and the denominator is also negative, so percentage grows from 0 to 1. For
                    // example, an app bar of 900 px and a toolbar of 176 px with an offset of -362
                    // give 0.5 and alpha 127. This relies on setSupportActionBar having run in
                    // initViews.
                    float percentage = (float) verticalOffset / (float) (getSupportActionBar().getHeight() - appBarLayout.getHeight());
                    tvTitleBarMiddleText2.setTextColor(Color.argb((int) (255 * percentage), 255, 255, 255));
                }
            }
        });
        ivBarBack2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void initViews() {
        // The toolbar becomes the support action bar, whose height the offset listener uses.
        setSupportActionBar(toolBar);
        ViewUtils.setHeight(toolBar, DensityUtils.dp2px(context, 88));
        LayoutUtils.setCheckItem(titleBar, ivBarBack2,
                tvTitleBarMiddleText2, cbTitleBarChecked2);

        // The carousel is set up before any load so that showContentDetail can reuse its adapter.
        initCarousel();
        layoutViews();
        //使详情文本可滚动
        tvDetail.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    /**
     * Picks the title from the type field, which onCreate assigns just before calling, so the
     * argument and the field hold the same value.
     */
    public void setTitleByType(int type) {
        switch (this.type) {
            case 1:
                tvTitleBarMiddleText2.setText(R.string.service_detail);
                break;
            case 2:
                tvTitleBarMiddleText2.setText(R.string.maintenance_detail);
                break;
            default:
                tvTitleBarMiddleText2.setText(R.string.commodity_detail);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back first steps through the web history inside the body before leaving the screen.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_housekeeping_detail_title);
        // ButterKnife.bind must precede initViews and bindListeners, since both use the bound
        // views. context is also set first because dp2px and the requests use it.
        ButterKnife.bind(this);
        context = this;

        initViews();
        bindListeners();

        if (getIntent().hasExtra("contentId")) {
            // getSerializableExtra accepts any serializable id type, and String.valueOf turns it
            // into text for the query.
            contentId = String.valueOf(getIntent().getSerializableExtra("contentId"));
        }

        if (getIntent().hasExtra("type")) {
            // setTitleByType runs only when the type extra is present.
            type = getIntent().getIntExtra("type", 0);
            setTitleByType(type);
        }

        // The load runs after contentId is read; without the extra, the request is sent with a
        // null contentId.
        loadContentDetail();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The web view is detached from its children and destroyed, with any error from destroy
        // ignored, and then the reference is dropped.
        if (webView != null) {
            webView.removeAllViews();
            try {
                webView.destroy();
            } catch (Throwable ignore) {
            }
            webView = null;
        }
    }

    /**
     * Takes a View so it can serve as a click handler. Without a loaded detail or a phone number,
     * it only shows an error toast.
     */
    public void order(View v) {
        if (contentDetail == null || TextUtils.isEmpty(contentDetail.getAttr().getTel())) {
            showToast(R.string.get_phone_error, Toast.LENGTH_LONG);
            return;
        }

        // The action sheet lists the phone number as its only item, along with a cancel button.
        AlertView alertView = new AlertView(null, null, "取消", null, new String[]{contentDetail.getAttr().getTel()},
                context, AlertView.Style.ActionSheet, new OnAlertItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                // Position 0 is the number. ACTION_DIAL opens the dialer with the number filled
                // in, without placing the call.
                if (position == 0) {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    Uri data = Uri.parse("tel:" + contentDetail.getAttr().getTel());
                    intent.setData(data);
                    startActivity(intent);
                }
            }
        });
        alertView.setCancelable(true);
        alertView.show();
    }
}
