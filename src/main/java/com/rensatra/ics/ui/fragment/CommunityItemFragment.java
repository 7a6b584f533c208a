/*
 * Without a channel from setChannel, every load only stops the spinners and shows the empty panel.
 * onCreateView binds the views, hands the shared contents list to the adapter, wires
 * pull-to-refresh, load-more and the retry button, and then starts the first load. Every load goes
 * through loadPage. Its response updates currentPage and totalPage and replaces or extends
 * contents, and showContents then chooses between the list and the empty panel. Failures change
 * the panels only while nothing has been loaded.
 */
package com.rensatra.ics.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.http.api.ApiService;
import app.http.client.RetrofitProvider;
import app.http.lifecycle.LifecycleTransformers;
import app.http.observer.ResponseObserver;

import com.rensatra.ics.domain.Channel;
import com.rensatra.ics.domain.Content;
import com.rensatra.ics.domain.UserInfo;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.json.PageJson;
import com.rensatra.ics.ui.adapter.SquareNewAdapter;
import com.rensatra.ics.utils.JsonUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * One tab of the community page: the posts of one channel (set with setChannel), ten a page,
 * newest first as the server sends them. Pulling down reloads the first page, pulling up appends
 * the next one; refresh() reloads when a post was published or deleted. With no posts the empty
 * panel shows, and when a request fails the no-network panel with its retry button.
 */
public class CommunityItemFragment extends BaseFragment {

    /**
     * Sent as the length parameter of every page request.
     */
    private static final int PAGE_SIZE = 10;

    @BindView(R.id.rl_no_data)
    RelativeLayout rlNoData;
    @BindView(R.id.iv_common)
    ImageView ivCommon;
    @BindView(R.id.tv_common)
    TextView tvCommon;
    @BindView(R.id.freshlayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.ll_null_network)
    LinearLayout llNullNetwork;
    @BindView(R.id.btn_refresh)
    Button btnRefresh;

    /**
     * Set to the host activity in onCreateView and used by the adapter and by JSON parsing.
     */
    private Context context;
    private Channel channel;
    private int position;
    /**
     * The single list the adapter displays; loads clear or extend it in place rather than
     * replacing the object.
     */
    private final List<Content> contents = new ArrayList<>();
    private SquareNewAdapter adapter;
    /**
     * Both come from the last parsed response and start at 0, so a load-more before any response
     * is refused.
     */
    private int currentPage;
    private int totalPage;

    /** The channel this tab lists; position is the tab's index. */
    public void setChannel(int position, Channel channel) {
        this.position = position;
        this.channel = channel;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_community_item, container, false);
        ButterKnife.bind(this, view);
        context = getActivity();
        // The adapter is built on contents itself, so later changes to the list reach it once it
        // is notified.
        adapter = new SquareNewAdapter(context, contents);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.setAdapter(adapter);
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadPage(1);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // With the server's values, page 3 of 3 stops here with the in_the_end toast,
                // while page 2 of 3 requests page 3.
                if (currentPage >= totalPage) {
                    // The load-more spinner must be stopped here, because no request will finish
                    // it.
                    mSmartRefreshLayout.finishLoadMore();
                    showResToast(R.string.in_the_end, 1);
                    return;
                }
                loadPage(currentPage + 1);
            }
        });
        // Retrying after a failure reloads from the first page.
        btnRefresh.setOnClickListener(v -> refresh());
        // Runs after the adapter and listener are set, so the first response has somewhere to go.
        refresh();
        return view;
    }

    /** Reloads the first page. */
    public void refresh() {
        // Before onCreateView the views are not bound, so an outside refresh is skipped and the
        // first load comes from onCreateView instead.
        if (mSmartRefreshLayout != null) {
            loadPage(1);
        }
    }

    private void loadPage(final int page) {
        if (channel == null) {
            mSmartRefreshLayout.finishRefresh();
            mSmartRefreshLayout.finishLoadMore();
            showContents();
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("siteId", UserInfo.siteId);
        params.put("channelId", channel.getId());
        params.put("channelOption", "2");
        params.put("fullParam", true);
        params.put("length", PAGE_SIZE);
        // The page number goes out as a string, e.g. "2", while length goes out as a number.
        params.put("currentPage", page + "");
        RetrofitProvider.getInstance().getRetrofit().create(ApiService.class)
                .getWithQuery(getString(R.string.url_get_content_page_list), params)
                .compose(LifecycleTransformers.bindLifecycle(CommunityItemFragment.this))
                .subscribe(new ResponseObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(String response) {
                        mSmartRefreshLayout.finishRefresh();
                        mSmartRefreshLayout.finishLoadMore();
                        // A successful load hides the no-network panel even if an earlier failure
                        // showed it.
                        llNullNetwork.setVisibility(View.GONE);
                        PageJson pageJson = JsonUtils.parsePageJson(context, response, Content.class);
                        // An unparseable response leaves contents and the page counters unchanged
                        // and only redraws.
                        if (pageJson != null) {
                            currentPage = pageJson.getCurrentPage();
                            totalPage = pageJson.getTotalPage();
                            // The first page replaces the list, a later page is appended.
                            if (page == 1) {
                                contents.clear();
                            }
                            List objs = pageJson.getObjs();
                            if (objs != null) {
                                contents.addAll(objs);
                            }
                        }
                        showContents();
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        // Stops the spinners on failure as well; with posts already shown, those
                        // posts stay and no message appears.
                        mSmartRefreshLayout.finishRefresh();
                        mSmartRefreshLayout.finishLoadMore();
                        // Only an empty list gives way to the no-network panel.
                        if (contents.isEmpty()) {
                            mRecyclerView.setVisibility(View.GONE);
                            rlNoData.setVisibility(View.GONE);
                            llNullNetwork.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void showContents() {
        // An empty list, after a load or with no channel, shows the no-data panel with the
        // exercise_null text and the no_activity image.
        if (contents.isEmpty()) {
            mRecyclerView.setVisibility(View.GONE);
            rlNoData.setVisibility(View.VISIBLE);
            tvCommon.setText(R.string.exercise_null);
            ivCommon.setImageResource(R.mipmap.no_activity);
        } else {
            rlNoData.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            // setItems receives the same list the adapter was built on, and notifyDataSetChanged
            // redraws every row, which covers both replace and append.
            adapter.setItems(contents);
            adapter.notifyDataSetChanged();
        }
    }
}
