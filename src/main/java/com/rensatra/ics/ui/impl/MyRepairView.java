/*
 * Shows the current user's repair records for a given state in a pull-to-refresh RecyclerView and
 * loads them one page at a time. initView binds the layout and attaches the refresh and retry
 * listeners. initData sets up the adapter, the refresh header and the footer, then loads with
 * refreshMode 3. refreshMode is the shared switch that loadRepairs and its callbacks read: 0
 * replaces the list after a pull refresh, 1 appends the next page, and 3 replaces the list
 * silently on the first load. The paging values from each response decide when load-more stops.
 */
package com.rensatra.ics.ui.impl;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.core.base.constants.SalesConstants;
import app.http.api.ApiService;
import app.http.observer.ResponseObserver;
import app.http.client.RetrofitProvider;
import app.http.lifecycle.LifecycleTransformers;

import com.rensatra.ics.domain.UserInfo;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.json.PageJson;
import com.rensatra.ics.ui.activity.Error.ErrorAdapter;
import com.rensatra.ics.ui.impl.base.BaseView;
import com.rensatra.ics.urlSelect.UrlConfig;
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
 * 我的维修视图
 */

public class MyRepairView extends BaseView implements View.OnClickListener {
    @BindView(R.id.rlv_repair)
    TwinklingRefreshLayout mRlvRepair;
    @BindView(R.id.tv_common)
    TextView tvCommon;
    @BindView(R.id.iv_common)
    ImageView ivCommon;
    @BindView(R.id.btn_refresh)
    Button btnRefresh;
    @BindView(R.id.ll_null_network)
    LinearLayout lLNullNetwork;
    @BindView(R.id.my_repair_recycle_view)
    RecyclerView mRecycleView;
    @BindView(R.id.rl_no_data)
    RelativeLayout rlNoData;

    /**
     * Sent as the state query parameter of every request.
     */
    public int state;
    /**
     * Records shown in the list. A refresh or the first load replaces it with the page's list, and
     * load-more appends to that list.
     */
    private List<com.rensatra.ics.domain.Error> errors;
    private Context context;
    private ErrorAdapter adapter;
    /**
     * Paging values copied from the last non-empty page. currentPage and totalPage decide whether
     * load-more sends a request, and both start at 0.
     */
    private int totalPage;
    private int pageSize;
    private int currentPage;
    private int totalCount;
    /**
     * 初始化加载是否失败
     */
    private boolean initFailed;

    /**
     * 0   刷新
     * 1   加载更多
     * 3   初始化数据
     *
     */
    public int refreshMode;


    /**
     * The activity must be an RxAppCompatActivity, because loadRepairs casts the context to bind
     * requests to its lifecycle; the adapter also takes it as an Activity.
     */
    public MyRepairView(int state, Activity activity) {
        super(activity);
        this.state = state;
        context = activity;
    }


