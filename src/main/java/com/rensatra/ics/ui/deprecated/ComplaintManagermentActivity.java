/*
 * Shows a paged list of suggestions for the current site in a pull-to-refresh list, and an
 * empty-state panel when there are none. On start, initData restores page one from DataCache under
 * the page-list URL key, or requests it. Refresh and load-more both go through loadSuggestionPage
 * with an action tag that decides whether the response replaces or extends the list, and whether
 * it is cached. The paging fields are shared between requests: each parsed response overwrites
 * them, and load-more reads them to ask for the next page. The adapter's playback is stopped,
 * released or reset from the lifecycle callbacks.
 */
package com.rensatra.ics.ui.deprecated;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rensatra.ics.domain.Suggestion;
import com.rensatra.ics.domain.UserInfo;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.json.PageJson;
import app.http.api.ApiService;
import app.http.client.RetrofitProvider;
import app.http.observer.ResponseObserver;
import app.http.lifecycle.LifecycleTransformers;
import com.rensatra.ics.ui.activity.BaseActivity.BaseActivity;
import com.rensatra.ics.ui.view.TitleBar;
import com.rensatra.ics.ui.view.listView.RefreshListView;
import com.rensatra.ics.utils.DataCache;
import com.rensatra.ics.utils.JsonUtils;
import com.rensatra.ics.utils.common.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

