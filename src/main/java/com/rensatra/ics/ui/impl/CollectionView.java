/*
 * Shows products from the collection page-list endpoint in a pull-to-refresh list, fetched page by
 * page. initData builds the adapter and starts the first load, while createView binds the views
 * and registers the refresh, load-more, retry and item-click listeners, all of which go through
 * loadPage. loadPage builds the query and skips a load-more past the last page. On success it
 * stores the paging counters, replaces or appends to products, and calls refreshView to choose
 * between the list and the empty panel. Tapping an item opens its detail screen with the product
 * id.
 */
package com.rensatra.ics.ui.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.http.api.ApiService;
import app.http.client.RetrofitProvider;
import app.http.observer.ResponseObserver;
import app.http.lifecycle.LifecycleTransformers;

import com.rensatra.ics.domain.ShopProduct;
import com.rensatra.ics.domain.UserInfo;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.json.PageJson;
import com.rensatra.ics.ui.activity.houseKeeping.HouseKeepingAdapter;
import com.rensatra.ics.ui.activity.houseKeeping.detail.HouseKeepingDetailActivity;
import com.rensatra.ics.ui.impl.base.BaseView;
import com.rensatra.ics.utils.JsonUtils;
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

/**
 * 收藏
 */
public class CollectionView extends BaseView implements AdapterView.OnItemClickListener {
    @BindView(R.id.twrl_house_keeping_view)
    TwinklingRefreshLayout twinklingRefreshLayout;
    @BindView(R.id.lv_house_keeping_view)
    ListView mListView;
    @BindView(R.id.rl_no_data)
    RelativeLayout rlNoData;
    @BindView(R.id.iv_common)
    ImageView tvLoadError;
    @BindView(R.id.tv_common)
    TextView tvCommon;
    @BindView(R.id.ll_null_network)
    LinearLayout llNullNetwork;
    @BindView(R.id.btn_refresh)
    Button btnRrefresh;

    /**
     * Backing list for the adapter and for item clicks. A first-page load replaces the reference
     * and a load-more appends to it, and refreshView hands the current one back to the adapter.
     */
    private List<ShopProduct> products;
    private HouseKeepingAdapter adapter;

    /**
     * Paging state copied from each parsed response. currentPage and totalPage both start at 0, so
     * a load-more before the first successful response sees 0 >= 0 and stops without sending a
     * request.
     */
    private int currentPage;
    private int pageSize;
    private int totalPage;
    private int totalCount;

    /**
     * Same object as activity. It is cast to RxAppCompatActivity to bind each request to that
     * activity's lifecycle, so the activity passed in must be one.
     */
    private Context context;

    private Long categoryId;
    /**
     * When true the categoryId query parameter is left out, but loadPage still needs a non-null
     * categoryId to send any request.
     */
    private boolean noCategory;

    public CollectionView(Activity activity, Long categoryId, boolean noCategory) {
        super(activity);
        this.categoryId = categoryId;
        this.noCategory = noCategory;
        this.context = activity;
    }

    @Override
    public void initData() {
        super.initData();
        products = new ArrayList<>();
        adapter = new HouseKeepingAdapter(activity, products);
        mListView.setAdapter(adapter);

        loadPage("初始化数据");
        //设置 Header
        SinaRefreshView headerView = new SinaRefreshView(activity);
        headerView.setArrowResource(R.drawable.arrow);
        headerView.setTextColor(0xff745D5C);
        twinklingRefreshLayout.setHeaderView(headerView);
        //设置 Footer
        LoadingView footerView = new LoadingView(activity);
        twinklingRefreshLayout.setBottomView(footerView);
    }

