/*
 * Shows one product's detail screen. It reads a ProductDetail passed in the Intent, inflates
 * either the flash-sale or the normal price layout, and fills the banner, text rows, HTML
 * introduction and custom attributes. It then fetches the first page of comments and sets the buy
 * and add-to-cart buttons from the product's shelf state and purchasable quantity. onCreate fixes
 * the order: views are bound and styled and the banner adapter is created before renderProduct
 * writes into them, and renderProduct runs before updateButtonState because it sets marketable and
 * hasImages. Pull-down reloads the product from the server and repeats render, comment load and
 * button update; pull-up appends further comment pages using the paging fields kept from the last
 * response.
 */
package com.rensatra.ics.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.http.ui.PrettyProgressDialog;
import app.http.api.ApiService;
import app.http.client.RetrofitProvider;
import app.http.observer.ResponseObserver;
import app.http.lifecycle.LifecycleTransformers;

import com.rensatra.ics.domain.CustomAttr;
import com.rensatra.ics.domain.Media;
import com.rensatra.ics.domain.ProductComment;
import com.rensatra.ics.domain.ProductDetail;
import com.rensatra.ics.domain.ProductSale;
import com.rensatra.ics.domain.UserInfo;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.json.NormalJson;
import com.rensatra.ics.json.PageJson;
import com.rensatra.ics.ui.activity.picture.PreviewPictureActivity;
import com.rensatra.ics.ui.activity.shop.ShopCartManager;
import com.rensatra.ics.ui.activity.shop.shopCart.ProductDetailListener;
import com.rensatra.ics.ui.activity.shop.shopCart.ShopCartActivity;
import com.rensatra.ics.ui.adapter.CommentAdapter;
import com.rensatra.ics.ui.adapter.BannerPagerAdapter;
import com.rensatra.ics.ui.view.KeyValueView;
import com.rensatra.ics.ui.view.SettingItemView;
import com.rensatra.ics.ui.view.recyclerView.layoutManager.ScrollLinearLayoutManager;
import com.rensatra.ics.urlSelect.UrlConfig;
import com.rensatra.ics.utils.ClickUtils;
import com.rensatra.ics.utils.JsonUtils;
import com.rensatra.ics.utils.common.DateUtils;
import com.rensatra.ics.utils.common.StringUtils;
import com.rensatra.ics.utils.swpie.SwipeBackActivity;
import com.rensatra.ics.utils.viewUtils.DensityUtils;
import com.rensatra.ics.utils.viewUtils.ResourceUtils;
import com.rensatra.ics.utils.viewUtils.ViewHelper;
import com.rensatra.ics.utils.viewUtils.ViewUtils;
import com.jude.rollviewpager.OnItemClickListener;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.hintview.ColorPointHintView;
import com.lcodecore.tkrefreshlayout.Footer.LoadingView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * 商品 详情页
 */
@SuppressLint("WrongConstant")
public class NewCommonDetailActivity extends SwipeBackActivity {

    @BindView(R.id.img_back)
    ImageView imgBack;

    /**
     * renderProduct turns this title's text black when the product has no banner images, then
     * makes it visible.
     */
    @BindView(R.id.tv_title)
    TextView tvToolsTitle;

    //商品图片轮播
    @BindView(R.id.rpv_housekeeping_img)
    RollPagerView rpvCarouse;

    //刷新
    @BindView(R.id.tlrf_goods_details)
    TwinklingRefreshLayout twinklingRefreshLayout;

    //购物车
    @BindView(R.id.tv_shop_count)
    TextView mTvShopCount;

    /**
     * Shown only for flash-sale products whose sale memo is non-empty, as decided in
     * renderSnappedPrice.
     */
    @BindView(R.id.ll_explain)
    LinearLayout llExplain;//活动说明

    @BindView(R.id.fl_shopping_cart)
    FrameLayout mFlShoppingCart;

    @BindView(R.id.tv_activity_explain)
    TextView tvExplain;//活动说明的内容

    /**
     * Its clickable state and background follow setButtonsEnabled, and a tap is routed to
     * add2ShopCart.
     */
    @BindView(R.id.btn_add_to_shop_cart)
    Button mBtnAddToShopCart;

    /**
     * Visible only when the product is off the shelf and has banner images, per updateButtonState.
     */
    @BindView(R.id.tv_commodity_detail_solid_out)
    TextView tvSolidOut;//已下架

    //标题，简介，品牌
    private TextView titleView, introduceView, brandView;

    //普通商品价格布局信息
    private TextView priceFlagView, priceView, priceUnitView, salesView, reportoryView;//店内销量,库存

    //详情
    private TextView evaluateView, markView;

    /**
     * Found in bindViews from the shared part of the layout, so these rows exist in both price
     * modes, and styled in applyTextStyles.
     */
    private KeyValueView addressView, telView, businessHoursView;

    //产品详情
    private WebView webView;

    //自定义属性区域
    private LinearLayout customAttrLayout;

    //评论信息
    @BindView(R.id.recycle_view_detail)
    RecyclerView rlvCommodityList;

    //底部购买按钮
    @BindView(R.id.btn_activity_commodity_detail)
    Button commitBtn;

    // 从抢购过来 日期  库存 名称  价格  限购数量  月销量
    TextView snappedDateView, snappedStockView, snappedNameView;
    /**
     * These six views exist only after bindSnappedViews inflates the flash-sale stub, and they
     * stay null in normal mode.
     */
    TextView snappedPriceView, snappedLimitView, snappedSalesView;

