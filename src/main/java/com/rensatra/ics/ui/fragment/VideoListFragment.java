/*
 * Shows a paged list of videos for the current site in a RecyclerView inside a SmartRefreshLayout,
 * with an optional name filter. onCreateView inflates the layout, finds the views, attaches the
 * adapter, installs the refresh and load-more listener, then calls autoRefresh, which requests
 * page 1. Each successful response updates totalPage and currentPage, and onLoadMore compares
 * these to decide whether to request the next page or mark the list as exhausted. The loadMore
 * flag is set just before each request and tells the adapter whether incoming data continues the
 * list or starts it anew.
 */
package com.rensatra.ics.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.http.api.ApiService;
import app.http.client.RetrofitProvider;
import app.http.observer.ResponseObserver;
import app.http.lifecycle.LifecycleTransformers;

import com.rensatra.ics.domain.UserInfo;
import com.rensatra.ics.domain.Video;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.json.PageJson;
import com.rensatra.ics.ui.activity.videoList.VideoListAdapter;
import com.rensatra.ics.utils.JsonUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoListFragment extends BaseFragment {


    private RecyclerView recyclerView;
    private VideoListAdapter adapter;

    private Context context;
    /**
     * Read inside the response handler when the response arrives, not captured when the request is
     * sent.
     */
    private boolean loadMore = false;
    private SmartRefreshLayout refreshLayout;
    private LinearLayout noDataLayout;

    /**
     * Both are zero until the first successful response, so a load-more attempted before then
     * takes the no-more-data branch, because 0 < 0 is false.
     */
    private int totalPage;
    private int currentPage;
    private int pageSize;
    /**
     * Null or empty means no name filter; a new value takes effect from the next request.
     */
    private String keyword;

    /**
     * If an id is missing from fragment_family_video, findViewById returns null and later calls on
     * that field throw.
     */
    private void initViews(View view) {
        recyclerView = view.findViewById(R.id.rlv_announce_view);
        refreshLayout = view.findViewById(R.id.smart_refresh);
        ImageView iv = (ImageView) view.findViewById(R.id.iv_common);
        TextView tv = (TextView) view.findViewById(R.id.tv_common);
        noDataLayout = (LinearLayout) view.findViewById(R.id.root_no_result);
    }

    /**
     * The page size sent to the server is fixed at 10; the pageSize field is only filled from the
     * response.
     */
    private void loadVideoList(int page) {
        Map<String, Object> map = new HashMap<String, Object>();

        if (!TextUtils.isEmpty(keyword)) map.put("name", keyword);

        // UserInfo.siteId is read at call time, so a site change shows up in the next request.
        map.put("siteId", UserInfo.siteId);
        map.put("pageSize", 10);
        map.put("currentPage", page);

        RetrofitProvider
                .getInstance()
                .getRetrofit()
                .create(ApiService.class)
                .getWithQuery(getString(R.string.url_video_list), map)
                .compose(LifecycleTransformers.bindLifecycle(this))
                .subscribe(new ResponseObserver<okhttp3.ResponseBody>() {

                    @Override
                    public void onSuccess(String response) {
                        // Both indicators are stopped because this one callback serves refresh and
                        // load-more requests alike.
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishRefresh();
                        PageJson content =
                                JsonUtils.toPageJson(context, response, Video.class);
                        // For example, a response with currentPage 2 and totalPage 5 stores those
                        // values, so the next load-more asks for page 3.
                        if (content != null && content.getObjs() != null) {
                            noDataLayout.setVisibility(View.GONE);
                            refreshLayout.setVisibility(View.VISIBLE);
                            totalPage = content.getTotalPage();
                            pageSize = content.getPageSize();
                            currentPage = content.getCurrentPage();
                            List datas = content.getObjs();
                            adapter.updateData(datas, loadMore);
                            adapter.notifyDataSetChanged();
                        } else {
                            // A response that parses to null or has no object list shows the
                            // no-data view and hides the list area, on a load-more page as well as
                            // a refresh.
                            noDataLayout.setVisibility(View.VISIBLE);
                            refreshLayout.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishRefresh();
                        // Shows a fixed error text through showMessage2 and then switches to the
                        // no-data view.
                        showMessage2("\u7f51\u7edc\u8fde\u63a5\u5931\u8d25");
                        noDataLayout.setVisibility(View.VISIBLE);
                        refreshLayout.setVisibility(View.GONE);
                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }

    private void initRecyclerView() {
        adapter = new VideoListAdapter(context);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
    }

    private void initRefreshLayout() {
        // The callback parameter shadows the field, so the field is reached as
        // VideoListFragment.this.refreshLayout below.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clears any earlier no-more-data state so that load-more works again after a pull
                // to refresh.
                VideoListFragment.this.refreshLayout.setNoMoreData(false);
                loadMore = false;
                loadVideoList(1);

            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // For example, with currentPage 3 and totalPage 3 no request is made; load-more is
                // marked finished and its indicator is stopped at once.
                if (currentPage < totalPage) {
                    loadMore = true;
                    loadVideoList(currentPage + 1);
                } else {
                    // last page already loaded
                    VideoListFragment.this.refreshLayout.setNoMoreData(
                            true);
                    VideoListFragment.this.refreshLayout.finishLoadMore();
                }

            }
        });
    }


    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public void onAttach(Context paramContext) {
        super.onAttach(paramContext);
        // Saved here so that initRecyclerView, which runs in onCreateView before context is
        // reassigned, gets a non-null context.
        context = paramContext;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_family_video, container,
                false);
        initViews(view);
        initRecyclerView();
        initRefreshLayout();
        // Replaces the attach-time context with the host activity; the response parser uses
        // whichever value is current when a response arrives.
        context = getActivity();
        // Triggers onRefresh, so the first page loads as soon as the view has been created.
        refreshLayout.autoRefresh();
        return view;
    }
}
