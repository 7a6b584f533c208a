/*
 * Shows one product's detail page: it reads the product id and a snapped (flash-sale) flag from
 * the launching intent, builds a header view for the comment list, and loads the product and then
 * its first page of comments from the server. The snapped flag picks which price layout is
 * inflated, and the same flag later picks which binder fills it in. Fields written when the detail
 * arrives (marketable, hasImages, mediaList) are read afterwards by the sale-state logic, the
 * app-bar title fade and the image preview. Further comment pages are appended as the list
 * scrolls, and the shop-cart badge is refreshed from the shared cart manager on create, after each
 * add and on restart.
 */
package com.rensatra.ics.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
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

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.http.ui.PrettyProgressDialog;
import app.http.observer.ResponseObserver;
import app.http.client.RetrofitProvider;
import app.http.api.ApiService;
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
import com.rensatra.ics.ui.activity.shop.shopCart.ShopCartActivity;
import com.rensatra.ics.ui.activity.shop.shopCart.ProductDetailListener;
import com.rensatra.ics.ui.adapter.ProductCommentAdapter;
import com.rensatra.ics.ui.adapter.BannerPagerAdapter;
import com.rensatra.ics.ui.view.KeyValueView;
import com.rensatra.ics.ui.view.listView.LoadingMoreListView;
import com.rensatra.ics.urlSelect.UrlConfig;
import com.rensatra.ics.utils.common.StringUtils;
import com.rensatra.ics.utils.common.DateUtils;
import com.rensatra.ics.utils.JsonUtils;
import com.rensatra.ics.utils.swpie.SwipeBackActivity;
import com.rensatra.ics.utils.viewUtils.ViewUtils;
import com.rensatra.ics.utils.viewUtils.ViewHelper;
import com.rensatra.ics.utils.viewUtils.DensityUtils;
import com.rensatra.ics.utils.viewUtils.ResourceUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.jude.rollviewpager.OnItemClickListener;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.hintview.ColorPointHintView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.ResponseBody;

public class CommodityDetailActivity extends SwipeBackActivity {

    /**
     * Holds the comments; the whole product detail view built in initViews is added to it as a
     * header, so the detail scrolls together with the comments.
     */
    @BindView(R.id.lmlv_reply_comment_list)
    LoadingMoreListView rlvCommodityList;

    @BindView(R.id.rpv_housekeeping_img)
    RollPagerView rpvCarouse;

    private TextView priceFlagText;
    private TextView priceText;
    private TextView priceUnitText;
    private TextView salesText;
    private TextView reportoryText;
    private TextView titleText;
    @BindView(R.id.btn_activity_commodity_detail)
    Button commitBtn;

    @BindView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;

    @BindView(R.id.img_back)
    ImageView imgBack;

    @BindView(R.id.tv_title)
    TextView tvToolsTitle;

    @BindView(R.id.tool_bar)
    Toolbar toolBar;

    private BannerPagerAdapter carouselAdapter;

    /**
     * Starts as an empty list in initData and is replaced by the product's images once the detail
     * arrives; the carousel click handler and the image preview read it.
     */
    private List<Media> mediaList;

    private KeyValueView businessHoursView;
    private KeyValueView telView;
    private KeyValueView addressView;
    private TextView introduceText;
    private TextView markText;
    private TextView brandText;
    private WebView introduceWebView;

    private TextView snappedDateText;
    private TextView snappedStockText;
    private TextView snappedNameText;
    private TextView snappedPriceText;
    private TextView snappedLimitText;
    private TextView snappedSalesText;

    /**
     * Read from the "productId" intent extra; stays null if the extra is absent, and is then sent
     * as is in every request.
     */
    private String productId;
    private ProductDetail productDetail;

    /**
     * Copied from the loaded product in bindProductDetail and read by updateSaleState, so it is
     * only meaningful after the detail has been bound.
     */
    private boolean marketable;

    private List<String> picturePaths;

    /**
     * Defaults to true, so a launch without the "isSnapped" extra shows the snapped layout; it
     * decides both which price stub is inflated and which binder fills it.
     */
    private boolean isSnapped = true;

    /**
     * True only when the loaded product has at least one image; controls the sold-out label and
     * whether the toolbar title fades with the app bar offset.
     */
    private boolean hasImages;

    @BindView(R.id.tv_commodity_detail_solid_out)
    TextView tvSolidOut;

    @BindView(R.id.btn_add_to_shop_cart)
    Button mBtnAddToShopCart;
    private ShopCartManager shopCartManager;
    @BindView(R.id.tv_shop_count)
    TextView mTvShopCount;
    @BindView(R.id.fl_shopping_cart)
    FrameLayout mFlShoppingCart;