    /**
     * Sent as productId in both the detail request and the comment requests; it stays null when
     * the Intent carries no such extra.
     */
    private Long productId;//商品id
    /**
     * This starts as the object from the Intent and is replaced by each successful
     * loadProductDetail response. It is passed on as is to the order page and to the cart manager.
     */
    private ProductDetail product;//商品对象
    /**
     * Defaults to true, so the flash-sale layout is used unless isSnapped=false is passed in the
     * Intent.
     */
    private boolean isSnapped = true;//是否抢购商品
    /**
     * Both flags are written by renderProduct and read by updateButtonState, so renderProduct must
     * run first.
     */
    private boolean marketable;//true为上架，false为下架
    private boolean hasImages;//是否有商品图片
    /**
     * Null until showComments first creates it; each showComments call builds a new instance.
     */
    private CommentAdapter commentAdapter;//商品详情页的评论
    private ShopCartManager cartManager;//购物车管理
    private BannerPagerAdapter bannerAdapter;//轮播图适配器
    /**
     * Starts as an empty list in init so setupBanner has data, then is replaced by
     * product.getImgs() in renderProduct; the banner click reads it to build preview paths.
     */
    private List<Media> carouselImages;//商品图片集合

    /**
     * Paging state copied from the last comment response; loadMoreComments requests currentPage +
     * 1 and compares currentPage against totalPage.
     */
    private int currentPage;                        //当前页
    private int pageSize;                           //每页显示多少条
    private int totalCount;                         //总条数
    private int totalPage;                          //总页数
    /**
     * Last total read from the cart manager; it drives the badge in refreshCartCount.
     */
    private int cartCount;
    /**
     * Holds page one after loadComments and grows as loadMoreComments appends later pages.
     */
    private List<ProductComment> comments;//评论列表
    private List<String> previewPaths;                   //预览图路径

