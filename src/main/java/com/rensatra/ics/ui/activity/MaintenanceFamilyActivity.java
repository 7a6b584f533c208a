/*
 * Shows a pageable list of Content items for one channel and opens a detail screen when an item is
 * tapped. onCreate binds the views, picks the channel id and wires the listeners. It then fills
 * the list from the cache if an entry exists, or from the network otherwise. Both paths end in
 * showPage, which stores the paging counters and items in fields that the refresh listener and its
 * observers also read and change.
 */
package com.rensatra.ics.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rensatra.ics.domain.Content;
import com.rensatra.ics.domain.UserInfo;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.json.PageJson;
import app.http.api.ApiService;
import app.http.observer.ResponseObserver;
import app.http.client.RetrofitProvider;
import app.http.lifecycle.LifecycleTransformers;
import com.rensatra.ics.ui.activity.BaseActivity.BaseActivity;
import com.rensatra.ics.ui.adapter.GoodsAdapter;
import com.rensatra.ics.ui.view.listView.RefreshListView;
import com.rensatra.ics.utils.DataCache;
import com.rensatra.ics.utils.JsonUtils;
import com.rensatra.ics.utils.common.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * 家政维修
 */
public class MaintenanceFamilyActivity extends BaseActivity {
    @BindView(R.id.rlv_activity_maintenance_item)
    RefreshListView rlvItem;
    @BindView(R.id.rl_no_data)
    RelativeLayout rlNoData;
    @BindView(R.id.iv_common)
    ImageView ivCommon;
    @BindView(R.id.tv_common)
    TextView tvLoadError;
    @BindView(R.id.ll_null_network)
    LinearLayout llNullNetwork;
    @BindView(R.id.btn_refresh)
    Button btnRrefresh;
    /**
     * Set in onCreate before any request or cache lookup, since both the cache key and the query
     * use it.
     */
    String channelId;
    GoodsAdapter adapter;

    List<Content> contents;
    //总条目数量
    int totalCount;
    //总页数
    int totalPage;
    //当前页
    int currentPage;
    //每页条目
    int pageSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maintenance_family);
        ButterKnife.bind(this);
        initView();
        if (getIntent().hasExtra("channel_id")) {
            channelId = getIntent().getStringExtra("channel_id");
        }
        // A missing or empty channel_id extra falls back to channel "5".
        if (StringUtils.isEmpty(channelId)) {
            channelId = "5";
        }
        initListeners();
        initData();
    }

    @Override
    protected void initView() {
        super.initView();
    }

    // The refresh listener (MaintenanceFamilyActivity$1 and its observers) shows its messages
    // through this; BaseActivity's own method is not visible from this package.
    @Override
    protected void showMessage(int textResId, int iconResId) {
        super.showMessage(textResId, iconResId);
    }

    private void initListeners() {
        rlvItem.setOnRefreshListener(new MaintenanceFamilyActivity$1(this));
        // Retry goes through fetchPageList, so a success here also writes the cache and hides the
        // no-network view.
        btnRrefresh.setOnClickListener(v -> fetchPageList());
        //设置listview的item点击监听
        rlvItem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item comes from whatever adapter the list view reports and is cast to
                // Content; a null item opens nothing.
                Content content = (Content) parent.getAdapter().getItem(position);
                if (content != null) {
                    Intent intent = new Intent(context, HousekeepingDetailActivity.class);
                    intent.putExtra("contentId", content.getId());
                    intent.putExtra("type", 2);
                    context.startActivity(intent);
                }
            }
        });
    }

    /**
     * Used by the first load, the retry and pull-to-refresh. When parsing returns null, the
     * counters and contents keep their old values, so a list already on screen stays shown. An
     * empty or missing item list switches to the no-data view with the maintenance_null text and
     * the no_repair image.
     */
    final void showPage(String response) {
        PageJson pageJson = JsonUtils.parsePage(context, response, Content.class);
        if (pageJson != null) {
            currentPage = pageJson.getCurrentPage();
            pageSize = pageJson.getPageSize();
            totalCount = pageJson.getTotalCount();
            totalPage = pageJson.getTotalPage();
            contents = pageJson.getObjs();
        }
        if (contents != null && contents.size() > 0) {
            rlvItem.setVisibility(View.VISIBLE);
            adapter.setItems(contents);
            adapter.notifyDataSetChanged();//刷新页面
            rlNoData.setVisibility(View.GONE);
        } else {
            rlvItem.setVisibility(View.GONE);
            rlNoData.setVisibility(View.VISIBLE);
            tvLoadError.setText(R.string.maintenance_null);
            ivCommon.setImageResource(R.mipmap.no_repair);
        }
    }

    /**
     * Creates an empty list and adapter first so the list view has an adapter before any data
     * arrives; showPage later replaces the adapter's items.
     */
    protected void initData() {
        contents = new ArrayList<>();
        adapter = new GoodsAdapter(context, contents);
        rlvItem.setAdapter(adapter);
        // The lookup key is the literal path plus the channel id, while writes use the page-list
        // URL string resource plus the channel id; a hit skips the network request entirely.
        String cacheUrl = DataCache.getInstance(context).get("content/pageList.app" + channelId);
        if (StringUtils.isEmpty(cacheUrl)) {
            fetchPageList();
        } else {
            showPage(cacheUrl);
        }
    }

    /**
     * Requests the channel's page list without a page number, with the loading indicator shown
     * from subscription until the stream terminates.
     */
    private void fetchPageList() {
        Map<String,Object> map = new HashMap<>();
        map.put("siteId", UserInfo.siteId);
        map.put("channelId", channelId);
        map.put("channelOption", "2");
        RetrofitProvider.getInstance().getRetrofit()
                .create(ApiService.class)
                .getWithQuery(getString(R.string.url_get_content_page_list),map)
                .compose(LifecycleTransformers.bindLifecycle(context))
                .doOnSubscribe(disposable -> showLoading())
                .doOnTerminate(() -> hideLoading())
                .subscribe(new ResponseObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(String s) {
                        // Views are reset to the list before showPage, which may still switch to
                        // the no-data view when the reply holds no items.
                        rlNoData.setVisibility(View.GONE);
                        rlvItem.setVisibility(View.VISIBLE);
                        llNullNetwork.setVisibility(View.GONE);
                        // The raw response is cached for this channel with a value of 20, which
                        // DataCache interprets.
                        DataCache.getInstance(context).put(getString(R.string.url_get_content_page_list) + channelId, s, 20);
                        showPage(s);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // Only the no-network view stays visible; the cache and the paging fields
                        // are left unchanged.
                        rlNoData.setVisibility(View.GONE);
                        rlvItem.setVisibility(View.GONE);
                        llNullNetwork.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
