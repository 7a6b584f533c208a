/*
 * Shows a paged, pull-to-refresh list of shop products for one category, built on BaseView.
 * createView inflates the layout, binds views and installs refresh, load-more, item-click and
 * retry listeners. initData then starts the first load and sets the header and footer views, so it
 * relies on createView having bound the refresh layout. loadProducts requests a page through
 * Retrofit, bound to the activity's lifecycle, then stores the paging counters and appends or
 * replaces products before refreshProductList picks between the list and the no-data panel. The
 * type string passed to loadProducts decides append versus replace and which indicator is
 * finished.
 */
package com.rensatra.ics.ui.activity.houseKeeping;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rensatra.ics.utils.common.DeviceUtils;
import app.http.api.ApiService;
import app.http.client.RetrofitProvider;
import app.http.observer.ResponseObserver;
import app.http.lifecycle.LifecycleTransformers;

import com.rensatra.ics.domain.ShopProduct;
import com.rensatra.ics.domain.UserInfo;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.json.PageJson;
import com.rensatra.ics.ui.activity.houseKeeping.detail.HouseKeepingDetailActivity;
import com.rensatra.ics.ui.activity.shop.ProductDetailLauncher;
import com.rensatra.ics.ui.impl.base.BaseView;
import com.rensatra.ics.utils.JsonUtils;
import com.rensatra.ics.utils.common.NetworkUtils;
import com.rensatra.ics.utils.viewUtils.ResourceUtils;
import com.lcodecore.tkrefreshlayout.Footer.LoadingView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

public class HouseKeepingView extends BaseView implements AdapterView.OnItemClickListener {

    @BindView(R.id.twrl_house_keeping_view)
    TwinklingRefreshLayout twinklingRefreshLayout;
    @BindView(R.id.lv_house_keeping_view)
    ListView mListView;
    @BindView(R.id.ll_null_network)
    LinearLayout llNullNetwork;
    @BindView(R.id.rl_no_data)
    RelativeLayout rlNoData;
    @BindView(R.id.btn_refresh)
    Button btnRrefresh;
    @BindView(R.id.iv_common)
    ImageView tvLoadError;
    @BindView(R.id.tv_common)
    TextView tvCommon;
    /**
     * Replaced by refresh-type loads and appended to by load-more loads; the adapter and item
     * clicks read from the same list.
     */
    private List<ShopProduct> products;
    /**
     * currentPage and totalPage come from the last successful response and both start at 0, so a
     * load-more before any success hits the end-of-list branch.
     */
    private int currentPage;
    private int pageSize;
    private int totalCount;
    private int totalPage;
    private HouseKeepingAdapter adapter;
    /**
     * A null id disables loading entirely, even when allCategories is set.
     */
    private Long categoryId;
    /**
     * When true, the request sends an empty categoryId instead of the stored id.
     */
    private boolean allCategories = false;
    private RxAppCompatActivity activity;

    public HouseKeepingView(RxAppCompatActivity act, Long categoryId, boolean allCategories) {
        super(act);
        this.activity = act;
        this.categoryId = categoryId;
        this.allCategories = allCategories;
    }