    /**
     * Last total read from the cart manager, shown in the badge over the cart icon.
     */
    private int shopCartCount;

    @BindView(R.id.main_content)
    CoordinatorLayout mRoot;

    /**
     * Paging state copied from the last comment page response; onLoadMore asks for currentPage + 1
     * while currentPage is not past totalPage.
     */
    private int currentPage;
    private int pageSize;
    private int totalCount;
    private int totalPage;

    private ProductCommentAdapter commentAdapter;
    private List<ProductComment> productComments;

    private TextView evaluateText;

    /**
     * Requests the product detail for the current site and product id, showing a progress dialog
     * for the life of the request. On a parsed response it binds the detail first, because
     * updateSaleState reads the marketable and hasImages values that binding sets, and then starts
     * loading comments. If parsing yields null nothing is bound, and request failures are ignored,
     * so the page stays empty.
     */
    private void loadProductDetail() {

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
                    public void onSuccess(String response) {
                        NormalJson<ProductDetail> normalJson = JsonUtils.parseNormalJsonQuiet(context,
                                response, ProductDetail.class, true);
                        if (normalJson != null) {
                            productDetail = normalJson.getObj();
                            bindProductDetail();
                            loadComments();
                            updateSaleState();
                        }
                    }

                    @Override
                    public void onFailure(Throwable error) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Loads the first page of comments, always page 1 with 10 items, and replaces both the list
     * and all paging fields with the response values. refreshComments only pushes a non-empty list
     * to the adapter.
     */
    private void loadComments() {

        Map<String, Object> params = new HashMap<>();
        params.put("siteId", UserInfo.siteId);
        params.put("currentPage", "1");
        params.put("pageSize", "10");
        params.put("productId", productId);

        RetrofitProvider.getInstance().getRetrofit().create(ApiService.class)
                .getWithQuery(getString(R.string.url_product_comment_list), params)
                .compose(LifecycleTransformers.bindLifecycle(this))
                .doOnSubscribe(disposable -> PrettyProgressDialog.showDialog(context))
                .doOnTerminate(PrettyProgressDialog::close)
                .subscribe(new ResponseObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(String response) {

                        PageJson<ProductComment> pageJson = JsonUtils.parsePageJson(context, response, ProductComment
                                .class);
                        if (pageJson != null) {
                            productComments = pageJson.getObjs();
                            currentPage = pageJson.getCurrentPage();
                            pageSize = pageJson.getPageSize();
                            totalCount = pageJson.getTotalCount();
                            totalPage = pageJson.getTotalPage();

                            refreshComments();

                        }
                    }

                    @Override
                    public void onFailure(Throwable error) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Each extra is read only if present, so a missing extra keeps the field's default: null for
     * productId and true for isSnapped.
     */
    private void readIntent() {
        if (getIntent().hasExtra("productId")) {
            productId = getIntent().getStringExtra("productId");
        }

        if (getIntent().hasExtra("isSnapped")) {
            isSnapped = getIntent().getBooleanExtra("isSnapped", false);
        }
    }

    /**
     * Sets the carousel to 450 dp high with a 500 ms page animation and white and light gray
     * indicator points. The adapter gets the list that is still empty here; real images are handed
     * to it later by bindProductDetail.
     */
    private void initCarousel() {
        ViewUtils.setHeight(rpvCarouse, DensityUtils.dp2px(context, 450));
        rpvCarouse.setPlayDelay(0);
        rpvCarouse.setAnimationDurtion(500);
        rpvCarouse.setHintView(new ColorPointHintView(context, Color.WHITE, Color.parseColor("#C8C8C8")));
        carouselAdapter = new BannerPagerAdapter(rpvCarouse);
        rpvCarouse.setAdapter(carouselAdapter);
        carouselAdapter.setMediaList(mediaList);
        carouselAdapter.notifyDataSetChanged();
    }

    /**
     * Must run after readIntent, since isSnapped decides which price stub is inflated, and before
     * initData, whose setup code uses the views found here.
     */
    protected void initViews() {

        // Inflated without a parent because it becomes a list header rather than a child of the
        // content layout.
        View view = LayoutInflater.from(context).inflate(R.layout.activity_commodity_detail, null);

        // Only one of the two stubs is inflated, so only that branch's text fields are set; the
        // other branch's fields stay null.
        if (isSnapped) {
            initSnappedViews(view);
        } else {
            initNormalPriceViews(view);
        }

        businessHoursView = (KeyValueView) view.findViewById(R.id.kv_commodity_detail_business_hours);
        telView = (KeyValueView) view.findViewById(R.id.kv_commodity_detail_tel);
        addressView = (KeyValueView) view.findViewById(R.id.kv_commodity_detail_address);
        markText = (TextView) view.findViewById(R.id.tv_commodity_detail_mark);
        evaluateText = (TextView) view.findViewById(R.id.tv_commodity_detail_evaluate);
        customAttrLayout = (LinearLayout) view.findViewById(R.id.ll_custom_attr);
        brandText = (TextView) view.findViewById(R.id.tv_commodity_detail_brand);
        introduceText = (TextView) view.findViewById(R.id.tv_commodity_detail_introduce);
        introduceWebView = (WebView) view.findViewById(R.id.wv_commodity_detail_introduce);

        rlvCommodityList.addHeaderView(view);
    }

    /**
     * Gives the three key-value rows the same text size and margins (key 16/26/10/26 dp, value
     * 0/26/10/26 dp for left/top/right/bottom) and pads the memo, brand, introduction and review
     * header texts; needs the views found in initViews.
     */
    private void setupKeyValueViews() {
        addressView.setValueSize(ResourceUtils.getTextSize(R.integer.text_content_big_size));
        addressView.setKeySize(ResourceUtils.getTextSize(R.integer.text_content_big_size));
        addressView.setKeyMargin(DensityUtils.dp2px(context, 16), DensityUtils.dp2px(context, 26), DensityUtils
                .dp2px(context, 10), DensityUtils.dp2px(context, 26));
        addressView.setValueMargin(DensityUtils.dp2px(context, 0), DensityUtils.dp2px(context, 26), DensityUtils
                .dp2px(context, 10), DensityUtils.dp2px(context, 26));

        businessHoursView.setValueSize(ResourceUtils.getTextSize(R.integer.text_content_big_size));
        businessHoursView.setKeySize(ResourceUtils.getTextSize(R.integer.text_content_big_size));
        businessHoursView.setKeyMargin(DensityUtils.dp2px(context, 16), DensityUtils.dp2px(context, 26), DensityUtils
                .dp2px(context, 10), DensityUtils.dp2px(context, 26));
        businessHoursView.setValueMargin(DensityUtils.dp2px(context, 0), DensityUtils.dp2px(context, 26), DensityUtils
                .dp2px(context, 10), DensityUtils.dp2px(context, 26));

        telView.setValueSize(ResourceUtils.getTextSize(R.integer.text_content_big_size));
        telView.setKeySize(ResourceUtils.getTextSize(R.integer.text_content_big_size));
        telView.setKeyMargin(DensityUtils.dp2px(context, 16), DensityUtils.dp2px(context, 26), DensityUtils
                .dp2px(context, 10), DensityUtils.dp2px(context, 26));
        telView.setValueMargin(DensityUtils.dp2px(context, 0), DensityUtils.dp2px(context, 26), DensityUtils
                .dp2px(context, 10), DensityUtils.dp2px(context, 26));
        markText.setPadding(DensityUtils.dp2px(context, 16), DensityUtils.dp2px(context, 26),
                DensityUtils.dp2px(context, 16), DensityUtils.dp2px(context, 26));
        // setTextSize here takes pixels, so the configured size is converted from sp to px first.
        markText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.sp2px(context, ResourceUtils
                .getTextSize(R.integer.text_hint_size)));

        brandText.setPadding(DensityUtils.dp2px(context, 16), DensityUtils.dp2px(context, 26),
                DensityUtils.dp2px(context, 16), DensityUtils.dp2px(context, 26));
        brandText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.sp2px(context, ResourceUtils
                .getTextSize(R.integer.text_hint_size)));

        introduceText.setPadding(DensityUtils.dp2px(context, 16), DensityUtils.dp2px(context, 26),
                DensityUtils.dp2px(context, 16), DensityUtils.dp2px(context, 26));
        introduceText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.sp2px(context, ResourceUtils
                .getTextSize(R.integer.text_content_big_size)));

        evaluateText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.sp2px(context, ResourceUtils
                .getTextSize(R.integer.text_content_big_size)));
        evaluateText.setPadding(DensityUtils.dp2px(context, 16), DensityUtils.dp2px(context, 26),
                DensityUtils.dp2px(context, 16), DensityUtils.dp2px(context, 26));
    }

    private void updateSaleState() {
        // The second check below runs in both cases, so a zero buy count disables the buttons even
        // for a marketable product. A positive buy count binds the commit listener only when the
        // product is marketable; otherwise the buttons stay disabled and gray.
        if (marketable) {
            tvSolidOut.setVisibility(View.GONE);
            setButtonsEnabled(true);

            bindCommitButton();
        } else {
            if (hasImages) {
                tvSolidOut.setVisibility(View.VISIBLE);
            } else {
                tvSolidOut.setVisibility(View.GONE);
            }

            setButtonsEnabled(false);
        }

        // Example: marketable true with getBuyNum() of 0 ends with the buttons disabled even
        // though the first branch enabled them.
        if (productDetail.getBuyNum() > 0 && marketable) {
            bindCommitButton();
        } else {
            setButtonsEnabled(false);
        }
    }

    /**
     * Opens the order screen and passes the whole loaded product under the "productDetail" extra;
     * each call replaces any earlier listener on the commit button.
     */
    private void bindCommitButton() {
        commitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(CommodityDetailActivity.this, WaterOrdersActivity.class);
                intent.putExtra("productDetail", productDetail);
                startActivity(intent);
            }
        });
    }

    /**
     * Rebuilds the attribute rows from scratch: removing old rows first keeps a second bind from
     * duplicating them. Each attribute group may hold several key/value entries, and one row is
     * added per entry; a null or empty group list adds nothing. An empty value shows a fallback
     * label instead.
     */
    private void bindCustomAttrs() {

        customAttrLayout.removeAllViews();

        List<CustomAttr> customAttributes = productDetail.getCustoms();
        if (customAttributes != null && customAttributes.size() > 0) {
            for (CustomAttr customAttr : customAttributes) {
                List<CustomAttr.Custom> customs = customAttr.getCustom();
                if (customs != null && customs.size() > 0) {
                    for (CustomAttr.Custom custom : customs) {

                        KeyValueView keyValueView = new KeyValueView(context);
                        keyValueView.setValueSize(ResourceUtils.getTextSize(R.integer.text_content_big_size));
                        keyValueView.setKeySize(ResourceUtils.getTextSize(R.integer.text_content_big_size));
                        keyValueView.setKeyColor(R.color.key_value_color);
                        keyValueView.setValueColor(R.color.key_value_color);

                        keyValueView.setKeyMargin(DensityUtils.dp2px(context, 16), DensityUtils.dp2px(context, 26),
                                DensityUtils.dp2px(context, 10), DensityUtils.dp2px(context, 26));
                        keyValueView.setValueMargin(DensityUtils.dp2px(context, 0), DensityUtils.dp2px(context, 26),
                                DensityUtils.dp2px(context, 10), DensityUtils.dp2px(context, 26));
                        // Appends a colon to the key, so a key "Size" is shown as "Size:".
                        keyValueView.setKey(String.format(Locale.CHINA, "%s:", custom.getKey()));
                        keyValueView.setValue(String.format(Locale.CHINA, "%s", StringUtils.isEmpty(custom.getValue())
                                ? "暂无信息" : custom.getValue()));

                        customAttrLayout.addView(keyValueView);

                    }
                }
            }
        }

    }

    /**
     * Fills the header from productDetail; skipped entirely when it is null. The snapped and
     * normal binders match the stub that initViews inflated.
     */
    private void bindProductDetail() {
        if (productDetail != null) {

            // Must use the same isSnapped value as initViews, since the other branch's text views
            // were never found.
            if (isSnapped) {
                bindSnappedInfo();
            } else {
                bindNormalPrice();
            }

            mediaList = productDetail.getImgs();

            evaluateText.setText(String.format(Locale.CHINA, "用户评价(%d)", productDetail.getReviewNum()));
            // An empty memo falls back to a placeholder, so the memo line is always shown with its
            // prefix.
            markText.setText(StringUtils.isEmpty(productDetail.getMemo()) ? String.format(Locale.CHINA, "备注：%s",
                    "暂无") : String.format(Locale.CHINA, "备注：%s", productDetail.getMemo()));

            // Reads the brand through getModelAttr(), which is not checked for null here.
            brandText.setText(StringUtils.isEmpty(productDetail.getModelAttr().getBrand()) ? String.format(Locale
                    .CHINA, "品牌：%s", "暂无") : String.format(Locale.CHINA, "品牌：%s", productDetail
                    .getModelAttr().getBrand()));

            // A non-empty introduction is shown as HTML in the WebView; an empty or missing one
            // hides the WebView.
            String introduce = productDetail.getIntroduction();
            if (!StringUtils.isEmpty(introduce)) {
                introduceWebView.setVisibility(View.VISIBLE);
                WebSettings webSetting = introduceWebView.getSettings();
                webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                webSetting.setSupportZoom(true);

                // Scales the images of the introduction to the page width and centers them
                String jsCallback = "<script>\n" +
                        "\tvar imgs = document.getElementsByTagName('img');\n" +
                        "\tfor(var i=0;i<imgs.length;i++){\n" +
                        "\t\timgs[i].style.maxWidth = '100%';\n" +
                        "\t\timgs[i].style.display = 'block';\n" +
                        "\t\timgs[i].style.margin = '0 auto';\n" +
                        "\t}\n" +
                        "</script>";

                // The script is appended after the HTML, so it runs once the images above it are
                // in the document.
                introduce += jsCallback;

                // JavaScript has to be enabled for the appended image-scaling script to run.
                webSetting.setJavaScriptEnabled(true);

                // Relative links and image paths in the introduction resolve against
                // UrlConfig.baseUrl.
                introduceWebView.loadDataWithBaseURL(UrlConfig.baseUrl, introduce, "text/html", "utf-8", null);
            } else {
                introduceWebView.setVisibility(View.GONE);
            }

            // Set before updateSaleState runs, which loadProductDetail calls right after this
            // method.
            marketable = productDetail.isMarketable();

            bindCustomAttrs();

            // With images, the carousel shows and the title starts transparent and fades in as the
            // bar collapses. Without images the carousel is hidden, and the title is made white at
            // once because the offset listener only changes it when hasImages is true.
            if (mediaList != null && mediaList.size() > 0) {
                rpvCarouse.setVisibility(View.VISIBLE);
                hasImages = true;
                carouselAdapter.setMediaList(mediaList);
                carouselAdapter.notifyDataSetChanged();
            } else {
                rpvCarouse.setVisibility(View.GONE);
                hasImages = false;
                tvToolsTitle.setTextColor(Color.WHITE);
            }

            tvToolsTitle.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Must run after initData, because the cart manager used below is only assigned there.
     */
    private void setListeners() {
        rpvCarouse.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Builds a fresh path list from the current images on each click and opens the
                // preview at the clicked position; with no images the click does nothing.
                if (mediaList != null && mediaList.size() > 0) {
                    picturePaths = new ArrayList<>();
                    for (Media media : mediaList) {
                        String path = media.getPath();
                        picturePaths.add(path);
                    }
                    PreviewPictureActivity.start(context, position, picturePaths);
                }
            }
        });

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Fades the title in while the app bar collapses over the image carousel
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is 0 when the bar is expanded and becomes negative as it
                // collapses, and the divisor is negative too, so h runs from 0 to 1. Example: app
                // bar 1000 px, toolbar 250 px, offset -375 gives h = -375 / -750 = 0.5 and alpha
                // 127.
                if (hasImages) {
                    float h = verticalOffset / (float) (toolBar.getHeight() - appBarLayout
                            .getHeight());
                    int alpha = (int) (h * 255);
                    tvToolsTitle.setTextColor(Color.argb(alpha, 255, 255, 255));
                }
            }
        });

        // The manager reports the result of addDetail here: success shows a toast and refreshes
        // the badge, failure shows the manager's message.
        shopCartManager.setDetailListener(new ProductDetailListener() {
            @Override
            public void onProductLoaded(ProductDetail productDetail, int count) {
                showToast(getString(R.string.add_success), 0);
                updateShopCartBadge();
            }

            @Override
            public void onLoadFailed(String errorMsg) {
                showToast(errorMsg, 1);
            }
        });
    }

    /**
     * Used only in the normal layout. A price above zero is printed with %s, so 12.5 shows as
     * "12.5"; zero or less shows a fallback label. Stock above zero is shown with a prefix,
     * otherwise another fallback label.
     */
    private void bindNormalPrice() {
        titleText.setText(String.format(Locale.CHINA, "%s", productDetail.getName()));

        priceText.setText(String.format(Locale.CHINA, "%s", productDetail.getPrice() > 0d ? productDetail.getPrice()
                : "暂无价格"));

        priceUnitText.setText(String.format(Locale.CHINA, "%s", productDetail.getModelAttr().getUnit()));
        salesText.setText(String.format(Locale.CHINA, "月售%d笔", productDetail.getMonthlySales()));
        reportoryText.setText(String.format(Locale.CHINA, "%s", productDetail.getAvailableStock() > 0 ? "库存：" +
                productDetail.getAvailableStock() : "暂无库存"));
    }

    /**
     * Reads the running total from the shared cart manager; the badge is hidden when the total is
     * zero or less and shows the number otherwise.
     */
    private void updateShopCartBadge() {
        shopCartCount = shopCartManager.getTotalCount();
        if (shopCartCount > 0) {
            mTvShopCount.setVisibility(View.VISIBLE);
            mTvShopCount.setText(String.format("%s", shopCartCount));
        } else {
            mTvShopCount.setVisibility(View.GONE);
        }
    }

    /**
     * Used only in the snapped layout. If the product has no sale record, the page shows an error
     * toast and closes.
     */
    private void bindSnappedInfo() {
        snappedNameText.setText(String.format(Locale.CHINA, "%s", productDetail.getName()));

        ProductSale sales = productDetail.getProductSales();
        if (sales != null) {
            // The sale price is the main figure and the product's regular price is passed as the
            // struck-through original price.
            snappedPriceText.setText(buildPriceText(sales.getSalesPrice(), productDetail.getPrice(), productDetail.getModelAttr().getUnit()));
            snappedSalesText.setText(String.format(Locale.CHINA, "月售%d笔", productDetail.getMonthlySales()));
            snappedStockText.setText(String.format(Locale.CHINA, "剩余%s份", sales.getSalesAvailableStock()));

            // Shows the sale way followed by the start and end dates, each formatted as month and
            // day.
            snappedDateText.setText(String.format(Locale.CHINA, "%s %s-%s", sales.getSalesWay(),
                    DateUtils.formatDateWith(sales.getStartDate(), new SimpleDateFormat("MM月dd日", Locale.CHINA)), DateUtils
                            .formatDateWith(sales.getEndDate(), new SimpleDateFormat("MM月dd日", Locale.CHINA))));
            snappedLimitText.setText(String.format(Locale.CHINA, "限购%d份", sales.getLimitedNum()));

        } else {
            showToast(getString(R.string.load_data_error), 1);
            finish();
        }

    }

    /**
     * Only a non-empty list reaches the adapter, so an empty response leaves the current rows on
     * screen.
     */
    private void refreshComments() {
        if (productComments != null && productComments.size() > 0) {
            commentAdapter.setItems(productComments);
            commentAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Fetches the next comment page with the given query, without a progress dialog. All paging
     * fields are updated from the response, while comments are appended to the current list, which
     * is created here if the first load left it null. Failures are ignored.
     */
    private void loadMoreComments(Map<String, Object> params) {

        RetrofitProvider.getInstance().getRetrofit().create(ApiService.class)
                .getWithQuery(getString(R.string.url_product_comment_list), params)
                .compose(LifecycleTransformers.bindLifecycle(this))
                .subscribe(new ResponseObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(String response) {
                        PageJson<ProductComment> pageJson = JsonUtils.parsePageJson(context, response, ProductComment
                                .class);
                        if (pageJson != null) {
                            currentPage = pageJson.getCurrentPage();
                            pageSize = pageJson.getPageSize();
                            totalCount = pageJson.getTotalCount();
                            totalPage = pageJson.getTotalPage();

                            List<ProductComment> objs = pageJson.getObjs();
                            if (objs != null && objs.size() > 0) {
                                if (productComments == null) {
                                    productComments = new ArrayList<>();
                                }
                                productComments.addAll(objs);
                                refreshComments();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable error) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Inflates the normal price stub; the views are then looked up in the header view, since
     * inflating the stub replaces it with its layout. Sets the margins and text sizes of the
     * title, price, price marker, unit, sales and stock texts; the price gets a fixed size of 46.
     */
    private void initNormalPriceViews(View view) {
        ViewStub normalPriceStub = (ViewStub) view.findViewById(R.id.vs_normal_product_price_info);
        normalPriceStub.inflate();

        titleText = (TextView) view.findViewById(R.id.tv_commodity_detail_title);
        priceFlagText = (TextView) view.findViewById(R.id.tv_commodity_detail_price_flag);
        priceText = (TextView) view.findViewById(R.id.tv_commodity_detail_price);
        priceUnitText = (TextView) view.findViewById(R.id.tv_commodity_detail_price_unit);
        salesText = (TextView) view.findViewById(R.id.tv_commodity_detail_sales);
        reportoryText = (TextView) view.findViewById(R.id.tv_commodity_detail_reportory);

        ViewUtils.setMargins(titleText, DensityUtils.dp2px(context, 16), DensityUtils.dp2px(context, 26),
                DensityUtils.dp2px(context, 16), DensityUtils.dp2px(context, 10));
        ViewUtils.setTextSize(titleText, ResourceUtils.getTextSize(R.integer.text_content_big_size));

        ViewUtils.setTextSize(priceText, 46);

        ViewUtils.setTextSize(priceFlagText, ResourceUtils.getTextSize(R.integer.text_content_normal_size));
        ViewUtils.setTextSize(priceUnitText, ResourceUtils.getTextSize(R.integer.text_content_normal_size));
        ViewUtils.setMargins(priceFlagText, DensityUtils.dp2px(context, 16), 0, DensityUtils.dp2px(context, 0),
                DensityUtils.dp2px(context, 0));

        ViewUtils.setTextSize(salesText, ResourceUtils.getTextSize(R.integer.text_content_normal_size));
        ViewUtils.setTextSize(reportoryText, ResourceUtils.getTextSize(R.integer.text_content_normal_size));
    }

    /**
     * true restores the red and orange selector backgrounds; false turns both buttons gray. Both
     * become clickable or not in line with the argument, so a disabled button ignores taps even
     * though click listeners are set.
     */
    private void setButtonsEnabled(boolean clickable) {
        if (clickable) {
            commitBtn.setClickable(true);
            commitBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_btn_red2white_no_corner));

            mBtnAddToShopCart.setBackgroundDrawable(getResources().getDrawable(R.drawable
                    .selector_btn_orange2white_small));
        } else {
            commitBtn.setClickable(false);
            commitBtn.setBackgroundColor(getResources().getColor(R.color.darker_gray));
            mBtnAddToShopCart.setBackgroundColor(getResources().getColor(R.color.darker_gray));
        }

        mBtnAddToShopCart.setClickable(clickable);
    }

    /**
     * Holds the custom attribute rows; found in initViews and filled by bindCustomAttrs.
     */
    private LinearLayout customAttrLayout;

    /**
     * Inflates the snapped price stub and finds the name, price, sales, stock, date and limit
     * texts the snapped binder writes to.
     */
    private void initSnappedViews(View view) {
        ViewStub snappedStub = (ViewStub) view.findViewById(R.id.vs_snapped_product_price_info);
        snappedStub.inflate();
        LinearLayout llRoot = (LinearLayout) view.findViewById(R.id.ll_snapped_root_view);

        ViewHelper.adjust(llRoot);

        snappedDateText = (TextView) view.findViewById(R.id.tv_snapped_product_date);
        snappedStockText = (TextView) view.findViewById(R.id.tv_snapped_product_stock);
        snappedNameText = (TextView) view.findViewById(R.id.tv_snapped_product_name);
        snappedPriceText = (TextView) view.findViewById(R.id.tv_snapped_price_info);
        snappedLimitText = (TextView) view.findViewById(R.id.tv_snapped_product_limit);
        snappedSalesText = (TextView) view.findViewById(R.id.tv_snapped_product_sales);

    }

    /**
     * Called from onCreate after initViews. It sets the toolbar title, creates the empty media
     * list and takes the shared cart manager, which updateShopCartBadge and setListeners need. It
     * then styles the rows, sets up the carousel, and attaches the comment adapter and the
     * load-more handler.
     */
    @Override
    protected void initData() {
        setSupportActionBar(toolBar);
        tvToolsTitle.setText("商品详情");
        imgBack.setPadding(DensityUtils.dp2px(this, 30), DensityUtils.dp2px(this, 14), DensityUtils.dp2px(this, 50
        ), DensityUtils.dp2px(this, 14));

        mediaList = new ArrayList<>();
        shopCartManager = ShopCartManager.getInstance();

        updateShopCartBadge();

        setupKeyValueViews();
        initCarousel();

        // productComments is still null here; refreshComments later hands the loaded list to the
        // adapter through setItems.
        commentAdapter = new ProductCommentAdapter(context, productComments, R.layout
                .item_commodity_evaluate);
        rlvCommodityList.setAdapter(commentAdapter);
        rlvCommodityList.setFocusable(false);
        rlvCommodityList.setOnRefreshListener(new LoadingMoreListView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Example: after page 1 of 3 this asks for page 2. Once currentPage passes
                // totalPage, an end-of-list toast appears only if more than 10 comments are shown.
                if (currentPage <= totalPage) {
                    Map<String, Object> map = new HashMap<String, Object>();
                    map.put("siteId", UserInfo.siteId);
                    map.put("currentPage", "1");
                    map.put("pageSize", "10");
                    map.put("productId", productId);
                    // Replaces the "1" put above, because a HashMap keeps one value per key.
                    map.put("currentPage", "" + (currentPage + 1));
                    loadMoreComments(map);

                } else if (productComments != null && productComments.size() > 10) {
                    showToast(R.string.in_the_end, 1);
                }
                // Resets the footer right away, without waiting for the request started above.
                rlvCommodityList.resetFooter();
            }
        });
    }

    /**
     * Builds the snapped price line: a yen sign and the current price, then the unit in red if one
     * is given, then the original price in gray, smaller and struck through if it is above zero. A
     * current price of zero or less returns an empty builder. Example: 12.5 gives "￥12.5", length
     * 5 and a dot at index 3, so the integer part "12" is set at full size.
     */
    public SpannableStringBuilder buildPriceText(double currentPrice, double originPrice, String unit) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        final RelativeSizeSpan bigSizeSpan = new RelativeSizeSpan(1.0f);
        RelativeSizeSpan smallSizeSpan = new RelativeSizeSpan(0.8f);
        RelativeSizeSpan middleSizeSpan = new RelativeSizeSpan(0.9f);

        if (currentPrice > 0) {
            builder.append("￥").append(String.format(Locale.CHINA, "%s", currentPrice));
            String text = builder.toString();
            int length = text.length();
            int dotIndex = text.indexOf(".");

            // The yen sign at index 0 gets the 0.9 size span.
            builder.setSpan(middleSizeSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

            if (dotIndex > 0) {
                builder.setSpan(bigSizeSpan, 1, dotIndex, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                builder.setSpan(middleSizeSpan, dotIndex, length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            } else {
                builder.setSpan(bigSizeSpan, 1, length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }

            if (!StringUtils.isEmpty(unit)) {
                builder.append(" ").append(unit).append(" ");
                text = builder.toString();
                length = text.length();
                int index = text.indexOf(unit);
                builder.setSpan(middleSizeSpan, index, length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                builder.setSpan(new ForegroundColorSpan(Color.parseColor("#ff0101")), index, length, Spanned
                        .SPAN_EXCLUSIVE_INCLUSIVE);
            }

            if (originPrice > 0) {
                builder.append(" ￥").append(String.format(Locale.CHINA, "%s", originPrice));
                text = builder.toString();
                length = text.length();
                // The last yen sign is the one just appended, so the gray strike-through covers
                // only the original price, e.g. " ￥15.0" after "￥12.5 kg ".
                int index = text.lastIndexOf("￥");

                builder.setSpan(smallSizeSpan, index, length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                builder.setSpan(new StrikethroughSpan(), index, length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                builder.setSpan(new ForegroundColorSpan(Color.GRAY), index, length, Spanned
                        .SPAN_EXCLUSIVE_INCLUSIVE);
            }
        }
        return builder;
    }

    /**
     * Adds one unit of the loaded product to the shared cart; the success toast and badge update
     * come back through the detail listener set in setListeners.
     */
    @OnClick(R.id.btn_add_to_shop_cart)
    public void add2ShopCart() {
        shopCartManager.addDetail(productDetail, 1);
    }

    /**
     * Always returns RESULT_OK with "isUpdate" set to true, whether or not anything changed on
     * this page.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("isUpdate", true);
        setResult(RESULT_OK, intent);

        super.onBackPressed();
    }

    /**
     * The order matters: readIntent sets isSnapped for initViews, initViews finds the views that
     * initData styles, initData creates the cart manager that setListeners uses, and
     * loadProductDetail binds its results later, when the response arrives.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_common_detail);
        ButterKnife.bind(this);

        ViewHelper.setup(this);

        ViewGroup.LayoutParams params = toolBar.getLayoutParams();

        // Sets the toolbar to 88 dp high.
        params.height = DensityUtils.dp2px(context, 88);

        toolBar.setLayoutParams(params);

        readIntent();
        initViews();

        initData();
        loadProductDetail();

        setListeners();
    }

    /**
     * Clears and destroys the introduction WebView and drops the reference; any error thrown by
     * destroy is caught and ignored, so closing the page goes on.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (introduceWebView != null) {
            introduceWebView.removeAllViews();
            try {
                introduceWebView.destroy();
            } catch (Throwable t) {

            }
            introduceWebView = null;
        }
    }

    /**
     * Opens the shop cart screen; the badge is refreshed on return through onRestart.
     */
    @OnClick(R.id.fl_shopping_cart)
    public void toShopCart(View v) {
        ShopCartActivity.start(context);
    }

    /**
     * Re-reads the cart total when the user comes back, for example from the cart or order screen,
     * where the count may have changed.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        updateShopCartBadge();
    }
}
