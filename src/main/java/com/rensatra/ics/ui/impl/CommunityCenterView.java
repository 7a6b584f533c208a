/*
 * Lists community contents for a channel in a SmartRefreshLayout list with pull-down refresh and
 * load-more. Each of loadList, refreshList and loadMore picks one of three queries by the
 * channel's path: publish, join, or any other path. It builds that query against the page-list or
 * up-page-list endpoint and subscribes an observer that toggles the list, no-data and
 * network-error panels and closes the header or footer. Every successful response goes through
 * loadContents, which stores currentPage and totalPage for loadMore and replaces or appends to
 * contents before redrawing. Tapping an item opens its detail screen when the network is
 * available, and long presses on other users' items are consumed.
 */
package com.rensatra.ics.ui.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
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

import app.http.ui.PrettyProgressDialog;
import app.http.api.ApiService;
import app.http.client.RetrofitProvider;
import app.http.observer.ResponseObserver;
import app.http.lifecycle.LifecycleTransformers;

import com.rensatra.ics.domain.Channel;
import com.rensatra.ics.domain.Content;
import com.rensatra.ics.domain.UserInfo;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.json.PageJson;
import com.rensatra.ics.ui.activity.contentDetail.ContentDetailActivity;
import com.rensatra.ics.ui.adapter.CommunityActivityAdapter;
import com.rensatra.ics.ui.impl.base.BaseView;
import com.rensatra.ics.utils.JsonUtils;
import com.rensatra.ics.utils.common.NetworkUtils;
import com.rensatra.ics.utils.viewUtils.ResourceUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

