/*
 * Shows one housekeeping service: its price, supplier, memo, sales, HTML introduction, image
 * carousel, custom attributes and a paged list of user reviews, with controls to collect and to
 * book it. onCreate binds the views and builds the carousel and pull-to-refresh layout in
 * initView. readIntentExtras then either binds a ProductDetail passed in the intent or fetches one
 * with loadProductDetail. Once a detail is bound, loadComments fetches the first review page;
 * pulling down repeats the detail fetch and that first page, and pulling up asks for the next
 * page. productDetail, mediaList and the paging fields are shared between these network callbacks,
 * the refresh listener and the click handlers.
 */
package com.rensatra.ics.ui.activity.houseKeeping.detail;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.http.api.ApiService;
import app.http.client.RetrofitProvider;
import app.http.observer.ResponseObserver;
import app.http.lifecycle.LifecycleTransformers;

import com.rensatra.ics.domain.CustomAttr;
import com.rensatra.ics.domain.Media;
import com.rensatra.ics.domain.ProductComment;
import com.rensatra.ics.domain.ProductDetail;
import com.rensatra.ics.domain.UserInfo;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.json.NormalJson;
import com.rensatra.ics.json.PageJson;
import com.rensatra.ics.ui.activity.houseKeeping.HouseKeepingOrderActivity;
import com.rensatra.ics.ui.activity.picture.PreviewPictureActivity;
import com.rensatra.ics.ui.adapter.BannerPagerAdapter;
import com.rensatra.ics.ui.adapter.CommentAdapter;
import com.rensatra.ics.ui.view.SettingItemView;
import com.rensatra.ics.urlSelect.UrlConfig;
import com.rensatra.ics.utils.JsonUtils;
import com.rensatra.ics.utils.common.StringUtils;
import com.rensatra.ics.utils.swpie.SwipeBackActivity;
import com.rensatra.ics.utils.viewUtils.DensityUtils;
import com.rensatra.ics.utils.viewUtils.ResourceUtils;
import com.rensatra.ics.utils.viewUtils.ViewUtils;
import com.rensatra.ics.utils.viewUtils.ViewHelper;
import com.jude.rollviewpager.OnItemClickListener;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.hintview.ColorPointHintView;
import com.lcodecore.tkrefreshlayout.Footer.LoadingView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * 家政服务详情界面
 */
public class HouseKeepingDetailActivity extends SwipeBackActivity {

    @BindView(R.id.rpv_housekeeping_img)
    RollPagerView rpvCarouse;//轮播控件
    @BindView(R.id.tv_housekeeping_detail_title)
    TextView tvServiceName;//服务名
    @BindView(R.id.tv_sale_amount)
    TextView tvSaleAmount;//月销量
    @BindView(R.id.tv_commodity_detail_evaluate)
    TextView tvEvaluateAmount;//评论数量
    @BindView(R.id.tv_house_keeping_detail)
    TextView tvHouseDetail;//服务信息
    @BindView(R.id.btn_housekeeping_detail_order)
    Button btnSubmit;//提交按钮 预定服务
    @BindView(R.id.rv_house_evaluate)
    RecyclerView mRecycleEvaluate;//服务评价
    @BindView(R.id.tv_housekeeping_detail_price)
    TextView tvServicePrice;//服务价格
    @BindView(R.id.wb_content_detail)
    WebView mWebView;
    @BindView(R.id.tv_order_memo)  //服务备注
    TextView tvMemo;
    @BindView(R.id.title_bar)
    RelativeLayout rlTitleBar;//标题栏
    @BindView(R.id.iv_bar_back2)
    ImageView ivBack;//返回
    @BindView(R.id.tv_title_bar_middle_text2)
    TextView tvMidTitle;//中间标题
    @BindView(R.id.cb_title_bar_checked2)
    CheckBox cbCollection;//收藏
    @BindView(R.id.tv_order_supper)
    TextView tvSuppler;//服务提供商
    @BindView(R.id.trfl_house_detail)
    TwinklingRefreshLayout twinklingRefreshLayout;

    @BindView(R.id.ll_custom_attr_service)
    LinearLayout llCostomAttrs;