    /**
     * Only load-more names a page. A refresh or the first load sends no currentPage, so the server
     * chooses the page.
     */
    private void loadRepairs() {
        Map<String, Object> params = new HashMap<>();
        switch (refreshMode) {
            case 1:
                // Example: with currentPage 2 and totalPage 2, the footer stops and no request is
                // sent; with currentPage 1 and totalPage 3, the request asks for page 2. Before
                // any successful load both values are 0, so load-more stops at once.
                if (currentPage == totalPage) {
                    mRlvRepair.finishLoadmore();
                    showToast(R.string.in_the_end,1);
                    return;
                }
                params.put("currentPage", "" + (currentPage + 1));
                break;
            default:
                break;
        }

        params.put("state", state);
        params.put("userId", "" + UserInfo.userId);
        // Requests go through a Retrofit instance built for UrlConfig.BASE_URL, and no progress
        // dialog is shown.
        RetrofitProvider.getInstance().createRetrofit(UrlConfig.BASE_URL).create(ApiService.class)
                .getWithQuery(context.getString(R.string.url_error_list), params)
                .compose(LifecycleTransformers.<ResponseBody>bindLifecycle((RxAppCompatActivity) context))
                .subscribe(new ResponseObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(String result) {
                        mRlvRepair.setVisibility(View.VISIBLE);
                        lLNullNetwork.setVisibility(View.GONE);
                        PageJson page = JsonUtils.parsePage(result, com.rensatra.ics.domain.Error.class);
                        // An empty or unparseable page shows the no-data panel in every mode and
                        // also ends a pull refresh or load-more.
                        if (page != null && page.getObjs() != null && page.getObjs().size() > 0) {
                            // Paging values are updated only when the page has items, so an empty
                            // page leaves the previous values in place.
                            currentPage = page.getCurrentPage();
                            totalPage = page.getTotalPage();
                            totalCount = page.getTotalCount();
                            pageSize = page.getPageSize();
                            switch (refreshMode) {
                                case 0:
                                    // Because the page's own list is assigned here, later
                                    // load-more pages are appended to it.
                                    errors = page.getObjs();
                                    refreshList();
                                    showToast(R.string.refresh_success,0);
                                    mRlvRepair.finishRefreshing();
                                    break;
                                case 1:
                                    if (page.getObjs() != null && page.getObjs().size() > 0) {
                                        errors.addAll(page.getObjs());
                                        refreshList();
                                    }
                                    mRlvRepair.finishLoadmore();
                                    break;
                                case 3:
                                    errors = page.getObjs();
                                    refreshList();
                                    break;
                                default:
                                    break;
                            }
                        } else {
                            if (refreshMode == 0) mRlvRepair.finishRefreshing();
                            if (refreshMode == 1) mRlvRepair.finishLoadmore();
                            mRlvRepair.setVisibility(View.GONE);
                            rlNoData.setVisibility(View.VISIBLE);
                            tvCommon.setText(R.string.maintenance_null);
                            ivCommon.setImageResource(R.mipmap.no_repair);
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        // Each mode ends its own animation; a failed first load sets initFailed
                        // instead.
                        switch (refreshMode) {
                            case 0:
                                mRlvRepair.finishRefreshing();
                                break;
                            case 1:
                                mRlvRepair.finishLoadmore();
                                break;
                            case 3:
                                initFailed = true;
                                break;
                            default:
                                break;
                        }
                        // Any failure hides the records and shows the network-error panel.
                        mRlvRepair.setVisibility(View.GONE);
                        lLNullNetwork.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    private void refreshList() {
        adapter.setItems(errors);
        adapter.notifyDataSetChanged();
    }

    /**
     * The pull and load-more gestures set refreshMode before loading, and the callbacks in
     * loadRepairs branch on it.
     */
    private void bindListeners() {
        mRlvRepair.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                refreshMode = 1;
                loadRepairs();
            }

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                refreshMode = 0;
                loadRepairs();
            }
        });
        btnRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The retry button keeps the last refreshMode. After a failed first load it
                // repeats the initial load, and after a failed load-more it asks again for the
                // next page.
                loadRepairs();
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        errors = new ArrayList<>();
        // The adapter runs in repair mode, and the records list stays empty until the first load
        // returns.
        adapter = new ErrorAdapter((Activity) context, SalesConstants.REPAIR_MODE, true);
        mRecycleView.setLayoutManager(new LinearLayoutManager(context));
        mRecycleView.setAdapter(adapter);
        SinaRefreshView headerView = new SinaRefreshView(activity);
        headerView.setArrowResource(R.drawable.arrow);
        headerView.setTextColor(0xff745D5C);
        mRlvRepair.setHeaderView(headerView);
        LoadingView bottomView = new LoadingView(activity);
        mRlvRepair.setBottomView(bottomView);
        // Marks the first load, which replaces the list with no toast and no refresh animation to
        // finish.
        refreshMode=3;
        loadRepairs();


    }

    @Override
    public View initView() {
        View view = ResourceUtils.inflate(R.layout.fragment_myrepair);
        ButterKnife.bind(this, view);
        bindListeners();
        return view;
    }

    @Override
    public void onClick(View v) {

    }
}
