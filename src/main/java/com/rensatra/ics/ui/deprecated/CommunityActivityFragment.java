/*
 * Shows a pull-to-refresh list of Content items. createContentView inflates and binds the layout,
 * saves the host context, and then initContentList fills the adapter with placeholders and
 * installs the click and refresh listeners. A refresh requests the content page list for
 * UserInfo.siteId and channelId, caches the raw response, and replaces the adapter items with the
 * parsed page. Load-more ends at once without a request. The refresh path casts the saved context
 * to RxAppCompatActivity, so the host activity must be one.
 */
package com.rensatra.ics.ui.deprecated;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rensatra.ics.domain.Content;
import com.rensatra.ics.domain.UserInfo;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.json.PageJson;
import com.rensatra.ics.netwok.LoadingDialogUtils;
import app.http.api.ApiService;
import app.http.observer.ResponseObserver;
import app.http.client.RetrofitProvider;
import app.http.lifecycle.LifecycleTransformers;
import com.rensatra.ics.ui.activity.contentDetail.ContentDetailActivity;
import com.rensatra.ics.ui.adapter.CommunityActivityAdapter;
import com.rensatra.ics.ui.fragment.BaseFragment;
import com.rensatra.ics.ui.view.listView.RefreshListView;
import com.rensatra.ics.utils.DataCache;
import com.rensatra.ics.utils.JsonUtils;
import com.rensatra.ics.utils.viewUtils.ResourceUtils;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import okhttp3.ResponseBody;

/**
 * Describe: 园区动态
 */

public class CommunityActivityFragment extends BaseFragment {

    @BindView(R.id.rlv_community_activity)
    RefreshListView rlvCommunityActivity;

    /**
     * Starts as 20 empty Content objects handed to the adapter. After a refresh, new items go into
     * the adapter through setItems, and this list is not changed.
     */
    private List<Content> contentList;

    CommunityActivityAdapter adapter;


    /**
     * Page metadata copied from the last parsed PageJson. Each stays 0 until the first successful
     * refresh.
     */
    int currentPage;
    int pageSize;
    int totalCount;
    int totalPage;

    Context activity;
    /**
     * Item list from the last successful parse; it can be null if the page carried no objects.
     */
    List<Content> contents;
    String channelId;

    private void initContentList() {
        contentList = new ArrayList<>();
        // Twenty blank entries let the list show rows before any data arrives.
        for (int i = 0; i < 20; i++) {
            contentList.add(new Content());
        }
        adapter = new CommunityActivityAdapter(getActivity(), contentList, R.layout.item_community_activity_fragment);
        rlvCommunityActivity.setAdapter(adapter);

        rlvCommunityActivity.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                                                        @Override
                                                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                                                            // The intent carries no extras, so the clicked
                                                            // position and item are not passed to
                                                            // ContentDetailActivity.
                                                            Intent intent = new Intent(activity, ContentDetailActivity.class);
                                                            startActivity(intent);
                                                        }
                                                    }

        );
        // The refresh listener is installed only after the adapter is set, so a refresh always has
        // an adapter to update.
        initRefresh();

    }

    private void initRefresh() {
        rlvCommunityActivity.setOnRefreshListener(new RefreshListView.RefreshListener() {
            @Override
            public void onRefresh() {

                // Query parameters: siteId read from the static UserInfo, the channelId field, and
                // channelOption fixed at "2".
                Map<String, Object> paramMap = new HashMap<>();
                paramMap.put("siteId", UserInfo.siteId);
                paramMap.put("channelId", channelId);
                paramMap.put("channelOption", "2");
                // The request is bound to the host activity's lifecycle through the
                // RxAppCompatActivity cast. doOnSubscribe shows the loading dialog, and
                // doOnTerminate hides it on both success and error.
                RetrofitProvider.getInstance().getRetrofit().create(ApiService.class).getWithQuery(getString(R.string.url_get_content_page_list), paramMap)
                        .compose(LifecycleTransformers.bindLifecycle((RxAppCompatActivity) activity))
                        .doOnSubscribe(new Consumer<Disposable>() {
                            @Override
                            public void accept(Disposable disposable) throws Exception {
                                LoadingDialogUtils.show(activity);
                            }
                        })
                        .doOnTerminate(new Action() {
                            @Override
                            public void run() throws Exception {
                                LoadingDialogUtils.dismiss();
                            }
                        })
                        .subscribe(new ResponseObserver<ResponseBody>() {
                            @Override
                            public void onSuccess(String result) {
                                // The refresh state ends before parsing, so the list stops
                                // refreshing even when parsing yields nothing.
                                rlvCommunityActivity.onRefreshComplete(true);
                                // Caches the raw JSON in DataCache under the content-detail URL
                                // string followed by channelId, with 60 as the third argument.
                                DataCache.getInstance(activity).put(getString(R.string.url_get_content_detail) + channelId, result, 60);
                                PageJson<Content> pageJson = JsonUtils.parsePageJson(activity, result, Content.class);
                                // If pageJson is null, nothing changes and the list keeps its
                                // previous rows.
                                if (null != pageJson) {
                                    currentPage = pageJson.getCurrentPage();
                                    pageSize = pageJson.getPageSize();
                                    totalCount = pageJson.getTotalCount();
                                    totalPage = pageJson.getTotalPage();
                                    contents = pageJson.getObjs();

                                    // A null list leaves the adapter as it was. An empty list
                                    // replaces the rows with nothing.
                                    if (null != contents) {
                                        adapter.setItems(contents);
                                        adapter.notifyDataSetChanged();
                                    }
                                }

                            }

                            // Left empty because doOnTerminate already dismisses the loading
                            // dialog.
                            @Override
                            public void onComplete() {

                            }

                            @Override
                            public void onFailure(Throwable e) {
                                // On failure only the refresh state ends; the existing rows and
                                // page fields stay.
                                rlvCommunityActivity.onRefreshComplete(true);
                            }
                        });
            }

            @Override
            public void onLoadMore() {
                // Load-more finishes immediately with false, and no next page is requested.
                rlvCommunityActivity.onRefreshComplete(false);
            }
        });
    }


    /**
     * Order matters: binding sets rlvCommunityActivity, and activity must be saved before
     * initContentList installs listeners that read it.
     */
    public View createContentView() {
        View view = ResourceUtils.inflate(R.layout.fragment_community_activity);
        ButterKnife.bind(this, view);
        activity = getActivity();
        initContentList();
        return view;
    }

}
