/*
 * Shows a site's complaint list in a pull-to-refresh RecyclerView, or an empty-state panel when
 * there is nothing to show. onCreate binds the views, then initViews either restores a page from
 * DataCache or requests one, and setupRefreshLayout wires pull-down and pull-up to
 * loadSuggestions. loadSuggestions sends siteId, plus the next page number for load-more, to the
 * suggestion page-list endpoint. On success it stores the paging counters, replaces or extends
 * suggestions, and redraws through showSuggestions. The action string (initial load, refresh or
 * load-more) decides caching, append versus replace, and which indicator finishRefresh stops.
 */
package com.rensatra.ics.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rensatra.ics.ui.view.audio.player.AudioPlayer;
import app.http.api.ApiService;
import app.http.observer.ResponseObserver;
import app.http.client.RetrofitProvider;
import app.http.lifecycle.LifecycleTransformers;

import com.rensatra.ics.domain.Suggestion;
import com.rensatra.ics.domain.UserInfo;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.json.PageJson;
import com.rensatra.ics.ui.activity.BaseActivity.BaseActivity;
import com.rensatra.ics.ui.adapter.baseAdapter.ComplaintManagerAdapter;
import com.rensatra.ics.ui.view.TitleBar;
import com.rensatra.ics.utils.DataCache;
import com.rensatra.ics.utils.JsonUtils;
import com.rensatra.ics.utils.common.StringUtils;
import com.lcodecore.tkrefreshlayout.Footer.LoadingView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