    /*
     * 加载商品评论第一页*/
    private void loadComments() {
        // Always asks for page 1 with 10 items, so each call replaces the list instead of
        // appending. It runs on create and again after every successful refresh.
        Map<String, Object> params = new HashMap<>();
        params.put("siteId", UserInfo.siteId);
        params.put("currentPage", "1");
        params.put("pageSize", "10");
        params.put("productId", productId);

        RetrofitProvider.getInstance().getRetrofit().create(ApiService.class)
                .getWithQuery(getString(R.string.url_product_comment_list ), params)
                .compose(LifecycleTransformers.bindLifecycle(this))
                .doOnSubscribe(disposable -> PrettyProgressDialog.showDialog(context))
                .doOnTerminate(PrettyProgressDialog::close)
                .subscribe(new ResponseObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(String body) {
                        // When parsing yields null, the previous comments and paging fields are
                        // left untouched.
                        PageJson pageJson = JsonUtils.parsePageJson(context, body, ProductComment.class);
                        if (pageJson != null) {
                            // Overwrites the list and all four paging fields together, so
                            // loadMoreComments continues from this page.
                            comments = pageJson.getObjs();
                            currentPage = pageJson.getCurrentPage();
                            pageSize = pageJson.getPageSize();
                            totalCount = pageJson.getTotalCount();
                            totalPage = pageJson.getTotalPage();
                            showComments();
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }


    /*获取商品id、是否抢购商品和传入的商品详情*/
    private void readIntentExtras() {
        // The hasExtra guards keep productId null and isSnapped true when the extras are absent,
        // instead of taking the getLongExtra or getBooleanExtra defaults.
        if (getIntent().hasExtra("productId")) {
            productId = getIntent().getLongExtra("productId", 0);
        }
        if (getIntent().hasExtra("isSnapped")) {
            isSnapped = getIntent().getBooleanExtra("isSnapped", false);
        }

        // finish() only schedules the close, so onCreate still runs its later steps. renderProduct
        // skips its work while product is null.
        product = (ProductDetail) getIntent().getSerializableExtra("productDetail");
        if (product == null) {
            finish();
        }
    }


    /**
     * 初始化轮播控件标准配置
     */
    private void setupBanner() {
        // The height of 450 dp is set in code. The adapter starts with the empty carouselImages
        // list and is refilled by renderProduct once the product's images are known.
        ViewUtils.setHeight(rpvCarouse, DensityUtils.dp2px(context, 450));
        rpvCarouse.setPlayDelay(0); //轮播时间间隔
        rpvCarouse.setAnimationDurtion(500);//切换动画时长
        //轮播指示点
        rpvCarouse.setHintView(new ColorPointHintView(context, Color.WHITE, Color.parseColor("#C8C8C8")));
        // Created here so renderProduct can call setMediaList later; init must run before
        // renderProduct or this adapter is null.
        bannerAdapter = new BannerPagerAdapter(rpvCarouse);
        //设置适配器
        rpvCarouse.setAdapter(bannerAdapter);
        bannerAdapter.setMediaList(carouselImages);
        bannerAdapter.notifyDataSetChanged();

    }


    /**
     * 根据是否抢购商品选择价格布局，并绑定共享View
     */
    private void bindViews() {
        // Exactly one ViewStub is inflated, and views from the other price layout stay null, so
        // renderProduct must branch on the same isSnapped value.
        if (isSnapped) {
            bindSnappedViews();
        } else {
            bindNormalViews();
        }

        //加载共享View
        businessHoursView = (KeyValueView) findViewById(R.id.kv_commodity_detail_business_hours);
        telView = (KeyValueView) findViewById(R.id.kv_commodity_detail_tel);
        addressView = (KeyValueView) findViewById(R.id.kv_commodity_detail_address);
        markView = (TextView) findViewById(R.id.tv_commodity_detail_mark);
        evaluateView = (TextView) findViewById(R.id.tv_commodity_detail_evaluate);
        customAttrLayout = (LinearLayout) findViewById(R.id.ll_custom_attr);//动态加载
        brandView = (TextView) findViewById(R.id.tv_commodity_detail_brand);
        introduceView = (TextView) findViewById(R.id.tv_commodity_detail_introduce);
        webView = (WebView) findViewById(R.id.wv_commodity_detail_introduce);
    }


    /**
     * 加载普通商品价格样式
     */
    private void bindNormalViews() {
        // The stub's children join the hierarchy only when inflate() runs, so the findViewById
        // calls after it depend on this order. An inflated ViewStub is removed from its parent,
        // which is why this runs once, from onCreate.
        ViewStub viewStub = (ViewStub) findViewById(R.id.vs_normal_product_price_info);
        viewStub.inflate();
        titleView = (TextView) findViewById(R.id.tv_commodity_detail_title);
        priceFlagView = (TextView) findViewById(R.id.tv_commodity_detail_price_flag);
        priceView = (TextView) findViewById(R.id.tv_commodity_detail_price);
        priceUnitView = (TextView) findViewById(R.id.tv_commodity_detail_price_unit);
        salesView = (TextView) findViewById(R.id.tv_commodity_detail_sales);
        reportoryView = (TextView) findViewById(R.id.tv_commodity_detail_reportory);
        // The margins are pixels converted from dp (left 16, top 26, right 16, bottom 10). The
        // price size of 46 is a literal, while the other sizes come from integer resources.
        ViewUtils.setMargins(titleView, DensityUtils.dp2px(context, 16), DensityUtils.dp2px(context, 26), DensityUtils.dp2px(context, 16), DensityUtils.dp2px(context, 10));
        ViewUtils.setTextSize(titleView, ResourceUtils.getInteger(R.integer.text_content_big_size));
        ViewUtils.setTextSize(priceView, 46);
        ViewUtils.setTextSize(priceFlagView, ResourceUtils.getInteger(R.integer.text_content_normal_size));
        ViewUtils.setTextSize(priceUnitView, ResourceUtils.getInteger(R.integer.text_content_normal_size));//单位
        ViewUtils.setMargins(priceFlagView, DensityUtils.dp2px(context, 16), 0, DensityUtils.dp2px(context, 0), DensityUtils.dp2px(context, 0));
        ViewUtils.setTextSize(salesView, ResourceUtils.getInteger(R.integer.text_content_normal_size));//店内销量
        ViewUtils.setTextSize(reportoryView, ResourceUtils.getInteger(R.integer.text_content_normal_size));//库存
    }


    /**
     * 初始化文字样式
     */
    private void applyTextStyles() {

        //地址
        addressView.setValueSize(ResourceUtils.getInteger(R.integer.text_content_big_size));
        // Each KeyValueView gets the same big text size and 26 dp vertical margins; key and value
        // differ only in their left margin, 16 dp versus 0 dp.
        addressView.setKeySize(ResourceUtils.getInteger(R.integer.text_content_big_size));
        addressView.setKeyMargin(DensityUtils.dp2px(context, 16), DensityUtils.dp2px(context, 26), DensityUtils.dp2px(context, 10), DensityUtils.dp2px(context, 26));
        addressView.setValueMargin(DensityUtils.dp2px(context, 0), DensityUtils.dp2px(context, 26), DensityUtils.dp2px(context, 10), DensityUtils.dp2px(context, 26));
        //营业时间
        businessHoursView.setValueSize(ResourceUtils.getInteger(R.integer.text_content_big_size));
        businessHoursView.setKeySize(ResourceUtils.getInteger(R.integer.text_content_big_size));
        businessHoursView.setKeyMargin(DensityUtils.dp2px(context, 16), DensityUtils.dp2px(context, 26), DensityUtils.dp2px(context, 10), DensityUtils.dp2px(context, 26));
        businessHoursView.setValueMargin(DensityUtils.dp2px(context, 0), DensityUtils.dp2px(context, 26), DensityUtils.dp2px(context, 10), DensityUtils.dp2px(context, 26));
        //电话
        telView.setValueSize(ResourceUtils.getInteger(R.integer.text_content_big_size));
        telView.setKeySize(ResourceUtils.getInteger(R.integer.text_content_big_size));
        telView.setKeyMargin(DensityUtils.dp2px(context, 16), DensityUtils.dp2px(context, 26), DensityUtils.dp2px(context, 10), DensityUtils.dp2px(context, 26));
        telView.setValueMargin(DensityUtils.dp2px(context, 0), DensityUtils.dp2px(context, 26), DensityUtils.dp2px(context, 10), DensityUtils.dp2px(context, 26));
        //备注
        markView.setPadding(DensityUtils.dp2px(context, 16), DensityUtils.dp2px(context, 26), DensityUtils.dp2px(context, 16), DensityUtils.dp2px(context,26));
        // The integer resource is treated as sp, converted to pixels by DensityUtils.sp2px, and
        // applied with COMPLEX_UNIT_PX so the platform does not scale it a second time.
        markView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.sp2px(context, ResourceUtils.getInteger(R.integer.text_hint_size)));

        //品牌
        brandView.setPadding(DensityUtils.dp2px(context, 16), DensityUtils.dp2px(context, 10), DensityUtils.dp2px(context, 10),  DensityUtils.dp2px(context,0));
        brandView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.sp2px(context, ResourceUtils.getInteger(R.integer.text_hint_size)));

        //简介
        introduceView.setPadding(DensityUtils.dp2px(context, 16), DensityUtils.dp2px(context, 26), DensityUtils.dp2px(context, 16), DensityUtils.dp2px(context, 20));
        introduceView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.sp2px(context, ResourceUtils.getInteger(R.integer.text_content_big_size)));
        //用户评价
        evaluateView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.sp2px(context, ResourceUtils.getInteger(R.integer.text_content_big_size)));
        evaluateView.setPadding(DensityUtils.dp2px(context, 16), DensityUtils.dp2px(context, 26), DensityUtils.dp2px(context, 16),DensityUtils.dp2px(context, 26));

