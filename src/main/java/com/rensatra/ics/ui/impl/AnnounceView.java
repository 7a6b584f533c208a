/*
 * Lists the announcements of one channel in a pull-to-refresh list with paging. A refresh asks the
 * server for page 1 and replaces the list; load-more asks for the page after currentPage and
 * appends it, until the server-reported totalPage is reached. Each response updates the paging
 * state that the next load-more reads, and then refreshListView switches between the list and an
 * empty state. A failed request shows the no-network layout with a retry button instead. Tapping
 * an item opens ContentDetailActivity for it when the network is available.
 */
package com.rensatra.ics.ui.impl;

import android.app.Activity;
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

import app.http.lifecycle.LifecycleTransformers;

import com.rensatra.ics.domain.Channel;
import com.rensatra.ics.domain.Content;
import com.rensatra.ics.domain.UserInfo;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.json.PageJson;
import com.rensatra.ics.ui.activity.contentDetail.ContentDetailActivity;
import com.rensatra.ics.ui.adapter.AnnouncementAdapter;
import com.rensatra.ics.ui.impl.base.BaseView;
import com.rensatra.ics.utils.JsonUtils;
import com.rensatra.ics.utils.common.NetworkUtils;
import com.rensatra.ics.utils.viewUtils.ResourceUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import app.http.api.ApiService;
import app.http.client.RetrofitProvider;
import app.http.observer.ResponseObserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 *
 *         公告
 */
public class AnnounceView extends BaseView implements AdapterView.OnItemClickListener {

    @BindView(R.id.rlv_announce_view)
    ListView listView;

    @BindView(R.id.smart_refresh)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.btn_refresh)
    Button btnRrefresh;

    @BindView(R.id.tv_common)
    TextView tvCommon;

    @BindView(R.id.ll_null_network)
    LinearLayout llNullNetwork;

    @BindView(R.id.rl_no_data)
    RelativeLayout rlNoData;

    @BindView(R.id.iv_common)
    ImageView tvLoadError;

    //内容列表
    private List<Content> contents;

    //内容列表适配器
    private AnnouncementAdapter contentAdapter;

    //渠道Id
    private Long channelId;

    //当前页数
    private int currentPage;

    private int pageSize;

    private int totalCount;

    /**
     * Total pages from the last response. It is 0 until the first success, and since currentPage
     * is also 0, any earlier load-more ends at once.
     */
    private int totalPage;

    private Activity activity;

    private Channel channel;

    /**
     * channel has to be non-null; its id is kept for requests, and the whole channel is kept for
     * the detail screen.
     */
    public AnnounceView(Activity activity, Channel channel){
        super(activity);
        this.activity = activity;
        this.channelId = channel.getId();
        this.channel = channel;
    }

    /**
     * Example: after page 2 of 3 has loaded, load-more sends currentPage 3. Once the reply sets
     * currentPage to 3, the next load-more only closes the footer. A refresh always sends 1.
     */
    private void loadContents(final boolean loadMore) {
        if (loadMore && totalPage <= currentPage) {
            refreshLayout.finishLoadMore();
            return;
        }
        Map params = new HashMap<>();
        params.put("siteId", UserInfo.siteId);
        params.put("channelId", channelId);
        params.put("channelOption", "2");
        params.put("currentPage", loadMore ? (currentPage + 1) + "" : Integer.valueOf(1));
        RetrofitProvider.getInstance().getRetrofit().create(ApiService.class)
                .getWithQuery(ResourceUtils.getString(R.string.url_get_content_page_list), params)
                .compose(LifecycleTransformers.bindLifecycle((RxAppCompatActivity) activity))
                .subscribe(new ResponseObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(String response) {
                        // Both indicators are closed, whichever gesture started the request.
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishRefresh();
                        llNullNetwork.setVisibility(View.GONE);
                        PageJson pageJson = JsonUtils.parsePageJson(activity, response, Content.class);
                        if (pageJson != null) {
                            currentPage = pageJson.getCurrentPage();
                            pageSize = pageJson.getPageSize();
                            totalCount = pageJson.getTotalCount();
                            totalPage = pageJson.getTotalPage();
                            // 获取的页面数据模型
                            List<Content> pageModels = pageJson.getObjs();
                            // A missing item list returns before refreshListView, so the visible
                            // layout stays as it was, even though the paging values above are
                            // already updated.
                            if (pageModels == null) {
                                return;
                            }
                            // Load-more appends to the current list. A refresh swaps in the
                            // returned list, which the adapter then holds and which later
                            // load-mores append to.
                            if (loadMore) {
                                // 如果是加载更多，则添加到集合中
                                contents.addAll(pageModels);
                            } else {
                                // 如果是刷新，则替换集合
                                contents = pageModels;
                            }
                            contentAdapter
                                    .setItems(contents);
                            contentAdapter
                                    .notifyDataSetChanged();
                        }
                        // Also runs when the page could not be parsed, in which case the old items
                        // stay on screen.
                        refreshListView();
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishRefresh();
                        // The list stays hidden until a later successful load runs
                        // refreshListView.
                        llNullNetwork
                                .setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void refreshListView(){
        // Null or empty contents show the no-announcement text and image instead of the list.
        if (contents != null && contents.size() > 0) {
            listView.setVisibility(View.VISIBLE);
            rlNoData.setVisibility(View.GONE);
            contentAdapter
                    .setItems(contents);
            contentAdapter
                    .notifyDataSetChanged();
        } else {
            listView.setVisibility(View.GONE);
            rlNoData.setVisibility(View.VISIBLE);
            tvCommon.setText(R.string.announce_null);
            tvLoadError
                    .setImageResource(R.mipmap.no_announcement);
        }
    }

    private void bindListeners() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                loadContents(false);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                loadContents(true);
            }
        });
        listView.setOnItemClickListener(this);
        // The retry button in the no-network layout reloads page 1.
        btnRrefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadContents(false);
            }
        });
    }

    @Override
    public void initData() {
        // The list and adapter have to exist before autoRefresh, whose refresh callback starts the
        // first load of page 1.
        contents = new ArrayList<>();
        contentAdapter = new AnnouncementAdapter(activity, contents, R.layout.item_announce);
        listView.setAdapter(contentAdapter);
        refreshLayout.autoRefresh();
    }

    @Override
    public View initView() {
        View rootView = ResourceUtils.inflate(R.layout.common_refresh_listview);
        ButterKnife.bind(this, rootView);
        // Listeners are attached right after binding, before initData triggers the first refresh.
        bindListeners();
        return rootView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Without network the tap only shows a toast. Otherwise the item is read from the adapter
        // by its position.
        if(NetworkUtils.isNetworkAvailable(activity)) {
            Content content = (Content) parent.getAdapter().getItem(position);
            Intent intent = new Intent(activity, ContentDetailActivity.class);
            intent.putExtra("contentId", content.getId());
            intent.putExtra("TYPE", 1);
            intent.putExtra("parentChannel", this.channel);
            activity.startActivity(intent);
        }else{
            showToastRes(R.string.network_check);
        }
    }
}