    /**
     * type must match one of the literal strings exactly; only the load-more string appends and
     * paginates, and any other value requests page 1 and replaces the list.
     */
    private void loadProducts(final String type) {
        if (categoryId == null)
            return;

        Map<String, Object> params = new HashMap<>();
        if (allCategories) {
            params.put("categoryId", "");
        } else {
            params.put("categoryId", categoryId);
        }
        params.put("siteId", UserInfo.siteId);
        // Example: after page 2 of 3, load-more asks for currentPage 3; after page 3 of 3 it
        // finishes the indicator and stops without a request.
        if (type.equals("加载更多")) {
            if (currentPage >= totalPage) {
                twinklingRefreshLayout.finishLoadmore();
                // The end-of-list toast depends on products being non-null, which initData ensures
                // before the first load.
                if (products != null)
                    showToast(R.string.in_the_end, Toast.LENGTH_LONG);
                return;
            } else {
                params.put("currentPage", (currentPage + 1) + "");
            }
        } else {
            // The page number goes out as the int 1 here but as text in the load-more branch.
            params.put("currentPage", 1);
        }
        params.put("salesWay", "DEFAULT");
        params.put("modelId", DeviceUtils.getModelId());
        // The request always asks for 10 items; the pageSize field only records what the server
        // reports back.
        params.put("pageSize", "10");
        RetrofitProvider.getInstance()
                .createDefaultRetrofit()
                .create(ApiService.class)
                .getWithQuery(ResourceUtils.getString(R.string.url_get_product_list), params)
                .compose(LifecycleTransformers.bindLifecycle(activity))
                .subscribe(new ResponseObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(String res) {
                        // A null page skips the list update but still finishes the refresh or
                        // load-more indicator below.
                        PageJson page = JsonUtils.parsePageJson(activity, res, ShopProduct.class);
                        if (page != null) {
                            currentPage = page.getCurrentPage();
                            pageSize = page.getPageSize();
                            totalCount = page.getTotalCount();
                            totalPage = page.getTotalPage();
                            List data = page.getObjs();
                            // Any type other than load-more replaces the list, so a refresh after
                            // three pages leaves only the first page.
                            if (products != null && type.equals("加载更多")) {
                                products.addAll(data);
                            } else {
                                products = data;
                            }
                            refreshProductList();
                        }

                        if (type.equals("加载更多")) {
                            twinklingRefreshLayout.finishLoadmore();
                        } else {
                            twinklingRefreshLayout.finishRefreshing();
                        }
                    }

                    // Only refresh-type failures show a toast, but every failure hides the list
                    // and shows the network-error panel, including a failed load-more after data
                    // was shown.
                    @Override
                    public void onFailure(Throwable e) {
                        // Guards against the layout not being bound when the failure arrives.
                        if (twinklingRefreshLayout != null) {
                            if (type.equals("加载更多")) {
                                twinklingRefreshLayout.finishLoadmore();
                            } else {
                                twinklingRefreshLayout.finishRefreshing();
                                showToast(R.string.refresh_error, Toast.LENGTH_LONG);
                            }
                            twinklingRefreshLayout.setVisibility(View.GONE);
                            rlNoData.setVisibility(View.GONE);
                            llNullNetwork.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                });
    }

    /**
     * An empty result hides the list and shows the no-data panel; data shows the list again.
     */
    private void refreshProductList() {
        // Each successful load with items builds a new adapter over the shared list rather than
        // notifying the existing one.
        if (products != null && products.size() > 0) {
            twinklingRefreshLayout.setVisibility(View.VISIBLE);
            rlNoData.setVisibility(View.GONE);
            llNullNetwork.setVisibility(View.GONE);
            adapter = new HouseKeepingAdapter(activity, products);
            mListView.setAdapter(adapter);
        } else {
            // An empty result also sets the no-data panel's text and image for the housekeeping
            // case.
            twinklingRefreshLayout.setVisibility(View.GONE);
            rlNoData.setVisibility(View.VISIBLE);
            tvCommon.setText(R.string.housekeeping_null);
            tvLoadError.setImageResource(R.mipmap.null_house_keeping);
        }
    }

    /**
     * Pull-down runs a refresh-type load and pull-up a load-more; the retry button also refreshes,
     * restarting from page 1.
     */
    private void bindListeners() {

        twinklingRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                loadProducts("刷新");
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                loadProducts("加载更多");
            }
        });

        mListView.setOnItemClickListener(this);
        btnRrefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadProducts("刷新");
            }
        });
    }

    /**
     * The list is emptied before the first load, whose type string is treated like a refresh,
     * replacing the list and finishing the refresh indicator.
     */
    @Override
    public void initData() {
        super.initData();
        products = new ArrayList<ShopProduct>();
        loadProducts("初始化数据");
        SinaRefreshView headerView = new SinaRefreshView(context);
        headerView.setArrowResource(R.drawable.arrow);
        // The header text colour is given as opaque ARGB.
        headerView.setTextColor(0xff745D5C);
        twinklingRefreshLayout.setHeaderView(headerView);
        LoadingView footerView = new LoadingView(context);
        twinklingRefreshLayout.setBottomView(footerView);
    }

    /**
     * Listeners are installed right after binding, so they exist before initData triggers the
     * first load.
     */
    @Override
    public View createView() {
        View view = ResourceUtils.inflate(R.layout.view_house_keeping);
        ButterKnife.bind(this, view);
        bindListeners();
        return view;
    }

    /**
     * Without a connection only a toast is shown; otherwise the product id and service description
     * go into an intent for the detail screen, handed to ProductDetailLauncher together with the
     * id.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (NetworkUtils.isConnected(activity)) {
            Intent intent = new Intent(activity, HouseKeepingDetailActivity.class);
            intent.putExtra("productId", products.get(position).getId());
            intent.putExtra("serviceDes", products.get(position).getModelAttr().getServiceDescription());
            ProductDetailLauncher.startProductDetail(activity, products.get(position).getId(), intent);
        } else {
            showToast(R.string.network_check);
        }

    }

}