    /**
     * Requests one page. The pattern sent by onLoadMore asks for currentPage + 1 and appends, and
     * any other pattern asks for page 1 and replaces the list. For example, with currentPage 1 and
     * totalPage 3 a load-more sends currentPage=2.
     */
    private void loadPage(final String pattern) {
        // Without a category id nothing is requested, and neither refresh indicator is finished
        // here.
        if (categoryId == null) {
            return;
        }

        Map<String, Object> map = new HashMap<>();
        if (!noCategory){
            map.put("categoryId",this.categoryId);
        }
        map.put("siteId", UserInfo.siteId);
        if (pattern.equals("加载更多")) {
            // Past the last page, for example currentPage 3 with totalPage 3, the footer is closed
            // and a toast replaces the request.
            if (currentPage >= totalPage) {
                twinklingRefreshLayout.finishLoadmore();
                if (products != null) {
                    showToast(R.string.in_the_end, 1);
                }
                return;
            }
            map.put("currentPage", currentPage + 1);
        } else {
            map.put("currentPage", 1);
        }
        map.put("id",UserInfo.userId);
        RetrofitProvider.getInstance()
                .getRetrofit()
                .create(ApiService.class)
                .getWithQuery(activity.getString(R.string.url_collection_page_list), map)
                .compose(LifecycleTransformers.bindLifecycle((RxAppCompatActivity) context))
                .subscribe(new ResponseObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(String response) {
                        // Every success first restores the list layout and hides the no-data and
                        // network-error panels; refreshView may then show the no-data panel again.
                        rlNoData.setVisibility(View.GONE);
                        twinklingRefreshLayout.setVisibility(View.VISIBLE);
                        llNullNetwork.setVisibility(View.GONE);
                        PageJson pageJson = JsonUtils.parsePageJson(activity, response, ShopProduct.class);
                        // If parsing yields nothing, the counters and list stay as they were, but
                        // both indicators are still closed below.
                        if (pageJson != null){
                            currentPage = pageJson.getCurrentPage();
                            pageSize = pageJson.getPageSize();
                            totalCount = pageJson.getTotalCount();
                            totalPage = pageJson.getTotalPage();

                            List shopProducts = pageJson.getObjs();
                            if (shopProducts != null) {
                                if (pattern.equals("加载更多")){
                                    products.addAll(shopProducts);
                                } else {
                                    // Replacing the reference leaves the adapter holding the old
                                    // list until refreshView passes it the new one.
                                    products = shopProducts;
                                }
                            }

                            refreshView();
                        }
                        twinklingRefreshLayout.finishRefreshing();
                        twinklingRefreshLayout.finishLoadmore();
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        rlNoData.setVisibility(View.GONE);
                        twinklingRefreshLayout.setVisibility(View.GONE);
                        llNullNetwork.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Hands products to the adapter when there are any. Otherwise it hides the refresh layout and
     * fills the shared empty panel with the collection image and text.
     */
    private void refreshView(){
        if (products != null && products.size() > 0) {
            adapter.setItems(products);
            adapter.notifyDataSetChanged();
            rlNoData.setVisibility(View.GONE);
        } else {
            twinklingRefreshLayout.setVisibility(View.GONE);
            rlNoData.setVisibility(View.VISIBLE);
            tvLoadError.setImageResource(R.mipmap.no_collection);
            tvCommon.setText(R.string.collection_null);
        }
    }

    @Override
    public View createView() {
        View view = ResourceUtils.inflate(R.layout.view_house_keeping);
        // Views must be bound before bindListeners runs, because it dereferences the bound fields.
        ButterKnife.bind(this, view);
        bindListeners();
        return view;
    }

    private void bindListeners() {
        twinklingRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                loadPage("加载更多");
            }

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                loadPage("刷新");
            }
        });

        mListView.setOnItemClickListener(this);
        btnRrefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadPage("刷新");
            }
        });
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // products is the list last passed to the adapter, so position indexes the item that was
        // tapped.
        Intent intent = new Intent(context, HouseKeepingDetailActivity.class);
        intent.putExtra("productId",products.get(position).getId());
        context.startActivity(intent);
    }
}
