/*
 * Shows a shop screen with a category column, a paged product list for the selected category, a
 * cart badge and a delivery fee hint. onCreate binds views, builds the adapters, wires listeners
 * and starts the category and fee requests. A parsed category reply prepends a limited-sale entry,
 * selects row 0 and calls loadProducts, which stores the paging fields and calls showProducts.
 * selectedType, typeAdapter.selectedPosition, products and the page counters are shared by the
 * first-page, pull-to-refresh and load-more paths. The cart manager receives each product list, is
 * registered for the CartChangeListener callbacks that update the badge, and saves its state
 * whenever the activity stops.
 */
package com.rensatra.ics.ui.activity.shop;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.http.ui.PrettyProgressDialog;
import app.http.api.ApiService;
import app.http.client.RetrofitProvider;
import app.http.observer.ResponseObserver;
import app.http.lifecycle.LifecycleTransformers;

import com.rensatra.ics.utils.common.DeviceUtils;
import app.core.base.constants.SalesConstants;

import com.rensatra.ics.domain.ProductType;
import com.rensatra.ics.domain.ShopProduct;
import com.rensatra.ics.domain.TransFeeInfo;
import com.rensatra.ics.domain.UserInfo;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.json.ListJson;
import com.rensatra.ics.json.NormalJson;
import com.rensatra.ics.json.PageJson;
import com.rensatra.ics.ui.activity.BaseActivity.BaseActivity;
import com.rensatra.ics.ui.activity.shop.shopCart.ShopCartActivity;
import com.rensatra.ics.utils.ClickUtils;
import com.rensatra.ics.utils.JsonUtils;
import com.rensatra.ics.utils.viewUtils.ResourceUtils;
import com.rensatra.ics.utils.viewUtils.ViewHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.ResponseBody;

@SuppressLint("WrongConstant")
public class SupermarketActivity extends BaseActivity implements CartChangeListener {