public class CommunityCenterView extends BaseView implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    @BindView(R.id.smart_refresh)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rlv_announce_view)
    ListView listView;
    @BindView(R.id.ll_null_network)
    LinearLayout llNullNetwork;
    @BindView(R.id.btn_refresh)
    Button btnRrefresh;
    @BindView(R.id.rl_no_data)
    RelativeLayout rlNoData;
    @BindView(R.id.tv_common)
    TextView tvCommon;
    @BindView(R.id.iv_common)
    ImageView tvLoadError;

    /**
     * Paging state from the last parsed response. loadMore requests currentPage + 1 only while
     * currentPage is below totalPage, so while both are still 0 it never sends a request.
     */
    private int currentPage;
    private int totalPage;

    /**
     * Items shown by the adapter. An initial load or a refresh replaces this list, and loadMore
     * appends to it.
     */
    private List<Content> contents;
    private Context context;
    private CommunityActivityAdapter adapter;

    /**
     * The path of channel selects the query in every load method. publishChannel supplies the
     * channelId for the publish and join paths and is forwarded to the detail screen on tap, so it
     * must be non-null when either path is used.
     */
    private Channel channel;
    private Channel publishChannel;
    private List<Content> pendingContents;

    /**
     * context is the activity itself. It is cast to RxAppCompatActivity in every request, so the
     * activity must be one.
     */
    public CommunityCenterView(Activity activity, Channel channel, Channel publishChannel) {
        super(activity);
        context = activity;
        this.channel = channel;
        this.publishChannel = publishChannel;
    }

    @Override
    public View createView() {
        View view = ResourceUtils.inflate(R.layout.common_refresh_listview);
        // Views must be bound before bindListeners runs, because it dereferences the bound fields.
        ButterKnife.bind(this, view);
        bindListeners();
        return view;
    }

    @Override
    public void initData() {
        super.initData();
        contents = new ArrayList<>();
        // The adapter gets its items later, through setItems in loadContents.
        adapter = new CommunityActivityAdapter(context, pendingContents, R.layout.item_community_activity_fragment);
        listView.setAdapter(adapter);
        loadList();
    }

    private void bindListeners() {
        // onRefresh: pull-down refresh, onLoadMore: load more
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshList();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadMore();
            }
        });

        listView.setOnItemClickListener(this);

        listView.setOnItemLongClickListener(this);

        // The retry button on the network-error panel repeats the initial load, progress dialog
        // included.
        btnRrefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadList();
            }
        });

    }

    /**
     * Loads the first view of the list with a progress dialog that shows from subscription until
     * the stream terminates; no page number is sent. All three branches show the list on success,
     * replace contents through loadContents, and swap in the network-error panel on failure.
     */
    public void loadList() {
        Map<String, Object> map = new HashMap<>();
        map.put("siteId", UserInfo.siteId);
        Observable observable = null;
        ResponseObserver<ResponseBody> responseObserver = null;
        // Only the exact paths publish and join query by publishChannel and the user id. Every
        // other path queries by the channel's own id with channelOption 2.
        if (TextUtils.equals(channel.getPath(),"join") || TextUtils.equals(channel.getPath(),"publish")){
            if (TextUtils.equals(channel.getPath(),"publish")) {
                // publish uses the content page-list endpoint filtered by the user, with fullParam
                // and length 10.
                map.put("channelId", publishChannel.getId());
                map.put("userId", UserInfo.userId);
                map.put("channelOption","1");
                map.put("fullParam",true);
                map.put("length",10);
                observable = RetrofitProvider.getInstance()
                        .getRetrofit()
                        .create(ApiService.class)
                        .getWithQuery(ResourceUtils.getString(R.string.url_get_content_page_list), map)
                        .compose(LifecycleTransformers.bindLifecycle((RxAppCompatActivity) context))
                        .doOnSubscribe(disposable -> PrettyProgressDialog.showDialog(context))
                        .doOnTerminate(PrettyProgressDialog::close);

                responseObserver = new ResponseObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(String response) {
                        rlNoData.setVisibility(View.GONE);
                        llNullNetwork.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                        loadContents(response,false);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        rlNoData.setVisibility(View.GONE);
                        listView.setVisibility(View.GONE);
                        llNullNetwork.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onComplete() {
                    }
                };
            } else {
                // join uses the up-page-list endpoint, also keyed by publishChannel and the user,
                // but sends pageSize 10 instead of fullParam and length.
                map.put("channelId", publishChannel.getId());
                map.put("userId",UserInfo.userId);
                map.put("channelOption","1");
                map.put("pageSize",10);
                observable = RetrofitProvider.getInstance()
                        .getRetrofit()
                        .create(ApiService.class)
                        .getWithQuery(ResourceUtils.getString(R.string.url_get_content_up_page_list), map)
                        .compose(LifecycleTransformers.bindLifecycle((RxAppCompatActivity) context))
                        .doOnSubscribe(disposable -> PrettyProgressDialog.showDialog(context))
                        .doOnTerminate(PrettyProgressDialog::close);

                responseObserver = new ResponseObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(String response) {
                        rlNoData.setVisibility(View.GONE);
                        llNullNetwork.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                        loadContents(response,false);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        rlNoData.setVisibility(View.GONE);
                        listView.setVisibility(View.GONE);
                        llNullNetwork.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onComplete() {
                    }
                };
            }
        } else {
            // Any other path lists the channel's own contents with channelOption 2.
            map.put("channelId", channel.getId());
            map.put("channelOption", "2");
            map.put("fullParam",true);
            map.put("length",10);
            observable = RetrofitProvider.getInstance()
                    .getRetrofit()
                    .create(ApiService.class)
                    .getWithQuery(ResourceUtils.getString(R.string.url_get_content_page_list), map)
                    .compose(LifecycleTransformers.bindLifecycle((RxAppCompatActivity) context))
                    .doOnSubscribe(disposable -> PrettyProgressDialog.showDialog(context))
                    .doOnTerminate(PrettyProgressDialog::close);

            responseObserver = new ResponseObserver<ResponseBody>() {
                @Override
                public void onSuccess(String response) {
                    rlNoData.setVisibility(View.GONE);
                    llNullNetwork.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                    loadContents(response,false);
                }

                @Override
                public void onFailure(Throwable throwable) {
                    rlNoData.setVisibility(View.GONE);
                    listView.setVisibility(View.GONE);
                    llNullNetwork.setVisibility(View.VISIBLE);
                }

                @Override
                public void onComplete() {
                }
            };
        }

        // Subscribing starts the request. Because the branches above cover every path, observable
        // and responseObserver are both set by the time this runs.
        observable.subscribe(responseObserver);
    }

    /**
     * Appends the next page, following the same three branches as loadList but passing isLoadMore
     * true to loadContents. The page number is sent as a string, so a currentPage of 2 is sent as
     * "3".
     */
    public void loadMore() {
        if (currentPage < totalPage) {
            Map<String, Object> map = new HashMap<>();
            map.put("siteId", UserInfo.siteId);
            map.put("currentPage", currentPage+1+"");
            Observable observable = null;
            ResponseObserver<ResponseBody> responseObserver = null;
            if (TextUtils.equals(channel.getPath(),"join") || TextUtils.equals(channel.getPath(),"publish")) {
                if (TextUtils.equals(channel.getPath(),"publish")) {
                    map.put("channelId", publishChannel.getId());
                    map.put("userId", UserInfo.userId);
                    map.put("channelOption","1");
                    map.put("fullParam",true);
                    observable = RetrofitProvider.getInstance()
                            .getRetrofit()
                            .create(ApiService.class)
                            .getWithQuery(ResourceUtils.getString(R.string.url_get_content_page_list), map)
                            .compose(LifecycleTransformers.bindLifecycle((RxAppCompatActivity) context))
                            .doOnSubscribe(disposable -> PrettyProgressDialog.showDialog(context))
                            .doOnTerminate(PrettyProgressDialog::close);

                    responseObserver = new ResponseObserver<ResponseBody>() {
                        @Override
                        public void onSuccess(String response) {
                            // publish closes the footer on either outcome and leaves the panels
                            // untouched.
                            refreshLayout.finishLoadMore();
                            loadContents(response,true);
                        }

                        @Override
                        public void onFailure(Throwable throwable) {
                            refreshLayout.finishLoadMore();
                        }

                        @Override
                        public void onComplete() {
                        }
                    };
                } else {
                    map.put("channelId", publishChannel.getId());
                    map.put("userId",UserInfo.userId);
                    map.put("channelOption","1");
                    map.put("pageSize",10);
                    observable = RetrofitProvider.getInstance()
                            .getRetrofit()
                            .create(ApiService.class)
                            .getWithQuery(ResourceUtils.getString(R.string.url_get_content_up_page_list), map)
                            .compose(LifecycleTransformers.bindLifecycle((RxAppCompatActivity) context))
                            .doOnSubscribe(disposable -> PrettyProgressDialog.showDialog(context))
                            .doOnTerminate(PrettyProgressDialog::close);

                    // In the join branch the footer is closed in onFailure and onComplete, not in
                    // onSuccess, and a failure swaps the list for the network-error panel.
                    responseObserver = new ResponseObserver<ResponseBody>() {
                        @Override
                        public void onSuccess(String response) {
                            rlNoData.setVisibility(View.GONE);
                            llNullNetwork.setVisibility(View.GONE);
                            listView.setVisibility(View.VISIBLE);
                            loadContents(response,true);
                        }

                        @Override
                        public void onFailure(Throwable throwable) {
                            refreshLayout.finishLoadMore();
                            rlNoData.setVisibility(View.GONE);
                            listView.setVisibility(View.GONE);
                            llNullNetwork.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onComplete() {
                            refreshLayout.finishLoadMore();
                        }
                    };
                }
            } else {
                map.put("channelId", channel.getId());
                map.put("channelOption", "2");
                map.put("fullParam",true);
                // This branch shows no progress dialog; only the footer signals loading.
                observable = RetrofitProvider.getInstance()
                        .getRetrofit()
                        .create(ApiService.class)
                        .getWithQuery(ResourceUtils.getString(R.string.url_get_content_page_list), map)
                        .compose(LifecycleTransformers.bindLifecycle((RxAppCompatActivity) context));

                responseObserver = new ResponseObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(String response) {
                        loadContents(response,true);
                        refreshLayout.finishLoadMore();
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        refreshLayout.finishLoadMore();
                    }

                    @Override
                    public void onComplete() {
                    }
                };
            }

            observable.subscribe(responseObserver);
        } else {
            // With no further pages the footer is closed. The end-of-list toast appears only once
            // more than 10 items are loaded, so 8 items with totalPage 1 close silently.
            refreshLayout.finishLoadMore();
            if (contents != null && contents.size() > 10) {
                showToast(R.string.in_the_end, 1);
            }
        }
    }

    /**
     * Reloads from the first view for a pull-down refresh. The publish branch and the other-path
     * branch show no dialog and toast on failure, and the other-path branch also toasts on
     * success. The join branch shows the dialog and the network-error panel on failure instead.
     */
    public void refreshList() {
        Map<String, Object> map = new HashMap<>();
        map.put("siteId", UserInfo.siteId);
        Observable observable = null;
        ResponseObserver<ResponseBody> responseObserver = null;
        if (TextUtils.equals(channel.getPath(),"join") || TextUtils.equals(channel.getPath(),"publish")) {
            if (TextUtils.equals(channel.getPath(),"publish")){
                map.put("channelId", publishChannel.getId());
                map.put("channelOption","1");
                map.put("userId",UserInfo.userId);
                map.put("fullParam",true);
                observable = RetrofitProvider.getInstance()
                        .getRetrofit()
                        .create(ApiService.class)
                        .getWithQuery(ResourceUtils.getString(R.string.url_get_content_page_list), map)
                        .compose(LifecycleTransformers.bindLifecycle((RxAppCompatActivity) context));

                responseObserver = new ResponseObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(String response) {
                        // Closes the pull-down header. refreshLayout.finishLoadMore() is used for the load-more
                        // footer.
                        refreshLayout.finishRefresh();
                        loadContents(response, false);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        refreshLayout.finishRefresh();
                        showToast(R.string.refresh_error, 1);
                    }

                    @Override
                    public void onComplete() {
                    }
                };
            } else {
                map.put("channelId", publishChannel.getId());
                map.put("userId",UserInfo.userId);
                map.put("channelOption","1");
                map.put("pageSize",10);
                observable = RetrofitProvider.getInstance()
                        .getRetrofit()
                        .create(ApiService.class)
                        .getWithQuery(ResourceUtils.getString(R.string.url_get_content_up_page_list), map)
                        .compose(LifecycleTransformers.bindLifecycle((RxAppCompatActivity) context))
                        .doOnSubscribe(disposable -> PrettyProgressDialog.showDialog(context))
                        .doOnTerminate(PrettyProgressDialog::close);

                responseObserver = new ResponseObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(String response) {
                        rlNoData.setVisibility(View.GONE);
                        llNullNetwork.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                        loadContents(response,false);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        rlNoData.setVisibility(View.GONE);
                        listView.setVisibility(View.GONE);
                        llNullNetwork.setVisibility(View.VISIBLE);
                        // The join branch closes the header in both onFailure and onComplete.
                        refreshLayout.finishRefresh();
                    }

                    @Override
                    public void onComplete() {
                        refreshLayout.finishRefresh();
                    }
                };
            }
        } else {
            map.put("channelId", channel.getId());
            map.put("channelOption", "2");
            map.put("fullParam",true);
            observable = RetrofitProvider.getInstance()
                    .getRetrofit()
                    .create(ApiService.class)
                    .getWithQuery(ResourceUtils.getString(R.string.url_get_content_page_list), map)
                    .compose(LifecycleTransformers.bindLifecycle((RxAppCompatActivity) context));
            responseObserver = new ResponseObserver<ResponseBody>() {
                @Override
                public void onSuccess(String response) {
                    refreshLayout.finishRefresh();
                    loadContents(response,false);
                    // A success toast is shown only for the other-path branch.
                    showToast(R.string.refresh_success, 0);
                }

                @Override
                public void onFailure(Throwable throwable) {
                    refreshLayout.finishRefresh();
                    showToast(R.string.refresh_error, 1);
                }

                @Override
                public void onComplete() {
                }
            };
        }

        observable.subscribe(responseObserver);
    }

    /**
     * Parses a page of Content, updates the paging state, then redraws. For example, 10 items
     * shown plus a load-more page of 10 gives 20, and the adapter gets the enlarged list.
     */
    private void loadContents(String response, boolean isLoadMore) {
        PageJson pageJson = JsonUtils.parsePageJson(context, response, Content.class);

        // On a parse failure the counters and contents are kept, and the list is redrawn from what
        // was already there.
        if (pageJson != null) {
            currentPage = pageJson.getCurrentPage();
            int pageSize = pageJson.getPageSize();
            int totalCount = pageJson.getTotalCount();
            totalPage = pageJson.getTotalPage();

            List tempContents = pageJson.getObjs();

            if (!isLoadMore) {
                // A refresh or initial load replaces contents even with a null page list, and that
                // leads to the empty panel below.
                contents = tempContents;
            } else {
                // A load-more appends only a non-empty page, so an empty last page leaves the list
                // unchanged.
                if (tempContents != null && tempContents.size() > 0) {
                    contents.addAll(tempContents);
                }
            }
        }

        // The empty state reuses the shared no-data panel, with the no_activity image and the
        // exercise_null text.
        if (contents != null && contents.size() > 0) {
            listView.setVisibility(View.VISIBLE);
            adapter.setItems(contents);
            adapter.notifyDataSetChanged();
            rlNoData.setVisibility(View.GONE);
        } else {
            listView.setVisibility(View.GONE);
            rlNoData.setVisibility(View.VISIBLE);
            tvCommon.setText(R.string.exercise_null);
            tvLoadError.setImageResource(R.mipmap.no_activity);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The detail screen opens only with a network connection; otherwise a toast asks the user
        // to check it.
        if (NetworkUtils.isNetworkAvailable(context)) {
            // The item is read from the list's adapter rather than from contents.
            Content content = (Content) parent.getAdapter().getItem(position);

            Intent intent = new Intent(context, ContentDetailActivity.class);
            // The detail screen gets the content id, a fixed TYPE of 2, publishChannel as the
            // parent channel, and the item's status.
            intent.putExtra("contentId", content.getId());
            intent.putExtra("TYPE", 2);
            intent.putExtra("parentChannel", publishChannel);
            intent.putExtra("state", content.getStatus());
            context.startActivity(intent);
        } else {
            showToast(R.string.network_check);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Returns true, consuming the long press, only for a non-null item whose user id differs
        // from UserInfo.userId. The current user's own items and null items return false, leaving
        // the long press unhandled here.
        Content content = (Content) parent.getAdapter().getItem(position);
        if (content != null) {
            if (!content.getUser().getId().equals(UserInfo.userId)) {
                return true;
            }
        }
        return false;
    }
}