public class ComplainManagerActivity extends BaseActivity{
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.tlRefreshlayout)
    TwinklingRefreshLayout mTwinklingRefreshLayout;
    @BindView(R.id.rl_no_data)
    RelativeLayout rlNoData;
    @BindView(R.id.iv_common)
    ImageView ivCommon;
    @BindView(R.id.tv_common)
    TextView tvCommon;
    private LinearLayoutManager layoutManager;

    private ComplaintManagerAdapter adapter;
    /**
     * Backing list for the adapter: a refresh or initial load replaces the reference, and
     * load-more appends to it.
     */
    private List<Suggestion> suggestions;
    /**
     * Paging state copied from the last parsed PageJson; currentPage and totalPage decide whether
     * load-more may request another page.
     */
    private int currentPage;
    private int pageSize;
    private int totalCount;
    private int totalPage;
    public static void start(Context context){
        context.startActivity(new Intent(context, ComplainManagerActivity.class));
    }

    /**
     * Builds a fresh adapter over the current list on each call rather than notifying the old one.
     * An empty or null list hides the refresh layout, and with it the pull gestures, and shows the
     * respond_null text with the no_respond image.
     */
    private void showSuggestions(){
        if (null != suggestions&&suggestions.size()>0){
            mTwinklingRefreshLayout.setVisibility(View.VISIBLE);
            rlNoData.setVisibility(View.GONE);
            adapter = new ComplaintManagerAdapter(this, suggestions);
            mRecyclerView.setAdapter(adapter);
        }else{
            mTwinklingRefreshLayout.setVisibility(View.GONE);
            rlNoData.setVisibility(View.VISIBLE);
            tvCommon.setText(R.string.respond_null);
            ivCommon.setImageResource(R.mipmap.no_respond);
        }

    }

    /**
     * Each gesture starts a request and also schedules a stop of the indicator after 3000 ms, so
     * it ends even if no response arrives; finishRefresh stops it earlier when the response comes.
     */
    private void setupRefreshLayout(){
        //下拉刷新监听
        mTwinklingRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                //请求刷新
                loadSuggestions("刷新");
                //设置结束刷新
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.finishRefreshing();
                    }
                }, 3000);
            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                //请求加载更多
                loadSuggestions("加载更多");
                //设置结束加载
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.finishLoadmore();
                    }
                }, 3000);
            }
        });
    }
    //获取投诉数据
    private void loadSuggestions(String action) {
        Map<String, Object> params = new HashMap<>();
        params.put("siteId", UserInfo.siteId);
        // Load-more only asks for currentPage + 1, as a string, while pages remain: with
        // currentPage 2 and totalPage 3 it sends "3". Otherwise it stops the indicator, shows the
        // end-of-list toast only when more than 10 items are loaded, and sends nothing. Refresh
        // and initial load send no currentPage at all.
        if (!TextUtils.isEmpty(action)&&action.equals("加载更多")){
            if (currentPage<totalPage){
                params.put("currentPage",""+(currentPage+1));
            }else {
                mTwinklingRefreshLayout.finishLoadmore();
                if (suggestions.size()>10){
                    showToast(R.string.in_the_end, 1);
                }
                return;
            }
        }
        ApiService apiService = RetrofitProvider.getInstance().getRetrofit().create(ApiService.class);
        apiService.getWithQuery(getString(R.string.url_get_suggest_page_list), params)
                .compose(LifecycleTransformers.bindLifecycle(this))
                .subscribe(new ResponseObserver<ResponseBody>(){

                    @Override
                    public void onSuccess(String response) {
                        // Only refresh and initial-load responses are cached under the URL key, so
                        // a load-more page never overwrites the cached page that initViews
                        // restores.
                        if (action.equals("刷新") || action.equals("初始化数据")) {
                            //保存缓存
                            DataCache.getInstance(mContext).put(getString(R.string.url_get_suggest_page_list), response, 20);
                        }
                        PageJson pageJson = JsonUtils.parsePageJson(mContext, response, Suggestion.class);
                        if (pageJson != null) {
                            // Counters are overwritten by every response: after load-more fetches
                            // page 3 of 3, currentPage becomes 3 and the next load-more returns
                            // early.
                            currentPage = pageJson.getCurrentPage();
                            pageSize = pageJson.getPageSize();
                            totalCount = pageJson.getTotalCount();
                            totalPage = pageJson.getTotalPage();
                            List<Suggestion> data = pageJson.getObjs();
                            if(data!=null){
                                // Appending keeps earlier pages for load-more; the other actions
                                // replace the whole list with this page.
                                if (!TextUtils.isEmpty(action)&&action.equals("加载更多")){
                                    suggestions.addAll(data);
                                }else{
                                    suggestions=data;
                                }
                                showSuggestions();
                            }
                        }
                        // Runs even when parsing fails, so the indicator for this action still
                        // stops.
                        finishRefresh(action);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // Only a failed refresh is reported to the user; failed load-more and
                        // initial loads stop silently.
                        finishRefresh(action);
                        if (!TextUtils.isEmpty(action) && action.equals("刷新")) {
                            showToast(R.string.refresh_error, 1);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * The initial-load action matches neither branch, so nothing is stopped for it.
     */
    private void finishRefresh(String action) {
        if ("刷新".equals(action)) {
            mTwinklingRefreshLayout.finishRefreshing();
        } else if ("加载更多".equals(action)) {
            mTwinklingRefreshLayout.finishLoadmore();
        }
    }
    @Override
    protected void initData() {
        super.initData();
    }

    /**
     * Needs the views to be bound already, so onCreate calls it after ButterKnife.bind.
     */
    public void initViews() {
        suggestions = new ArrayList<>();
        adapter = new ComplaintManagerAdapter(this, suggestions);
        mRecyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
        SinaRefreshView headerView = new SinaRefreshView(mContext);
        headerView.setArrowResource(R.drawable.arrow);
        headerView.setTextColor(0xff745D5C);
        mTwinklingRefreshLayout.setHeaderView(headerView);
        LoadingView loadingView = new LoadingView(this);
        mTwinklingRefreshLayout.setBottomView(loadingView);
        String data = DataCache.getInstance(mContext).get(getString(R.string.url_get_suggest_page_list));
        // With no cached response, the list is fetched over the network. Otherwise the cached page
        // is shown without a request, and its currentPage and totalPage seed later load-more
        // calls.
        if(StringUtils.isEmpty(data)){
            loadSuggestions("初始化数据");
        }else{
            PageJson pageJson = JsonUtils.parsePageJson(mContext, data, Suggestion.class);
            if (pageJson != null) {
                currentPage = pageJson.getCurrentPage();
                pageJson.getPageSize();
                pageJson.getTotalCount();
                totalPage = pageJson.getTotalPage();
                suggestions = pageJson.getObjs();
            }
            // If the cached text fails to parse, suggestions remains the empty list created above
            // and the empty panel is shown.
            showSuggestions();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complain_manager);
        ButterKnife.bind(this);
        initData();
        initViews();
        // The listeners are attached after the first load has been started or restored from cache.
        setupRefreshLayout();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the adapter's animation on exit; the null check covers a destroy that happens
        // before initViews has run.
        if (adapter != null) {
            adapter.stopAnimation();
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // initViews always sets adapter, so after onCreate this stops AudioPlayer playback on
        // every resume.
        if (adapter!=null){
            AudioPlayer.stop();
        }
    }
}