    @BindView(R.id.btn_refresh)
    Button btnRefresh;
    @BindView(R.id.lv_classify_more_list)
    ListView lvMoreList;
    @BindView(R.id.ll_activity_supermarket)
    LinearLayout llSuper;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ll_null_network)
    LinearLayout lLNullNetwork;
    @BindView(R.id.rl_shop_no_market)
    RelativeLayout rlNoMarket;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.lv_classify_main_list)
    ListView lvMainList;
    @BindView(R.id.ll_more_list)
    LinearLayout lLMore;
    @BindView(R.id.activity_supermarket)
    LinearLayout mRoot;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_shop_count)

    TextView mTvShopCount;
    @BindView(R.id.ll_title)
    LinearLayout mLlTitle;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.fl_shopping_cart)
    FrameLayout mFlShoppingCart;
    @BindView(R.id.tv_delivery_fee_hint)
    TextView mTvDeliveryFeeHint;

    /**
     * products holds the list shown on the right. loadProducts and refreshProducts replace it,
     * while loadMoreProducts appends the next page to it.
     */
    private List<ShopProduct> products;
    /**
     * typeAdapter reads this field directly, and typeAdapter.selectedPosition is an index into it.
     * The list and the highlighted row must therefore describe the same entries.
     */
    private List<ProductType> productTypes;

    /**
     * selectedType is the category whose products are requested. It is null until the first
     * category reply arrives, and while it is null loadProducts and refreshProducts return without
     * a request.
     */
    private ProductType selectedType;
    /**
     * These paging values are copied from the last page reply. loadMoreProducts compares
     * currentPage with totalPages: with 2 and 3 it requests page 3, while with 3 and 3 it only
     * ends the load-more gesture.
     */
    private int currentPage;
    private int pageSize;
    private int totalPages;
    private int totalCount;

    private ProductTypeAdapter typeAdapter;
    private ShopProductAdapter productAdapter;
    private ShopCartManager cartManager;
    /**
     * shopCartCount caches the last cart total read by updateCartCount.
     */
    private int shopCartCount;

    /**
     * The order of these calls matters. Views are bound before initView uses them, setListeners
     * needs the cartManager created in initView, and products can only load after loadProductTypes
     * has set selectedType.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_supermarket_list);
        ButterKnife.bind(this);
        this.initView();
        // The title extra is optional; TextUtils.isEmpty treats a missing extra and an empty one
        // alike, and in both cases the layout's own title stays.
        String name = this
                .getIntent()
                .getStringExtra("title");
        if (!TextUtils
                .isEmpty(name)) {
            name = this
                    .getIntent()
                    .getStringExtra("title");
            this.mTvTitle
                    .setText(name);
        }
        this.setListeners();
        // Both requests start here without waiting on each other, and each one opens and closes
        // the progress dialog itself.
        this.loadProductTypes();
        this.loadDeliveryFee();
    }

    @Override
    protected void onRestart() {
        // On return to the screen the first page is reloaded, and showProducts passes the new list
        // to the cart manager again.
        super.onRestart();
        this.loadProducts();
    }

    /**
     * 初始化视图
     */
    @Override
    protected void initView() {
        // productTypes starts empty, so typeAdapter reports zero rows until the server list
        // arrives.
        this.productTypes = new ArrayList<ProductType>();
        // The cart manager comes from getInstance and holds the cart counts, the transport fee and
        // the product listener used by this screen.
        this.cartManager = ShopCartManager.getInstance();
        this.typeAdapter = new ProductTypeAdapter();
        this.lvMainList.setAdapter(this.typeAdapter);
        // products is still null here; the adapter only gets real items later, through setItems in
        // showProducts and the paging callbacks.
        this.productAdapter = new ShopProductAdapter(this.mContext, this.products, R.layout.item_supermarket_product);
        this.lvMoreList.setAdapter(this.productAdapter);
        ViewHelper.setup(this);
    }

    /**
     * 获取商品分类
     */
    @SuppressLint("WrongConstant")
    private void loadProductTypes() {
        // The request carries the site id, a fixed grade value and the device model id, and the
        // reply is parsed as a list of ProductType.
        HashMap<String, Object> map = new HashMap<>();
        map.put("siteId", UserInfo.siteId);
        map.put("grade", "1");
        map.put("modelId", DeviceUtils.getModelId());

        RetrofitProvider.getInstance().createDefaultRetrofit()
                .create(ApiService.class)
                .getWithQuery(this.getString(R.string.url_product_type_list), map)
                .compose(LifecycleTransformers.<ResponseBody>bindLifecycle(this))
                .doOnSubscribe(disposable -> PrettyProgressDialog.showDialog(this.mContext))
                .doOnTerminate(PrettyProgressDialog::close)
                .subscribe(new ResponseObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(String result) {
                        ListJson<ProductType> types = JsonUtils.parseListJson(
                                SupermarketActivity.this.mContext,
                                result,
                                ProductType.class,
                                true);
                        // Only a parsed reply switches from the no-network layout to the content;
                        // a null parse result leaves the screen as it is.
                        if (types != null) {
                            SupermarketActivity.this.showContentState(true);
                            SupermarketActivity.this.productTypes = types.getObjs();
                            // The limited-sale entry is added only to a non-empty list. For
                            // example, a reply [A, B] becomes [limited, A, B], and the limited
                            // entry is selected at position 0. With an empty or null list nothing
                            // is added and selectedType keeps its earlier value, so on the first
                            // load the loadProducts call below returns at once.
                            if ((SupermarketActivity.this.productTypes != null) && (SupermarketActivity.this.productTypes.size() > 0)) {
                                // 添加限时抢购
                                SupermarketActivity.this.productTypes.add(0, new ProductType("限时抢购", SalesConstants.LIMITED_ID));
                            }

                            if ((SupermarketActivity.this.productTypes != null) && (SupermarketActivity.this.productTypes.size() > 0)) {
                                // The selection and its highlight are reset to the first entry.
                                SupermarketActivity.this.selectedType = SupermarketActivity.this.productTypes.get(0);
                                SupermarketActivity.this.typeAdapter.selectedPosition = 0;
                            }
                            SupermarketActivity.this.typeAdapter.notifyDataSetChanged();
                            // loadProducts reads the selectedType set just above, so it must come
                            // after the selection.
                            SupermarketActivity.this.loadProducts();
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // A failed category request swaps the content for the no-network layout,
                        // whose refresh button retries both start-up requests.
                        SupermarketActivity.this.showContentState(false);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 获取该分类下的商品
     */
    @SuppressLint("WrongConstant")
    private void loadProducts() {
        // There is nothing to request until a category has been selected.
        if (this.selectedType == null) {
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("siteId", UserInfo.siteId);

        String salesWay;
        // The limited-sale entry is requested with salesWay LIMITED and no categoryId; every other
        // category sends DEFAULT together with its own id.
        if (this.selectedType.getId() == SalesConstants.LIMITED_ID) {
            salesWay = "LIMITED";
        } else {
            salesWay = "DEFAULT";
            map.put("categoryId", this.selectedType.getId());
        }
        map.put("salesWay", salesWay);
        // This always asks for page 1 with 10 items, so any pages appended by load-more are
        // dropped by a reload.
        map.put("currentPage", "1");
        map.put("modelId", DeviceUtils.getModelId());
        map.put("pageSize", "10");

        RetrofitProvider.getInstance().createDefaultRetrofit()
                .create(ApiService.class)
                .getWithQuery(this.getString(R.string.url_get_product_list), map)
                .compose(LifecycleTransformers.<ResponseBody>bindLifecycle(this))
                .doOnSubscribe(disposable -> PrettyProgressDialog.showDialog(this.mContext))
                .doOnTerminate(PrettyProgressDialog::close)
                .subscribe(new ResponseObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(String result) {
                        PageJson<ShopProduct> page = JsonUtils.parsePageJson(
                                SupermarketActivity.this.mContext,
                                result,
                                ShopProduct.class);
                        // The paging fields and products are replaced even when the page has no
                        // items, but the header count is only rewritten for a non-empty page.
                        if (page != null) {
                            SupermarketActivity.this.currentPage = page.getCurrentPage();
                            SupermarketActivity.this.pageSize = page.getPageSize();
                            SupermarketActivity.this.totalCount = page.getTotalCount();
                            SupermarketActivity.this.totalPages = page.getTotalPage();
                            SupermarketActivity.this.products = page.getObjs();
                            if ((SupermarketActivity.this.products != null) && (SupermarketActivity.this.products.size() > 0)) {
                                SupermarketActivity.this.lLMore.setVisibility(View.VISIBLE);
                                // The header is the selected category's name followed by the total
                                // in parentheses: name Fruit with totalCount 25 shows Fruit(25).
                                // The name comes from productTypes at
                                // typeAdapter.selectedPosition, which has to point at
                                // selectedType.
                                SupermarketActivity.this.tvCount.setText(String.format(
                                        Locale.CHINA,
                                        SupermarketActivity.this.productTypes.get(SupermarketActivity.this.typeAdapter.selectedPosition).getName() + "(%d)",
                                        SupermarketActivity.this.totalCount));
                            }


                            // showProducts also covers a null list, which happens when the page
                            // carried no objects.
                            SupermarketActivity.this.showProducts();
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
     * Fetches the delivery fee settings for the site and model and stores them in the cart
     * manager. The hint is shown only when the fee info is present and both its deliverable flag
     * and its status flag are set.
     */
    private void loadDeliveryFee() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("siteId", UserInfo.siteId);
        map.put("modelId", DeviceUtils.getModelId());
        RetrofitProvider.getInstance().createDefaultRetrofit()
                .create(ApiService.class)
                .getWithQuery(this.getString(R.string.url_get_trans_fee), map)
                .compose(LifecycleTransformers.<ResponseBody>bindLifecycle(this))
                .doOnSubscribe(disposable -> PrettyProgressDialog.showDialog(this.mContext))
                .doOnTerminate(PrettyProgressDialog::close)
                .subscribe(new ResponseObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(String result) {
                        NormalJson<TransFeeInfo> json = JsonUtils.parseNormalJsonQuiet(
                                SupermarketActivity.this.mContext,
                                result, TransFeeInfo.class, true);
                        if (json != null) {
                            final TransFeeInfo feeInfo = json.getObj();
                            // The fee info is handed to the cart manager before the null check, so
                            // a null value is passed on as well.
                            SupermarketActivity.this.cartManager.setTransFee(feeInfo);
                            if ((feeInfo != null) && ((feeInfo.isDeliveryable()) && (feeInfo.isStatus()))) {
                                SupermarketActivity.this.mTvDeliveryFeeHint.setText(feeInfo.getMemo());
                                SupermarketActivity.this.mTvDeliveryFeeHint.setVisibility(View.VISIBLE);
                            } else {
                                SupermarketActivity.this.mTvDeliveryFeeHint.setVisibility(View.GONE);
                            }
                        } else {
                            SupermarketActivity.this.mTvDeliveryFeeHint.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // As with the category request, a failed fee request switches the screen
                        // to the no-network layout.
                        SupermarketActivity.this.showContentState(false);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @SuppressLint("WrongConstant")
    private void showProducts() {
        // A null list shows the no-market layout and hides the header and the product list; any
        // non-null list, even an empty one, shows the list.
        if (this.products != null) {
            this.lvMoreList.setVisibility(View.VISIBLE);
            this.rlNoMarket.setVisibility(View.GONE);
            // The cart manager gets the new product objects before the adapter does, and it is set
            // as the adapter's count listener.
            this.cartManager.syncCountsToProducts(this.products);
            this.productAdapter.setCountListener(cartManager);
            this.productAdapter.setItems(this.products);
            this.productAdapter.notifyDataSetChanged();
        } else {
            this.rlNoMarket.setVisibility(View.VISIBLE);
            this.lLMore.setVisibility(View.GONE);
            this.lvMoreList.setVisibility(View.GONE);
        }
        // The badge is recounted from the cart in both branches.
        this.updateCartCount();
    }

    /**
     * 设置监听器
     */
    private void setListeners() {
        // 下拉刷新与上拉加载更多
        this.refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                SupermarketActivity.this.refreshProducts();
            }

            @Override
            public void onLoadMore(RefreshLayout layout) {
                SupermarketActivity.this.loadMoreProducts();
            }
        });

        // Registers this activity for the CartChangeListener callbacks, which only recount the
        // badge.
        this.cartManager.setProductListener(this);

        this.lvMainList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> adapterView, View view, final int position, long id) {
                // Clicks are ignored while there is no type list, or when the position lies past
                // its end.
                if (SupermarketActivity.this.productTypes == null) {
                    return;
                }
                if (SupermarketActivity.this.productTypes.size() <= position) {
                    return;
                }
                // The highlight, selectedType and the product reload change together, so the
                // header name, the list and the request all refer to the same category.
                SupermarketActivity.this.typeAdapter.selectedPosition = position;
                SupermarketActivity.this.typeAdapter.notifyDataSetChanged();
                SupermarketActivity.this.selectedType = SupermarketActivity.this.productTypes.get(position);
                SupermarketActivity.this.loadProducts();
            }
        });

        this.lvMoreList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps rejected by ClickUtils.isClickAllowed are dropped before any detail screen
                // opens.
                if (!ClickUtils.isClickAllowed()) {
                    return;
                }
                // The product is taken from the adapter rather than from products, so it matches
                // the row that was drawn.
                ShopProduct product = (ShopProduct) parent.getAdapter().getItem(position);
                // The flag passed to the detail launcher is true only while the limited-sale entry
                // is the selected category.
                if (product != null) {
                    // 打开商品详情界面
                    ProductDetailLauncher.openProductDetail(
                            product.getId(),
                            SupermarketActivity.this.mContext,
                            SalesConstants.LIMITED_ID.equals(SupermarketActivity.this.selectedType.getId()));
                }

            }
        });

        this.btnRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The no-network refresh button reruns both start-up requests; a successful
                // category reply then reloads the products.
                SupermarketActivity.this.loadProductTypes();
                SupermarketActivity.this.loadDeliveryFee();
            }
        });
    }

    /**
     * The badge shows the cart total, so a total of 3 displays 3; zero or a negative total hides
     * the badge.
     */
    private void updateCartCount() {
        this.shopCartCount = this.cartManager.getTotalCount();
        if (this.shopCartCount > 0) {
            this.mTvShopCount.setVisibility(View.VISIBLE);
            this.mTvShopCount.setText(String.format("%s", this.shopCartCount));
        } else {
            this.mTvShopCount.setVisibility(View.GONE);
        }

    }

    /**
     * true shows the shop content and hides the no-network layout, and false does the reverse. The
     * delivery fee hint follows the content's visibility.
     */
    private void showContentState(boolean bool) {
        if (bool) {
            this.llSuper.setVisibility(View.VISIBLE);
            this.lLNullNetwork.setVisibility(View.GONE);
            this.mTvDeliveryFeeHint.setVisibility(View.VISIBLE);
        } else {
            this.llSuper.setVisibility(View.GONE);
            this.lLNullNetwork.setVisibility(View.VISIBLE);
            this.mTvDeliveryFeeHint.setVisibility(View.GONE);
        }
    }


    /**
     * 刷新商品
     */
    public void refreshProducts() {
        // Pull-to-refresh sends the product query for the selected category without a progress
        // dialog. finishRefresh closes the refresh header whether the request succeeds or fails.
        if (this.selectedType == null) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("siteId", UserInfo.siteId);
        final String salesWay;
        if (this.selectedType.getId() == ((long) SalesConstants.LIMITED_ID)) {
            salesWay = "LIMITED";
        } else {
            salesWay = "DEFAULT";
            map.put("categoryId", this.selectedType.getId());
        }
        map.put("salesWay", salesWay);
        // Unlike loadProducts, this request sends no currentPage or pageSize.
        map.put("modelId", DeviceUtils.getModelId());

        RetrofitProvider.getInstance().createDefaultRetrofit().create(ApiService.class)
                .getWithQuery(this.getString(R.string.url_get_product_list), map)
                .compose(LifecycleTransformers.<ResponseBody>bindLifecycle(this))
                .subscribe(new ResponseObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(String result) {
                        // The success toast and finishRefresh run before parsing, so they happen
                        // even when the reply cannot be parsed.
                        SupermarketActivity.this.showToast(R.string.refresh_success, 1);
                        SupermarketActivity.this.refreshLayout.finishRefresh();

                        PageJson<ShopProduct> page = JsonUtils.parsePageJson(
                                SupermarketActivity.this.mContext, result, ShopProduct.class);
                        if (page != null) {
                            SupermarketActivity.this.currentPage = page.getCurrentPage();
                            SupermarketActivity.this.pageSize = page.getPageSize();
                            SupermarketActivity.this.totalCount = page.getTotalCount();
                            SupermarketActivity.this.totalPages = page.getTotalPage();
                            // The list is replaced rather than appended, and the header count is
                            // not rewritten on this path.
                            SupermarketActivity.this.products = page.getObjs();
                            SupermarketActivity.this.cartManager.syncCountsToProducts(
                                    SupermarketActivity.this.products);
                            SupermarketActivity.this.productAdapter.setItems(
                                    SupermarketActivity.this.products);
                            SupermarketActivity.this.productAdapter.notifyDataSetChanged();

                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // A failed refresh shows an error toast and still closes the refresh
                        // header.
                        SupermarketActivity.this.showToast(R.string.refresh_error, 1);
                        SupermarketActivity.this.refreshLayout.finishRefresh();
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * 加载更多商品
     */
    public void loadMoreProducts() {
        // When the last page is already loaded, no request is sent and finishLoadMore just ends
        // the gesture. For example, currentPage 1 with totalPages 1 stops here.
        if (this.currentPage >= this.totalPages) {
            this.refreshLayout.finishLoadMore();
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("siteId", UserInfo.siteId);
        final String salesWay;
        if (this.selectedType.getId() == ((long) SalesConstants.LIMITED_ID)) {
            salesWay = "LIMITED";
        } else {
            salesWay = "DEFAULT";
            map.put("categoryId", this.selectedType.getId());
        }
        map.put("salesWay", salesWay);
        map.put("modelId", DeviceUtils.getModelId());
        // This asks for the page after the current one, so currentPage 2 sends "3"; no pageSize is
        // sent.
        map.put("currentPage", this.currentPage + 1 + "");

        RetrofitProvider.getInstance().createDefaultRetrofit()
                .create(ApiService.class)
                .getWithQuery(this.getString(R.string.url_get_product_list), map)
                .compose(LifecycleTransformers.<ResponseBody>bindLifecycle(this))
                .doOnSubscribe(disposable -> PrettyProgressDialog.showDialog(this.mContext))
                .doOnTerminate(PrettyProgressDialog::close)
                .subscribe(new ResponseObserver<ResponseBody>() {

                    @Override
                    public void onSuccess(String result) {
                        // finishLoadMore runs before parsing, so the gesture ends even when the
                        // reply cannot be parsed.
                        SupermarketActivity.this.refreshLayout.finishLoadMore();
                        PageJson<ShopProduct> page = JsonUtils.parsePageJson(SupermarketActivity.this.mContext, result, ShopProduct.class);
                        if (page != null) {
                            SupermarketActivity.this.currentPage = page.getCurrentPage();
                            SupermarketActivity.this.pageSize = page.getPageSize();
                            SupermarketActivity.this.totalCount = page.getTotalCount();
                            SupermarketActivity.this.totalPages = page.getTotalPage();
                            // The local list holds only the new page. Its items are appended to
                            // the field, and the whole combined list is then synced with the cart
                            // and handed to the adapter again.
                            List<ShopProduct> products = page.getObjs();
                            if ((products != null) && (products.size() > 0)) {
                                SupermarketActivity.this.products.addAll(products);
                                SupermarketActivity.this.cartManager.syncCountsToProducts(
                                        SupermarketActivity.this.products);
                                SupermarketActivity.this.productAdapter.setItems(
                                        SupermarketActivity.this.products);
                                SupermarketActivity.this.productAdapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        SupermarketActivity.this.refreshLayout.finishLoadMore();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Both cart callbacks ignore their arguments and only recount the badge from the cart manager.
     */
    @Override
    public void onCartItemAdded(int position, ShopProduct product, int count) {
        this.updateCartCount();
    }

    @Override
    public void onCartItemRemoved(int position, ShopProduct product, int count) {
        this.updateCartCount();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads the first page when the child started with request code 2 returns RESULT_OK,
        // whose value is -1.
        if ((requestCode == 2) && (resultCode == -1)) {
            this.loadProducts();
        }
    }


    @OnClick(R.id.iv_back)
    public void onBack(View view) {
        super.onBackPressed();
    }


    @OnClick(R.id.fl_shopping_cart)
    public void toShopCart(View view) {
        ShopCartActivity.start(this.mContext);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // saveAll runs every time the activity stops, which includes opening the cart screen or a
        // detail screen.
        this.cartManager.saveAll();
    }

    /**
     * Adapter for the category column. It reads the activity's productTypes directly and
     * highlights the row at selectedPosition, which the activity sets on load and on each click.
     */
    @SuppressLint("WrongConstant")
    class ProductTypeAdapter extends BaseAdapter {
        /**
         * selectedPosition defaults to 0, so the first row is highlighted until the activity
         * changes it.
         */
        int selectedPosition;

        @Override
        public int getCount() {
            return productTypes == null ? 0 : productTypes.size();
        }

        @Override
        public Object getItem(int position) {
            // The ListView only asks for positions below getCount, which is 0 while productTypes
            // is null.
            return productTypes.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            ProductTypeAdapter.ViewHolder holder;
            //复用convertView
            if (convertView == null) {
                // New rows are inflated, adjusted by ViewHelper and tagged with their holder.
                // Recycled rows read that tag back, so every row view must carry a ViewHolder tag.
                view = ResourceUtils.inflate(R.layout.item_product_type);
                ViewHelper.adjust(view);
                holder = new ProductTypeAdapter.ViewHolder(view);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ProductTypeAdapter.ViewHolder) view.getTag();
            }
            ProductType productType = productTypes.get(position);
            // For a null entry the text and the logo are not set, so a recycled view keeps what it
            // showed before.
            if (productType != null) {

                holder.tvTitle2.setText(productType.getName());

                // The limited-sale entry is marked by an extra logo image.
                if (productType.getId() == SalesConstants.LIMITED_ID) {
                    holder.mImgProductLogoLImit.setVisibility(View.VISIBLE);
                } else {
                    holder.mImgProductLogoLImit.setVisibility(View.GONE);
                }

            }
            // Both branches set the background, the text colour and the marker, because a recycled
            // view may still carry the other state.
            if (this.selectedPosition == position) {
                holder.llMainProduct.setBackgroundResource(R.color.white);
                holder.tvTitle2.setTextColor(ResourceUtils.getColor(R.color.text_red));
                holder.ivLeft.setVisibility(View.VISIBLE);
            } else {
                holder.llMainProduct.setBackgroundResource(R.color.background);
                holder.tvTitle2.setTextColor(ResourceUtils.getColor(R.color.text_normal));
                holder.ivLeft.setVisibility(View.INVISIBLE);
            }

            return view;
        }

        /**
         * The holder's fields are filled by ButterKnife.bind in the constructor, through the
         * matching ViewHolder binder.
         */
        class ViewHolder {

            @BindView(R.id.iv_left)
            ImageView ivLeft;
            @BindView(R.id.tv_title)
            TextView tvTitle2;
            @BindView(R.id.tv_main_product)
            LinearLayout llMainProduct;
            @BindView(R.id.img_product_logo_limit)
            ImageView mImgProductLogoLImit;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
