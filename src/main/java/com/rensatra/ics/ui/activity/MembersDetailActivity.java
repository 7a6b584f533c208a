/*
 * Lists the users attached to one content item, page by page, in a ListView inside a
 * SmartRefreshLayout. onCreate requires a contentDetail extra, builds the adapter, wires
 * pull-to-refresh and load-more, and fetches the first page behind a loading indicator. The
 * first-page load and refresh replace the user list, while load-more appends the next page. All
 * three store the paging numbers from the reply and push the list, together with contentDetail's
 * user, into the adapter through updateAdapter. Only currentPage and totalPage drive paging;
 * pageSize and totalCount are stored but not read.
 */
package com.rensatra.ics.ui.activity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.http.api.ApiService;
import app.http.observer.ResponseObserver;
import app.http.client.RetrofitProvider;
import app.http.lifecycle.LifecycleTransformers;

import com.rensatra.ics.domain.ContentDetail;
import com.rensatra.ics.domain.User;
import com.rensatra.ics.domain.UserInfo;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.json.PageJson;
import com.rensatra.ics.ui.activity.BaseActivity.BaseActivity;
import com.rensatra.ics.ui.adapter.UserAdapter;
import com.rensatra.ics.utils.JsonUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

public class MembersDetailActivity extends BaseActivity {


    @BindView(R.id.rlv_members_detail_list)
    ListView rlvList;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout refreshLayout;

    private UserAdapter adapter;
    private ContentDetail contentDetail;
    /**
     * The list the adapter shows. The first-page load and refresh replace this object, and
     * load-more appends to it.
     */
    private List<User> users;
    //分页信息
    private int currentPage, pageSize, totalCount, totalPage;

    @Override
    protected void initView() {
        super.initView();
        users = new ArrayList<>();
        adapter = new UserAdapter(context, users, R.layout.item_members_list);
        rlvList.setAdapter(adapter);
        rlvList.setFocusable(false);
    }

    /**
     * Sends no currentPage parameter, unlike loadNextPage. showLoading and hideLoading bracket the
     * call.
     */
    private void loadFirstPage() {
        Map<String, Object> params = new HashMap<>();
        params.put("siteId", UserInfo.siteId);
        params.put("contentId", contentDetail.getId());

        RetrofitProvider.getInstance().getRetrofit().create(ApiService.class)
                .getWithQuery(getString(R.string.url_content_up_page_list), params)
                .compose(LifecycleTransformers.bindLifecycle(context))
                .doOnSubscribe(disposable -> showLoading())
                .doOnTerminate(this::hideLoading)
                .subscribe(new ResponseObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(String json) {
                        PageJson<User> pageJson = JsonUtils.parsePageJson(context, json, User.class);
                        if (pageJson != null) {
                            currentPage = pageJson.getCurrentPage();
                            pageSize = pageJson.getPageSize();
                            totalCount = pageJson.getTotalCount();
                            totalPage = pageJson.getTotalPage();
                            // Replaces the list object instead of clearing it; a null objs value
                            // becomes an empty list.
                            users = pageJson.getObjs() != null ? pageJson.getObjs() : new ArrayList<User>();
                        }
                        // Runs even when parsing fails, in which case the adapter keeps showing
                        // the current list.
                        updateAdapter();
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        refreshLayout.finishLoadMore();
                        showToast(R.string.refresh_error, Toast.LENGTH_LONG);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Needed after every load because users may now be a new list object that the adapter does not
     * hold yet. It also passes contentDetail's user to the adapter.
     */
    private void updateAdapter() {
        adapter.setCurrentUser(contentDetail.getUser());
        adapter.setItems(users);
        adapter.notifyDataSetChanged();
    }

    private void setupRefresh() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                refreshPage();
            }

            @Override
            public void onLoadMore(RefreshLayout layout) {
                loadNextPage();
            }
        });
    }

    public void loadNextPage() {
        // currentPage and totalPage start at 0, so a load-more before any page arrives sends
        // nothing. Example: with currentPage 2 and totalPage 3 this requests page 3, and at 3 of 3
        // it stops.
        if (currentPage < totalPage) {
            Map<String, Object> params = new HashMap<>();
            params.put("siteId", UserInfo.siteId);
            params.put("contentId", contentDetail.getId());
            params.put("currentPage", "" + (currentPage + 1));
            RetrofitProvider.getInstance().getRetrofit().create(ApiService.class)
                    .getWithQuery(getString(R.string.url_content_up_page_list), params)
                    .compose(LifecycleTransformers.bindLifecycle(context))
                    .subscribe(new ResponseObserver<ResponseBody>() {

                        @Override
                        public void onSuccess(String json) {
                            refreshLayout.finishLoadMore();
                            PageJson<User> pageJson = JsonUtils.parsePageJson(context, json, User.class);
                            if (pageJson != null) {
                                currentPage = pageJson.getCurrentPage();
                                pageSize = pageJson.getPageSize();
                                totalCount = pageJson.getTotalCount();
                                totalPage = pageJson.getTotalPage();
                                List<User> objs = pageJson.getObjs();
                                // An empty or missing page leaves the list unchanged.
                                if (objs != null && objs.size() > 0) {
                                    users.addAll(objs);
                                }
                            }
                            updateAdapter();
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            refreshLayout.finishLoadMore();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } else {
            refreshLayout.finishLoadMore();
            // The end-of-list toast only appears once more than 10 users are loaded.
            if (users.size() > 10) showToast(R.string.in_the_end, Toast.LENGTH_LONG);
        }
    }

    /**
     * Sends the same request as loadFirstPage but shows no loading indicator. It stops the refresh
     * animation and confirms success with a toast.
     */
    public void refreshPage() {
        Map<String, Object> params = new HashMap<>();
        params.put("siteId", UserInfo.siteId);
        params.put("contentId", contentDetail.getId());

        RetrofitProvider.getInstance().getRetrofit().create(ApiService.class)
                .getWithQuery(getString(R.string.url_content_up_page_list), params)
                .compose(LifecycleTransformers.bindLifecycle(context))
                .subscribe(new ResponseObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(String json) {
                        refreshLayout.finishRefresh();
                        PageJson<User> pageJson = JsonUtils.parsePageJson(context, json, User.class);
                        if (pageJson != null) {
                            currentPage = pageJson.getCurrentPage();
                            pageSize = pageJson.getPageSize();
                            totalCount = pageJson.getTotalCount();
                            totalPage = pageJson.getTotalPage();
                            users = pageJson.getObjs() != null ? pageJson.getObjs() : new ArrayList<User>();
                            // Unlike loadFirstPage, the adapter is updated only when the reply
                            // parses.
                            updateAdapter();
                            showToast(R.string.refresh_success, Toast.LENGTH_SHORT);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        refreshLayout.finishRefresh();
                        showToast(R.string.refresh_error, Toast.LENGTH_LONG);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_members_detail);
        ButterKnife.bind(this);
        // Every request and updateAdapter read contentDetail, so without it the activity closes
        // before any view setup.
        if (getIntent().hasExtra("contentDetail")) {
            contentDetail = (ContentDetail) getIntent().getSerializableExtra("contentDetail");
        } else {
            showToast("加载失败，请重新进入", Toast.LENGTH_LONG);
            finish();
            return;
        }
        // initView must run before loadFirstPage so the adapter exists when the reply arrives.
        initView();
        setupRefresh();
        loadFirstPage();
    }
}