        //活动说明的文字
        ViewUtils.setMargins(tvExplain, DensityUtils.dp2px(context, 16), DensityUtils.dp2px(context, 20), DensityUtils.dp2px(context, 16), DensityUtils.dp2px(context, 5));
        // tvExplain is a ButterKnife field, so this method needs bind to have run as well as
        // bindViews.
        tvExplain.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.sp2px(context, ResourceUtils.getInteger(R.integer.text_content_normal_size)));

        //自定义属性区域
        customAttrLayout.setPadding(DensityUtils.dp2px(context, 16), DensityUtils.dp2px(context, 10), DensityUtils.dp2px(context, 16), DensityUtils.dp2px(context, 10));

    }

    /*
    * 加载限时抢购的价格布局*/
    private void bindSnappedViews() {
        // Same stub rule as bindNormalViews: inflate first, then look up the flash-sale children.
        ViewStub viewStub = (ViewStub) findViewById(R.id.vs_snapped_product_price_info);
        viewStub.inflate();

        ViewHelper.applyStatusBarPadding(
                (LinearLayout) findViewById(R.id.ll_snapped_root_view));
        snappedDateView = (TextView) findViewById(R.id.tv_snapped_product_date);//销售日期
        snappedStockView = (TextView) findViewById(R.id.tv_snapped_product_stock);//剩余数量
        snappedNameView = (TextView) findViewById(R.id.tv_snapped_product_name);//名称
        snappedPriceView = (TextView) findViewById(R.id.tv_snapped_price_info);//价格
        snappedLimitView = (TextView) findViewById(R.id.tv_snapped_product_limit);//限购数量
        snappedSalesView = (TextView) findViewById(R.id.tv_snapped_product_sales);//月销量
    }


    /**
     * 已下架等按钮的显示--不可点击时变灰
     */
    private void updateButtonState() {
        // This first pass sets the label and buttons from shelf state alone. An off-shelf product
        // shows the sold-out label only when it has banner images, and its buttons are disabled.
        if (marketable) {
            tvSolidOut.setVisibility(View.GONE);
            setButtonsEnabled(true);
        } else {
            if (hasImages) {
                tvSolidOut.setVisibility(View.VISIBLE);
            } else {
                tvSolidOut.setVisibility(View.GONE);
            }
            setButtonsEnabled(false);
        }

        // This second pass refines an on-shelf product: the buttons stay enabled and the buy
        // listener is attached only when getBuyNum() is positive. For example, buyNum 0 greys both
        // buttons even though the product is listed.
        if (marketable) {

            //可购买数量大于0时按钮可用，反之置灰
            if (product.getBuyNum() > 0) {
                setButtonsEnabled(true);
                // The buy listener is installed only on this path, so commitBtn has no order
                // action for a product that never reaches it.
                setupBuyButton();
            } else {
                setButtonsEnabled(false);
            }
        }

    }



    /**
     * 上拉加载下一页评论
     */
    private void loadMoreComments() {
        // Example: after page 1 of 3, currentPage is 1 and page 2 is requested. A request is still
        // sent when currentPage equals totalPage, for page totalPage + 1, and an empty result then
        // returns without touching the list.
        if (currentPage <= totalPage) {
            Map<String, Object> params = new HashMap<>();
            params.put("siteId", UserInfo.siteId);
            params.put("currentPage", "1");
            params.put("pageSize", "10");
            params.put("productId", productId);
            // This put comes after the "1" entry on the same key, so the map sends currentPage +
            // 1.
            params.put("currentPage", "" + (currentPage + 1));
            RetrofitProvider.getInstance().getRetrofit().create(ApiService.class)
                    .getWithQuery(getString(R.string.url_product_comment_list), params)
                    .compose(LifecycleTransformers.bindLifecycle(this))
                    .subscribe(new ResponseObserver<ResponseBody>() {
                        @Override
                        public void onSuccess(String body) {
                            PageJson pageJson = JsonUtils.parsePageJson(context, body, ProductComment.class);
                            if (pageJson != null) {
                                // The paging fields are updated before the empty check, so even an
                                // empty page sets currentPage to what the server reports.
                                currentPage = pageJson.getCurrentPage();
                                pageSize = pageJson.getPageSize();
                                totalCount = pageJson.getTotalCount();
                                totalPage = pageJson.getTotalPage();
                                List<ProductComment> mComment = pageJson.getObjs();
                                if (mComment == null || mComment.size() <= 0) {
                                    return;
                                } else {
                                    // comments can still be null if page one never parsed, so the
                                    // list is created before appending.
                                    if (comments == null) {
                                        comments = new ArrayList<>();
                                    }
                                    comments.addAll(mComment);//更新数据
                                    // showComments rebuilds the adapter over the full, grown list
                                    // rather than notifying the old one.
                                    showComments();//刷新界面
                                }
                            }

                        }

                        @Override
                        public void onFailure(Throwable throwable) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } else {
            // The end-of-list toast appears only once more than 10 comments are loaded, that is,
            // beyond the first page size.
            if (comments != null && comments.size() > 10) {
                showToast(R.string.in_the_end, 1);
            }
        }
        // This runs right after the request is issued, not when the response arrives, and also on
        // the no-more-pages path, so the footer always closes.
        twinklingRefreshLayout.finishLoadmore();
    }


    /*
     * 底部购买按钮，跳转到下单页面*/
    private void setupBuyButton() {
        commitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The order page opens only when ClickUtils.isFastClick() returns true; any other
                // tap returns early.
                if (!ClickUtils.isFastClick()) {
                    return;
                }
                Intent intent = new Intent(NewCommonDetailActivity.this, WaterOrdersActivity.class);
                // Passes the current product under the same "productDetail" key this screen reads
                // in readIntentExtras.
                intent.putExtra("productDetail", product);
                startActivity(intent);
            }
        });
    }


    /**
     * Rebuilds the custom-attribute area on every render from nested groups of key/value pairs.
     * Each added row is preceded by a 2 dp separator line.
     */
    private void renderCustomAttrs() {
        // Clearing first keeps rows from piling up when a refresh renders the product again.
        customAttrLayout.removeAllViews();  //删除界面上全部View
        List<CustomAttr> customAttrs = product.getCustoms();
        if (customAttrs != null && customAttrs.size() > 0) {
            for (CustomAttr customAttr : customAttrs) {
                List<CustomAttr.Custom> customs = customAttr.getCustom();
                if (customs != null && customs.size() > 0) {
                    for (CustomAttr.Custom custom : customs) {
                        // This is a break, not a continue: the first pair with an empty value ends
                        // its group and skips the group's remaining pairs, while the outer loop
                        // goes on with the next group.
                        if (StringUtils.isEmpty(custom.getValue())) {
                            break;
                        }
                        SettingItemView settingItemView = new SettingItemView(context);
                        //设置SettingItemView显示信息
                        settingItemView.setContent(String.format(Locale.CHINA, "%s:", custom.getKey()));
                        settingItemView.setHint(String.format(Locale.CHINA, "%s", StringUtils.isEmpty(custom.getValue()) ? "暂无信息" : custom.getValue()));
                        settingItemView.setContentSize(ResourceUtils.getInteger(R.integer.text_hint_size));
                        settingItemView.setHintSize(ResourceUtils.getInteger(R.integer.text_hint_size));
                        settingItemView.setContentColor(context.getResources().getColor(R.color.key_value_color));
                        settingItemView.setHintColor(context.getResources().getColor(R.color.key_value_color));
                        // These margins are passed as given, without the dp2px conversion used
                        // elsewhere on this screen.
                        settingItemView.setHintMargin(15, 15, 28, 15);

                        View view = new View(context);
                        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(context, 2)));
                        view.setBackgroundColor(context.getResources().getColor(R.color.separator));
                        customAttrLayout.addView(view);
                        customAttrLayout.addView(settingItemView);
                    }
                }
            }
        }
    }

    /**
     * Guarded on product because readIntentExtras may have called finish() without stopping
     * onCreate.
     */
    private void renderProduct() {
        if (product != null) {
            //渲染普通和限时抢购
            if (isSnapped) {
                // Price rendering runs first; in flash-sale mode it can finish() the screen when
                // the product has no sale data.
                renderSnappedPrice();//从活动页面跳进来的
            } else {
                renderNormalPrice();//普通商品
            }
            // Replaces the list setupBanner was given; the adapter sees the new list only through
            // the setMediaList call further down.
            this.carouselImages = product.getImgs();//轮播图集合


            // Example: a review count of 12 shows as "用户评价(12)".
            evaluateView.setText(String.format(Locale.CHINA, "用户评价(%d)", product.getReviewNum()));

            if (StringUtils.isEmpty(product.getMemo())) {
                markView.setVisibility(View.GONE);
            } else {
                markView.setVisibility(View.VISIBLE);
                markView.setText(String.format(Locale.CHINA, "备注：%s", product.getMemo()));
            }

            // 品牌
            if (StringUtils.isEmpty(product.getModelAttr().getBrand())) {
                brandView.setVisibility(View.GONE);
            } else {
                brandView.setVisibility(View.VISIBLE);
                brandView.setText(String.format(Locale.CHINA, "品牌：%s", product.getModelAttr().getBrand()));
            }

            // 产品详情，动态加载网页
            String buff = product.getIntroduction();
            // The introduction is HTML; an empty value hides the WebView instead of loading a
            // blank page.
            if (!StringUtils.isEmpty(buff)) {
                webView.setVisibility(View.VISIBLE);
                WebSettings settings = webView.getSettings();
                settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);  //支持内容重新排版
                settings.setSupportZoom(true);//支持缩放
                // The appended script caps each img at the page width and shows it as a centred
                // block, which is why JavaScript is enabled just below.
                buff += "<script>\n" +
                        "\tvar imgs = document.getElementsByTagName('img');\n" +
                        "\tfor(var i=0;i<imgs.length;i++){\n" +
                        "\t\timgs[i].style.maxWidth = '100%';\n" +
                        "\t\timgs[i].style.display = 'block';\n" +
                        "\t\timgs[i].style.margin = '0 auto';\n" +
                        "\t}\n" +
                        "</script>";
                settings.setJavaScriptEnabled(true);//启用js以调整图片样式
                // The base URL lets relative image and link paths in the HTML resolve against
                // UrlConfig.baseUrl.
                webView.loadDataWithBaseURL(UrlConfig.baseUrl, buff, "text/html", "utf-8", null);
            } else {
                webView.setVisibility(View.GONE);
            }
            // Stored here and read later by updateButtonState.
            marketable = product.isMarketable();//是否是上架商品


            //渲染商品自定义属性
            renderCustomAttrs();
            // hasImages toggles the banner and also feeds the sold-out label rule in
            // updateButtonState.
            if (carouselImages != null && carouselImages.size() > 0) {
                //显示轮播控件
                rpvCarouse.setVisibility(View.VISIBLE);
                hasImages = true;
                bannerAdapter.setMediaList(carouselImages);
                bannerAdapter.notifyDataSetChanged();
            } else {
                //没有商品图片
                rpvCarouse.setVisibility(View.GONE);
                hasImages = false;
                tvToolsTitle.setTextColor(Color.BLACK);
            }
            //显示标题
            tvToolsTitle.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Must run after init, because cartManager is assigned there.
     */
    private void bindListeners() {
        //设置轮播的点击事件
        rpvCarouse.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Builds the preview list from every banner image in order, so position maps
                // directly to the tapped item; a tap on the third image opens the preview at index
                // 2.
                if (carouselImages != null && carouselImages.size() > 0) {
                    previewPaths = new ArrayList<>();
                    for (Media media : carouselImages) {
                        previewPaths.add(media.getPath());
                    }
                    PreviewPictureActivity.start(context, position, previewPaths);
                }
            }
        });

        //返回按钮
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the screen without the isUpdate result that onBackPressed sets.
                finish();
            }
        });

        //购物车监听
        cartManager.setDetailListener(new ProductDetailListener() {
            @Override
            public void onProductLoaded(ProductDetail detail, int buyNum) {
                // The add-to-cart outcome from add2ShopCart arrives here; on success the badge is
                // recomputed from the manager's total.
                showToast(getString(R.string.add_success));
                refreshCartCount();
            }

            @Override
            public void onLoadFailed(String msg) {
                showToast(msg, 1);
            }
        });
    }

    /*
     * 普通商品详情页价格信息
     * 标题  价格   单位    销量   库存*/
    private void renderNormalPrice() {

        // A non-positive price shows "暂无价格" and non-positive stock shows "暂无库存"; a null unit
        // becomes a single space.
        titleView.setText(String.format(Locale.CHINA, "%s", product.getName()));
        // Through formatPrice, a price of 25.0 displays as "25" and 25.5 as "25.5".
        priceView.setText(String.format(Locale.CHINA, "%s", product.getPrice() > 0 ? formatPrice(product.getPrice()) : "暂无价格"));
        priceUnitView.setText(String.format(Locale.CHINA, "%s", product.getModelAttr().getUnit() == null ? " " : product.getModelAttr().getUnit()));
        salesView.setText(String.format(Locale.CHINA, "月售%d笔", product.getMonthlySales()));
        reportoryView.setText(String.format(Locale.CHINA, "%s", product.getAvailableStock() > 0 ? "库存：" + product.getAvailableStock() : "暂无库存"));

    }

    //刷新购物车数量
    private void refreshCartCount() {
        // Called from init, after a successful add, and from onRestart when this screen comes back
        // into view.
        cartCount = cartManager.getTotalCount();
        // A zero or negative count hides the badge instead of showing "0".
        if (cartCount > 0) {
            mTvShopCount.setVisibility(View.VISIBLE);
            mTvShopCount.setText(String.format("%s", cartCount));
        } else {
            mTvShopCount.setVisibility(View.GONE);
        }
    }


    /**
     * Enabled uses selector drawables; disabled swaps both buttons to a flat grey background and
     * turns off clicks.
     */
    private void setButtonsEnabled(boolean enabled) {
        if (enabled) {
            commitBtn.setClickable(true);
            commitBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_btn_red2white_no_corner));
            mBtnAddToShopCart.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_btn_orange2white_small));
        } else {
            commitBtn.setClickable(false);
            commitBtn.setBackgroundColor(getResources().getColor(R.color.darker_gray));
            mBtnAddToShopCart.setBackgroundColor(getResources().getColor(R.color.darker_gray));
        }
        mBtnAddToShopCart.setClickable(enabled);
    }

    /*绑定抢购商品的数据*/
    private void renderSnappedPrice() {
        // The name is set even when sale data is missing.
        snappedNameView.setText(String.format(Locale.CHINA, "%s", product.getName()));
        ProductSale productSales = product.getProductSales();
        if (productSales != null) {

            // The sale price is the first argument and the regular price the second, so the
            // regular price is the one struck through.
            snappedPriceView.setText(formatPriceRange(productSales.getSalesPrice(), product.getPrice(), product.getModelAttr().getUnit()));
            snappedSalesView.setText(String.format(Locale.CHINA, "月售%d笔", product.getMonthlySales()));
            snappedStockView.setText(String.format(Locale.CHINA, "剩余%s份", productSales.getSalesAvailableStock()));
            // Each date is formatted as two-digit month and day with a fresh SimpleDateFormat and
            // joined after the sale way as "way start-end".
            snappedDateView.setText(String.format(Locale.CHINA, "%s %s-%s", productSales.getSalesWay(),
                    DateUtils.formatDateWith(productSales.getStartDate(), new SimpleDateFormat("MM月dd日", Locale.CHINA)),
                    DateUtils.formatDateWith(productSales.getEndDate(), new SimpleDateFormat("MM月dd日", Locale.CHINA))));

            snappedLimitView.setText(String.format(Locale.CHINA, "限购%d份", productSales.getLimitedNum()));

            //活动说明
            if (!StringUtils.isEmpty(productSales.getSalesMemo())) {
                llExplain.setVisibility(View.VISIBLE);
                tvExplain.setText(String.format(Locale.CHINA, "活动说明：%s", productSales.getSalesMemo()));
            } else {
                llExplain.setVisibility(View.GONE);
            }
        } else {
            // Without sale data there is no flash-sale price to show, so the screen reports a load
            // error and closes.
            llExplain.setVisibility(View.GONE);
            showToast(getString(R.string.load_data_error), 1);
            finish();
        }

    }


    /**
     * A null or empty list does nothing, so any earlier adapter stays in place.
     */
    private void showComments() {
        if (comments != null && comments.size() > 0) {
            commentAdapter = new CommentAdapter(comments, context);
            // Replaces the ScrollLinearLayoutManager set in init with a plain vertical
            // LinearLayoutManager.
            rlvCommodityList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            rlvCommodityList.setAdapter(commentAdapter);
        }

    }

    /**
     * Called once from onCreate after bindViews, because applyTextStyles touches the shared views
     * found there.
     */
    protected void init() {
        //绑定头标题
        tvToolsTitle.setText("商品详情");
        //设置工具栏返回按钮区域
        imgBack.setPadding(DensityUtils.dp2px(this, 20), DensityUtils.dp2px(this, 20), DensityUtils.dp2px(this, 50), DensityUtils.dp2px(this, 20));
        // Must be set before setupBanner hands the list to the adapter.
        carouselImages = new ArrayList<>();
        cartManager = ShopCartManager.getInstance();
        refreshCartCount();
        applyTextStyles();
        setupBanner();//设置轮播图的轮播时间间隔
        rlvCommodityList.setLayoutManager(new ScrollLinearLayoutManager(context, LinearLayoutManager.VERTICAL, true));
        // commentAdapter is still null here, so the list stays empty until showComments builds an
        // adapter.
        rlvCommodityList.setAdapter(commentAdapter);
        rlvCommodityList.setFocusable(false);

        SinaRefreshView headerView = new SinaRefreshView(context);
        headerView.setArrowResource(R.drawable.arrow);
        headerView.setTextColor(0xff745D5C);
        twinklingRefreshLayout.setHeaderView(headerView);

        LoadingView loadingView = new LoadingView(context);
        twinklingRefreshLayout.setBottomView(loadingView);

        twinklingRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // Pull-up pages in more comments, while pull-down reloads the whole product.
                loadMoreComments();
            }

            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                loadProductDetail();
            }
        });
    }

    /**
     * 数据请求
     * 获取商品详情
     */
    private void loadProductDetail() {
        // Re-fetches the product by id, so the refreshed data replaces the detail that came with
        // the Intent.
        Map<String, Object> params = new HashMap<>();
        params.put("siteId", UserInfo.siteId);
        params.put("productId", productId);
        RetrofitProvider.getInstance().getRetrofit().create(ApiService.class)
                .getWithQuery(getString(R.string.url_get_product_detail), params)
                .compose(LifecycleTransformers.bindLifecycle(this))
                .doOnSubscribe(disposable -> PrettyProgressDialog.showDialog(context))
                .doOnTerminate(PrettyProgressDialog::close)
                .subscribe(new ResponseObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(String body) {
                        // A null parse result closes the screen instead of keeping the old
                        // product.
                        NormalJson normalJson = JsonUtils.parseNormalJsonQuiet(context, body, ProductDetail.class, true);
                        if (normalJson != null) {
                            product = (ProductDetail) normalJson.getObj();
                            // Same render, comments and buttons sequence as onCreate, so the same
                            // ordering rules hold here.
                            renderProduct();
                            loadComments();
                            updateButtonState();
                        } else {
                            finish();
                        }
                        // Refreshing is ended on both success and failure, so the header stops
                        // spinning either way.
                        twinklingRefreshLayout.finishRefreshing();
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        twinklingRefreshLayout.finishRefreshing();
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * 抢购价格显示：抢购价、单位与划线原价
     */
    public SpannableStringBuilder formatPriceRange(double originalPrice, double price, String unit) {

        // 去除.00显示
        double debugPrice = (Math.round(originalPrice) - originalPrice);
        // Whole values lose the decimal: Math.round(12.0) - 12.0 is 0, giving "12". For 9.9, the
        // rounded value 10 differs from 9.9, so "9.9" is kept.
        String firstPrice = debugPrice == 0 ? String.valueOf((long) originalPrice) : String.valueOf(originalPrice);
        double debugPrice2 = (Math.round(price) - price);
        String secondPrice = debugPrice2 == 0 ? String.valueOf((long) price) : String.valueOf(price);

        // Example with originalPrice 9.9, price 15 and unit "kg": the text becomes "￥9.9 kg  ￥15"
        // of length 12. The unit range runs from index 5 to 8, and the struck range runs from the
        // last "￥" at 9 to 12.
        SpannableStringBuilder spannablePrice = new SpannableStringBuilder();
        RelativeSizeSpan bigSizeSpan = new RelativeSizeSpan(1.0f);
        RelativeSizeSpan smallSizeSpan = new RelativeSizeSpan(0.8f);
        RelativeSizeSpan smallSizeSpan2 = new RelativeSizeSpan(0.9f);

        //显示限时抢购价
        if (originalPrice > 0) {
            // With a non-positive sale price the builder is returned empty, and the regular price
            // is not shown either.
            spannablePrice.append("￥").append(String.format(Locale.CHINA, "%s", firstPrice));
            String title = spannablePrice.toString();
            int length = title.length();
            // An index above 0 means a decimal point exists and splits the integer part from the
            // fraction.
            int index = title.indexOf(".");
            spannablePrice.setSpan(smallSizeSpan2, 0, 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);//￥
            if (index > 0) {
                spannablePrice.setSpan(bigSizeSpan, 1, index, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);//整数
                spannablePrice.setSpan(smallSizeSpan2, index, length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);//小数点
            } else {
                spannablePrice.setSpan(bigSizeSpan, 1, length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);//整数
            }
            if (!StringUtils.isEmpty(unit)) {
                spannablePrice.append(" ").append(unit).append(" ");
                String re = spannablePrice.toString();//KG
                int end = re.length();
                // indexOf finds the first occurrence of the unit text anywhere in the string built
                // so far.
                int start = re.indexOf(unit);
                spannablePrice.setSpan(smallSizeSpan2, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                spannablePrice.setSpan(new ForegroundColorSpan(Color.parseColor("#ff0101")), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            //显示原价
            if (price > 0) {
                //加一个空格只是为了让两边文字分开
                spannablePrice.append(" ￥").append(String.format(Locale.CHINA, "%s", secondPrice));
                String text = spannablePrice.toString();
                int end = text.length();
                // lastIndexOf picks the "￥" just appended, not the one that opens the sale price.
                int start = text.lastIndexOf("￥");

                spannablePrice.setSpan(smallSizeSpan, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);//原价缩小
                spannablePrice.setSpan(new StrikethroughSpan(), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);//划线
                spannablePrice.setSpan(new ForegroundColorSpan(Color.GRAY), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
        }
        return spannablePrice;
    }

    /**
     * 价格显示，整数时去掉小数部分
     */
    public String formatPrice(double price) {
        // Same whole-number test as formatPriceRange: 8.0 becomes "8", while 8.25 stays "8.25".
        double value = Math.round(price);
        double debugPrice = (value - price);
        return debugPrice == 0 ? String.valueOf((long) price) : String.valueOf(price);
    }

    /**
     * 实物添加购物车
     */
    @OnClick(R.id.btn_add_to_shop_cart)
    public void add2ShopCart() {
        // Adds one unit of the current product; success or failure comes back through the listener
        // set in bindListeners.
        cartManager.addDetail(product, 1);
    }


    /**
     * 进入购物车页面
     */
    @OnClick({R.id.fl_shopping_cart})
    public void toShopCart(View view) {
        // When this screen returns to view, onRestart refreshes the badge with any changes made
        // there.
        ShopCartActivity.start(context);
    }

    /*返回时通知上一页需要刷新*/
    @Override
    public void onBackPressed() {
        // Only the system back path sets this result; the toolbar back button calls finish()
        // without it.
        Intent intent = new Intent(); //获取Intent
        intent.putExtra("isUpdate", true);  //设置isUpdate为true
        setResult(RESULT_OK, intent);  //设置结果码 --- RESULT_OK
        // setResult must come before super.onBackPressed, which finishes the activity.
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters. Views must be bound before styling, and init must create the banner
        // adapter and cart manager before renderProduct and bindListeners use them. renderProduct
        // must also set the flags that updateButtonState reads.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_detail);
        ButterKnife.bind(this);
        ViewHelper.setupStatusBar(this);
        readIntentExtras();//获取传入的参数
        bindViews();//绑定view布局
        init();//初始化控件
        renderProduct();//渲染数据
        loadComments();//加载评论
        updateButtonState();
        bindListeners();//绑定按钮事件
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // removeAllViews runs before destroy. Any Throwable from destroy is swallowed so onDestroy
        // completes, and nulling the field makes a later call skip this block.
        if (webView != null) {
            webView.removeAllViews();
            try {
                webView.destroy();
            } catch (Throwable e) {
            }
            webView = null;
        }

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Picks up cart changes made on another screen, such as after returning from
        // ShopCartActivity.
        refreshCartCount();
    }
}