public class ComplaintManagermentActivity extends BaseActivity implements RefreshListView.RefreshListener{
    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.lv_activity_complaint_managerment_content)
    RefreshListView mLvContent;
    @BindView(R.id.rl_no_data)
    RelativeLayout rlNoData;
    @BindView(R.id.tv_common)
    TextView tvCommon;
    @BindView(R.id.iv_common)
    ImageView ivCommon;

    /**
     * Backing list for the adapter. It is replaced by a new list on refresh or initial load and
     * appended to on load-more, so updateView must hand the adapter the current reference.
     */
    private List<Suggestion> suggestions;
    private ComplaintAdapter adapter;
    /**
     * Paging numbers from the latest parsed page. All start at zero, so a load-more before any
     * page has arrived sees currentPage >= totalPage and sends nothing.
     */
    private int currentPage,totalCount,pageSize,totalPage;
    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    public void onLoadMore() {
        // Called by the list when it is scrolled to its end; the load-more tag makes the request
        // ask for currentPage + 1.
        loadSuggestionPage("加载更多");
    }

    public void initData(){
        // The adapter is built on an empty list first, so the list view has an adapter even when
        // the cached JSON does not parse.
        suggestions=new ArrayList<Suggestion>();
        adapter=new ComplaintAdapter(ComplaintManagermentActivity.this,suggestions);
        mLvContent.setAdapter(adapter);
        // The cache key is the request URL itself, the same key onSuccess writes after a refresh
        // or initial load, so a cache hit skips the network on start.
        String suggestJson = DataCache.getInstance(mContext).get(getString(R.string.url_get_suggest_page_list));
        if (StringUtils.isEmpty(suggestJson)) {
            loadSuggestionPage("初始化数据");//request by net
        } else {
            // If parsing returns null, the paging numbers stay at zero and updateView shows the
            // empty panel.
            PageJson pageJson = JsonUtils.parsePage(mContext, suggestJson, Suggestion.class);
            if (pageJson != null) {
                currentPage = pageJson.getCurrentPage();
                pageSize = pageJson.getPageSize();
                totalCount = pageJson.getTotalCount();
                totalPage = pageJson.getTotalPage();
                suggestions = pageJson.getObjs();
            }
            updateView();
        }
    }

    /**
     * Builds and sends one page request. Only the load-more tag adds a currentPage parameter, so
     * refresh and initial load leave the page to the server's default. Example: after page 2 of 5,
     * load-more sends currentPage "3"; at page 5 of 5 it closes the footer and sends nothing.
     */
    private void loadSuggestionPage(final String action) {
        Map params = new HashMap();
        params.put("siteId", UserInfo.siteId);
        if (!TextUtils.isEmpty(action) && action.equals("加载更多")){
            // Last page reached: the loading footer is closed without a request, and the
            // end-of-list toast appears only when more than ten items are shown.
            if (currentPage >= totalPage){
                mLvContent.onRefreshComplete(false);
                if (suggestions.size() > 10){
                    showToast(R.string.in_the_end, Toast.LENGTH_LONG);
                }
                return;
            } else {
                String permanent = "" + (currentPage + 1);
                params.put("currentPage" , permanent);
            }
        }
        RetrofitProvider.getInstance().getRetrofit()
                .create(ApiService.class)
                .getWithQuery(getString(R.string.url_get_suggest_page_list), params)
                .compose(LifecycleTransformers.bindLifecycle(ComplaintManagermentActivity.this))
                .subscribe(new ResponseObserver<ResponseBody>() {

                    @Override
                    public void onSuccess(String response) {
                        // Only responses for refresh and initial load are cached, so a restart
                        // restores the first page and never a load-more page.
                        if (action.equals("刷新") || action.equals("初始化数据")) {
                            DataCache.getInstance(mContext).put(getString(R.string.url_get_suggest_page_list), response, 20);
                        }
                        boolean isLoadMore = !TextUtils.isEmpty(action) && action.equals("加载更多");
                        PageJson pageJson = JsonUtils.parsePage(mContext, response, Suggestion.class);
                        if (pageJson != null) {
                            currentPage = pageJson.getCurrentPage();
                            pageSize = pageJson.getPageSize();
                            totalCount = pageJson.getTotalCount();
                            totalPage = pageJson.getTotalPage();
                            List objs = pageJson.getObjs();
                            // If objs is null, the list is left as it was, while the
                            // paging numbers above are still updated.
                            if(objs != null){
                                // Load-more appends the new page to the shown items; refresh and
                                // initial load replace the list with the response's objects.
                                if (isLoadMore){
                                    suggestions.addAll(objs);
                                }else{
                                    suggestions = objs;
                                }
                            }

                        }
                        // Passes true for refresh and initial load and false for load-more, the
                        // same value each failure path passes for its own action.
                        mLvContent.onRefreshComplete(!isLoadMore);
                        updateView();
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        // On failure, refresh closes its header and shows an error toast, and
                        // load-more only closes its footer; a failed initial load changes nothing
                        // on screen.
                        if (!TextUtils.isEmpty(action) && action.equals("刷新")) {
                            mLvContent.onRefreshComplete(true);
                            showToast(R.string.refresh_error , Toast.LENGTH_LONG);
                        }
                        if (!TextUtils.isEmpty(action) && action.equals("加载更多")){
                            mLvContent.onRefreshComplete(false);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complaint_managerment);
        ButterKnife.bind(this);
        // Views must be bound before initData touches mLvContent, and the refresh listener is
        // attached only once the adapter is set.
        initView();
        initData();
        initListeners();
    }

    private void initListeners(){
        mLvContent.setOnRefreshListener(this);

    }


    /**
     * 更新View
     */
    private void updateView() {

        // A null or empty list hides the list view and fills the empty panel with the no-response
        // text and image.
        if (suggestions != null && suggestions.size() > 0) {
            mLvContent.setVisibility(View.VISIBLE);
            rlNoData.setVisibility(View.GONE);
            // setItems is needed because suggestions may now be a different list object from the
            // one the adapter was built with.
            adapter.setItems(suggestions);
            adapter.notifyDataSetChanged();
        } else {
            mLvContent.setVisibility(View.GONE);
            rlNoData.setVisibility(View.VISIBLE);
            tvCommon.setText(R.string.respond_null);
            ivCommon.setImageResource(R.mipmap.no_respond);
        }

    }

    @Override
    public void onRefresh() {
        loadSuggestionPage("刷新");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // These guards keep the lifecycle callbacks from calling into an adapter that initData
        // never created.
        if (adapter != null) {
            adapter.stopPlayback();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adapter != null) {
            adapter.releasePlayer();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (adapter != null) {
            adapter.resetState();
        }
    }
}