    /**
     * Created in initCarousel during initView; bindProductDetail hands it new images, so it must
     * exist before any detail is bound.
     */
    private BannerPagerAdapter rollPagerAdapter;
    private CommentAdapter commentAdapter;
    /**
     * Starts as an empty list in initView and is replaced by the detail's images in
     * bindProductDetail; the carousel click handler reads it to build the preview paths.
     */
    private List<Media> mediaList;
    /**
     * Replaced by the first page on initial load or refresh and appended to on load-more; null
     * until a first page has been parsed.
     */
    private List<ProductComment> productComments;//评论列表
    private ProductDetail productDetail;
    private List<String> selectedPaths;//预览图片的列表

    /**
     * Sent as the productId query in both the detail request and the review request.
     */
    private Long productId;
    /**
     * Paging state copied from each parsed review page. currentPage and totalPage both start at 0,
     * so a pull-up before any page has arrived stops at once, because 0 >= 0.
     */
    private int currentPage, pageSize, totalCount, totalPage;
    /**
     * Shown by bindProductDetail as the service intro, or its view is hidden when this is empty.
     */
    private String serviceDesc;

    /**
     * Fetches the detail by siteId and productId. A parsed response is bound and followed by
     * review page 1. The refresh header is finished on a parsed reply, an unparsed reply and a
     * failed request alike, so a pull-down never leaves it open.
     */
    private void loadProductDetail() {
        Map<String, Object> queryMap = new HashMap<>();
        queryMap.put("siteId", UserInfo.siteId);
        queryMap.put("productId", productId);

        RetrofitProvider.getInstance()
                .createDefaultRetrofit()
                .create(ApiService.class)
                .getWithQuery(getString(R.string.url_get_product_detail), queryMap)
                .compose(LifecycleTransformers.bindLifecycle(this.mContext))
                .subscribe(new ResponseObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(String content) {
                        NormalJson<ProductDetail> productDetailJson = JsonUtils.parseNormalJsonQuiet(mContext, content, ProductDetail.class, true);
                        if (productDetailJson != null) {
                            productDetail = productDetailJson.getObj();
                            bindProductDetail();
                            // Any type other than loadMore resets paging and requests page 1.
                            loadComments("initData");
                        }
                        twinklingRefreshLayout.finishRefreshing();
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        twinklingRefreshLayout.finishRefreshing();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Sets the carousel to 450 dp high, with an animation duration of 500, white and light-grey
     * hint dots, and an adapter holding the still-empty mediaList.
     */
    private void initCarousel() {
        ViewUtils.setHeight(rpvCarouse, DensityUtils.dp2px(mContext, 450));
        rpvCarouse.setPlayDelay(0);
        rpvCarouse.setAnimationDurtion(500);
        rpvCarouse.setHintView(new ColorPointHintView(this.mContext,
                Color.WHITE, Color.parseColor("#C8C8C8")));
        rollPagerAdapter = new BannerPagerAdapter(rpvCarouse);
        rpvCarouse.setAdapter(rollPagerAdapter);
        rollPagerAdapter.setMediaList(mediaList);
        rollPagerAdapter.notifyDataSetChanged();
    }

    /**
     * Extras are read after initView, so the carousel adapter and refresh layout already exist
     * before bindProductDetail runs. A passed productDetail skips the network fetch; productId
     * (or contentId, as a push, a deep link or a message names the service) stays null when its
     * extra is absent.
     */
    private void readIntentExtras() {
        if (getIntent().hasExtra("productId")) {
            productId = getIntent().getLongExtra("productId", 0);
        } else if (getIntent().hasExtra("contentId")) {
            productId = getIntent().getLongExtra("contentId", 0);
        }

        if (getIntent().hasExtra("serviceDes")) {
            serviceDesc = getIntent().getStringExtra("serviceDes");
        }

        if (getIntent().hasExtra("productDetail")) {
            productDetail = (ProductDetail) getIntent().getSerializableExtra("productDetail");
        }

        if (productDetail != null) {
            bindProductDetail();
            loadComments("initData");
        } else {
            loadProductDetail();
        }
    }

    /**
     * Clears the container first, so running again after a refresh does not duplicate rows. With
     * no attributes it returns after clearing and leaves the container's visibility unchanged.
     * Otherwise it makes the container visible and adds one SettingItemView per key/value pair:
     * the key with a trailing colon as content and the value as hint. Attributes whose custom list
     * is null or empty add nothing.
     */
    private void showCustomAttrs() {
        llCostomAttrs.removeAllViews();
        List<CustomAttr> customAttrs = productDetail.getCustoms();
        if (customAttrs == null || customAttrs.size() <= 0) {
            return;
        }

        llCostomAttrs.setVisibility(View.VISIBLE);
        for (CustomAttr attr : customAttrs) {
            List<CustomAttr.Custom> customs = attr.getCustom();
            if (customs == null || customs.size() <= 0) {
                continue;
            }

            for (CustomAttr.Custom custom : customs) {
                // an empty value ends the remaining entries of this attribute
                if (StringUtils.isEmpty(custom.getValue())) {
                    break;
                }
                SettingItemView mSettingItem = new SettingItemView(mContext);
                mSettingItem.setContentSize(ResourceUtils.getInteger(R.integer.text_content_normal_size));
                mSettingItem.setHintSize(ResourceUtils.getInteger(R.integer.text_content_normal_size));
                mSettingItem.setContentColor(ResourceUtils.getColor(R.color.text_normal));
                mSettingItem.setHintColor(ResourceUtils.getColor(R.color.text_normal));
                mSettingItem.setContentMargin(0, 15, 0, 5);
                mSettingItem.setHintMargin(0, 15, 0, 5);
                mSettingItem.setContent(String.format(Locale.CHINA, "%s:", custom.getKey()));
                mSettingItem.setHint(String.format(Locale.CHINA, "%s",
                        StringUtils.isEmpty(custom.getValue()) ? "暂无信息" : custom.getValue()));

                llCostomAttrs.addView(mSettingItem);
            }
        }
    }

    /**
     * Copies productDetail into the views and does nothing while it is null. Every modelAttr
     * access is unguarded, so a bound detail must carry a modelAttr. It can run more than once, on
     * initial load and on each refresh, so each optional view is set to visible or gone explicitly
     * rather than only shown.
     */
    private void bindProductDetail() {
        if (productDetail != null) {

            // A null unit is passed as an empty string, which buildPriceText treats as no unit.
            if (productDetail.getModelAttr().getUnit() != null) {
                tvServicePrice.setText(buildPriceText(productDetail.getPrice(), productDetail.getModelAttr().getUnit()));
            } else {
                tvServicePrice.setText(buildPriceText(productDetail.getPrice(), ""));
            }

            //服务提供商
            if (TextUtils.isEmpty(productDetail.getModelAttr().getSupplier())) {
                tvSuppler.setVisibility(View.GONE);
            } else {
                tvSuppler.setVisibility(View.VISIBLE);
                tvSuppler.setText(String.format(Locale.CHINA, "服务提供商： %s", productDetail.getModelAttr().getSupplier()));
            }
            //服务备注
            if (TextUtils.isEmpty(productDetail.getMemo())) {
                tvMemo.setVisibility(View.GONE);
            } else {
                tvMemo.setVisibility(View.VISIBLE);
                tvMemo.setText(String.format(Locale.CHINA, "备注：%s", productDetail.getMemo()));
            }
            //服务简介
            if (!TextUtils.isEmpty(serviceDesc)) {
                tvHouseDetail.setVisibility(View.VISIBLE);
                tvHouseDetail.setText(String.format(Locale.CHINA, "服务简介： %s", serviceDesc));
            } else {
                tvHouseDetail.setVisibility(View.GONE);
            }
            //销量
            tvSaleAmount.setText(String.format(Locale.CHINA, "月售%d笔", productDetail.getMonthlySales()));
            //评论
            tvEvaluateAmount.setText(String.format(Locale.CHINA, "用户评价(%d)", productDetail.getReviewNum()));
            // 详情
            String htmlStr = productDetail.getIntroduction();

            if (!StringUtils.isEmpty(htmlStr)) {
                mWebView.setVisibility(View.VISIBLE);

                WebSettings webSettings = mWebView.getSettings();
                webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                webSettings.setSupportZoom(true);

                // The script is appended after the HTML so it runs once the img elements exist. It
                // caps each image at the WebView's width and centres it as a block.
                htmlStr += "<script>\n" +
                        "\tvar imgs = document.getElementsByTagName('img');\n" +
                        "\tfor(var i=0;i<imgs.length;i++){\n" +
                        "\t\timgs[i].style.maxWidth = '100%';\n" +
                        "\t\timgs[i].style.display = 'block';\n" +
                        "\t\timgs[i].style.margin = '0 auto';\n" +
                        "\t}\n" +
                        "</script>";

                // JavaScript is enabled before loading; without it the appended script would not
                // run.
                webSettings.setJavaScriptEnabled(true);
                // Relative URLs inside the introduction resolve against UrlConfig.baseUrl.
                mWebView.loadDataWithBaseURL(UrlConfig.baseUrl, htmlStr, "text/html", "utf-8", null);
            } else {
                mWebView.setVisibility(View.GONE);
            }
            //轮播图
            mediaList = productDetail.getImgs();
            // A null or empty image list only hides the carousel; the adapter is not given the new
            // list in that case.
            if (mediaList != null && mediaList.size() > 0) {
                rpvCarouse.setVisibility(View.VISIBLE);
                rollPagerAdapter.setMediaList(mediaList);
                rollPagerAdapter.notifyDataSetChanged();
            } else {
                rpvCarouse.setVisibility(View.GONE);
            }

            //自定义服务属性
            showCustomAttrs();

            //服务名
            tvServiceName.setText(productDetail.getName());

            // When the detail is collectable, the checked state is taken from isCanCollect and the
            // box is made clickable; otherwise only clickability is switched off and the checked
            // state is left as it was.
            if (productDetail.isCollectable()) {
                cbCollection.setChecked(productDetail.isCanCollect());
                cbCollection.setClickable(true);
            } else {
                cbCollection.setClickable(false);
            }

            // A missing minimum is written back into modelAttr as "1", so later readers of
            // productDetail see that default too.
            if (productDetail.getModelAttr().getMinBuyNumber() == null) {
                productDetail.getModelAttr().setMinBuyNumber("1");
            }
            // 判断服务是否能预约
            if (productDetail.getBuyNum() < Integer.parseInt(productDetail.getModelAttr().getMinBuyNumber())) {
                btnSubmit.setClickable(false);
                btnSubmit.setBackgroundColor(getResources().getColor(R.color.darker_gray));
            } else {
                btnSubmit.setClickable(true);
                btnSubmit.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_btn_red2white_no_corner));
            }

        }
    }

    /**
     * Runs after readIntentExtras has started loading. The preview and collect handlers check
     * their data first, because a tap can arrive before the detail request returns.
     */
    private void setListeners() {
        //轮播图预览图片
        rpvCarouse.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (mediaList != null && mediaList.size() > 0) {
                    // Paths are collected in carousel order, so the clicked position indexes the
                    // same image in the preview.
                    selectedPaths = new ArrayList<>();
                    for (Media media : mediaList) {
                        selectedPaths.add(media.getPath());
                    }
                    PreviewPictureActivity.start(mContext, position, selectedPaths);
                }
            }
        });

        //返回
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //收藏
        cbCollection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping a CheckBox toggles it before this listener runs, so isChecked here is
                // the state the user asked for. The same request is sent whether collecting or
                // uncollecting; only the box state picks the message.
                if (productDetail == null) {
                    return;
                }
                Map<String, Object> map = new HashMap<>();
                map.put("siteId", UserInfo.siteId);
                map.put("productId", productDetail.getId());

                RetrofitProvider.getInstance()
                        .createDefaultRetrofit()
                        .create(ApiService.class)
                        .postForm(getString(R.string.url_product_collection), map)
                        .compose(LifecycleTransformers.bindLifecycle(mContext))
                        .doOnSubscribe(b -> showLoading())
                        .doOnTerminate(() -> dismissLoading())
                        .subscribe(new ResponseObserver<ResponseBody>() {
                            @Override
                            public void onSuccess(String content) {
                                NormalJson baseJson = JsonUtils.parseNormalJson(mContext, content);
                                if (baseJson != null) {
                                    // A parsed reply confirms the action that the box now shows.
                                    if (cbCollection.isChecked()) {
                                        showToast(R.string.collection_success, Toast.LENGTH_SHORT);
                                    } else {
                                        showToast(R.string.cancel_collection_success, Toast.LENGTH_SHORT);
                                    }
                                } else {
                                    // On a failed parse the toggle is reverted so the box matches
                                    // the server again, as on a network failure (onFailure).
                                    if (cbCollection.isChecked()) {
                                        showToast(R.string.collection_error, Toast.LENGTH_LONG);
                                        cbCollection.setChecked(false);
                                    } else {
                                        showToast(R.string.cancel_collection_error, Toast.LENGTH_LONG);
                                        cbCollection.setChecked(true);
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Throwable e) {
                                // isChecked still holds the attempted state here, so the toast
                                // names the failed action before the box is flipped back.
                                showToast(cbCollection.isChecked() ? R.string.collection_error : R.string.cancel_collection_error, Toast.LENGTH_LONG);
                                cbCollection.setChecked(!cbCollection.isChecked());
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
            }
        });
    }

    /**
     * Builds a new CommentAdapter over the whole list on each call, so appended pages appear by
     * rebinding rather than by change notification. A null or empty list leaves any earlier
     * adapter in place.
     */
    private void showComments() {
        if (productComments != null && productComments.size() > 0) {
            commentAdapter = new CommentAdapter(productComments, mContext);
            mRecycleEvaluate.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
            mRecycleEvaluate.setAdapter(commentAdapter);
        }

    }

    /**
     * loadMore asks for currentPage + 1 until the last page is reached; any other type asks for
     * page 1. Each page holds ten items. Example: after page 2 of 3, a pull-up requests page 3.
     * Once currentPage becomes 3, the next pull-up only shows the end toast, if there are reviews,
     * and closes the footer.
     */
    private void loadComments(String type) {
        Map<String, Object> queryMap = new HashMap<>();
        queryMap.put("siteId", UserInfo.siteId);

        if (type.equals("loadMore")) {
            if (currentPage >= totalPage) {
                if (productComments != null && productComments.size() > 0) {
                    showToast(R.string.in_the_end, Toast.LENGTH_LONG);
                }
                twinklingRefreshLayout.finishLoadmore();
                return;
            } else {
                queryMap.put("currentPage", currentPage + 1);
            }
        } else {
            queryMap.put("currentPage", 1);
        }

        queryMap.put("pageSize", 10);
        queryMap.put("productId", productId);

        RetrofitProvider.getInstance()
                .createDefaultRetrofit()
                .create(ApiService.class)
                .getWithQuery(getString(R.string.url_product_comment_list), queryMap)
                .compose(LifecycleTransformers.bindLifecycle(this.mContext))
                .doOnSubscribe(b -> showLoading())
                .doOnTerminate(() -> dismissLoading())
                .subscribe(new ResponseObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(String content) {
                        PageJson<ProductComment> productCommentJson = JsonUtils.parsePageJson(mContext, content, ProductComment.class);

                        if (productCommentJson != null) {
                            List<ProductComment> tmpList = productCommentJson.getObjs();
                            // Paging follows the page numbers in the server's reply, not the page
                            // that was requested.
                            currentPage = productCommentJson.getCurrentPage();
                            pageSize = productCommentJson.getPageSize();
                            totalCount = productCommentJson.getTotalCount();
                            totalPage = productCommentJson.getTotalPage();

                            // Load-more appends a non-null page to the existing list. Any other
                            // type replaces the list with the new page, which may be null.
                            if (type.equals("loadMore")) {
                                if (tmpList != null) {
                                    productComments.addAll(tmpList);
                                }
                            } else {
                                productComments = tmpList;
                            }

                            showComments();
                        }
                        // Both indicators are finished after any response, parsed or not; on
                        // failure they stay active.
                        twinklingRefreshLayout.finishLoadmore();
                        twinklingRefreshLayout.finishRefreshing();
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
     * Runs before the intent is read. It sets the title and the back arrow's padding, creates the
     * empty carousel and the review list layout, and fits the refresh layout with an arrow header
     * and a loading footer. Pull-down reloads the detail, and with it review page 1; pull-up asks
     * for the next review page.
     */
    @Override
    protected void initView() {
        //标题
        tvMidTitle.setText("服务详情");
        //左箭头间距
        ivBack.setPadding(DensityUtils.dp2px(this, 30), DensityUtils.dp2px(this, 14),
                DensityUtils.dp2px(this, 50), DensityUtils.dp2px(this, 14));

        //轮播图
        mediaList = new ArrayList<>();
        initCarousel();

        mRecycleEvaluate.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mRecycleEvaluate.setFocusable(false);

        SinaRefreshView headerView = new SinaRefreshView(mContext);
        headerView.setArrowResource(R.drawable.arrow);
        headerView.setTextColor(0xff745D5C);
        twinklingRefreshLayout.setHeaderView(headerView);
        LoadingView loadingView = new LoadingView(mContext);
        twinklingRefreshLayout.setBottomView(loadingView);

        twinklingRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                loadComments("loadMore");
            }

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                loadProductDetail();
            }
        });
    }

    /**
     * Builds ￥ plus the price, with spans over the symbol, the integer part and the decimal part.
     * When a unit is given, it then appends /unit and a space, with a size span and a red colour
     * span running from the unit to the end. Example: price 25.0 with unit 次 gives "￥25.0/次 ".
     * dotIndex is 3, so the first spans cover 0..1, 1..3 and 3..5. The unit starts at index 6, so
     * the last spans cover 6..8.
     */
    public SpannableStringBuilder buildPriceText(double price, String unit) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();

        RelativeSizeSpan smallSizeSpan = new RelativeSizeSpan(1f);
        RelativeSizeSpan sSizeSpan = new RelativeSizeSpan(0.9f);

        // %s on a double uses Double.toString, so a whole price still prints with a decimal point;
        // for example, 30 becomes 30.0.
        spannableStringBuilder.append("￥").append(String.format(Locale.CHINA, "%s", price));

        String targetStr = spannableStringBuilder.toString();
        int length = targetStr.length();
        int dotIndex = targetStr.indexOf(".");

        spannableStringBuilder.setSpan(sSizeSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // Index 0 holds the currency sign, so any dot is found at index 2 or later; the else
        // branch covers text with no dot.
        if (dotIndex > 0) {
            spannableStringBuilder.setSpan(smallSizeSpan, 1, dotIndex, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            spannableStringBuilder.setSpan(sSizeSpan, dotIndex, length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        } else {
            spannableStringBuilder.setSpan(smallSizeSpan, 1, length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }

        if (!StringUtils.isEmpty(unit)) {
            spannableStringBuilder.append("/").append(unit).append(" ");

            targetStr = spannableStringBuilder.toString();
            length = targetStr.length();

            // indexOf returns the first place the unit text occurs anywhere in the built string.
            int startIndex = targetStr.indexOf(unit);

            spannableStringBuilder.setSpan(sSizeSpan, startIndex, length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            spannableStringBuilder.setSpan(
                    new ForegroundColorSpan(Color.parseColor("#ff0101")),
                    startIndex, length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }

        return spannableStringBuilder;
    }

    /**
     * Closes the screen, as the title bar arrow does.
     */
    @Override
    public void back(View v) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_house_keeping_detail);
        ButterKnife.bind(this);

        ViewHelper.setup(this);

        initView();
        readIntentExtras();

        setListeners();
    }

    /**
     * Opens booking for the loaded service's id; it does nothing until productDetail is set.
     */
    public void order(View view) {
        if (productDetail != null) {
            HouseKeepingOrderActivity.start(this, productDetail.getId());
        }
    }
}
