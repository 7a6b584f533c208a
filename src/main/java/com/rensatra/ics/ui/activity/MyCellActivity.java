/*
 * Shows the user's cells for the site in UserInfo.siteId, in a list that gives way to a no-data
 * panel when it is empty. onCreate binds the views, builds the adapter and then the listeners, and
 * then acts on the stored site. If a site is stored, it triggers a pull-to-refresh. Otherwise it
 * opens SelectorMessageTypeActivity, and the list loads once onActivityResult stores a different
 * site. Each fetch replaces the cells field and passes it to the adapter, and a successful delete
 * edits that list and passes it again. Coming back to the stopped screen fetches again through
 * onRestart.
 */
package com.rensatra.ics.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import common.base.core.manager.AccountHelper;
import app.http.api.ApiService;
import app.http.client.RetrofitProvider;
import app.http.observer.ResponseObserver;
import app.http.lifecycle.LifecycleTransformers;

import com.rensatra.ics.domain.Cell;
import com.rensatra.ics.domain.Site;
import com.rensatra.ics.domain.UserInfo;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.json.ListJson;
import com.rensatra.ics.ui.activity.BaseActivity.BaseActivity;
import com.rensatra.ics.ui.adapter.CellsAdapter;
import com.rensatra.ics.ui.layout.LayoutUtils;
import com.rensatra.ics.ui.view.TitleBar;
import com.rensatra.ics.utils.ActivityNavigator;
import com.rensatra.ics.utils.JsonUtils;
import com.rensatra.ics.utils.UserPreferences;
import com.rensatra.ics.utils.common.StringUtils;
import com.rensatra.ics.utils.session.UserSession;
import com.rensatra.ics.utils.viewUtils.DensityUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class MyCellActivity extends BaseActivity {
    @BindView(R.id.rlv_activity_my_cell_address)
    ListView mRlvActivityMyCellAddress;
    @BindView(R.id.btn_activity_my_cell_add_address)
    Button btnActivityMyCellAddAddress;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.rl_no_data)
    RelativeLayout mRlNoData;
    @BindView(R.id.iv_common)
    ImageView mIvCommon;
    @BindView(R.id.tv_common)
    TextView mTvCommon;
    /**
     * Starts as the empty list handed to the adapter in initView and is replaced on each
     * successful fetch. It can become null when the parsed response carries no object list.
     */
    private List<Cell> cells;
    /**
     * Created in initView, which is why setupListeners has to run after initView.
     */
    private CellsAdapter adapter;
    /**
     * Created in onCreate and used only to delay the load-more fetch by 1000 ms.
     */
    private Handler handler;

    // 根据列表是否为空更新界面
    private void updateEmptyState() {
        // Null counts as empty, which covers a parsed response whose object list is null.
        if (cells == null || cells.isEmpty()) {
            mRlvActivityMyCellAddress.setVisibility(View.GONE);
            mRlNoData.setVisibility(View.VISIBLE);
        } else {
            mRlvActivityMyCellAddress.setVisibility(View.VISIBLE);
            mRlNoData.setVisibility(View.GONE);
        }
    }

    // 加载我的小区/产权列表
    private void loadCells() {
        // Sends siteId as the query and binds the request to the activity lifecycle. A failure
        // leaves the list and the views as they were, while a completed request recomputes the
        // empty state.
        Map<String, Object> map = new HashMap<>();
        map.put("siteId", UserInfo.siteId);
        RetrofitProvider.getInstance().getRetrofit().create(ApiService.class)
                .getWithQuery(getString(R.string.url_my_cell), map)
                .compose(LifecycleTransformers.bindLifecycle(mActivity))
                .subscribe(new ResponseObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(String responseBody) {
                        // Reset first, so a response that fails to parse (listJson null) leaves an
                        // empty, non-null list. The adapter is then cleared and onComplete shows
                        // the no-data panel.
                        cells = new ArrayList<>();
                        ListJson listJson = JsonUtils.parseListJson(MyCellActivity.this, responseBody, Cell.class, true);
                        if (listJson != null) {
                            cells = listJson.getObjs();
                        }
                        // When getObjs returns null, the adapter keeps its old items, but
                        // updateEmptyState still hides the list.
                        if (cells != null) {
                            adapter.setItems(cells);
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                    }

                    @Override
                    public void onComplete() {
                        updateEmptyState();
                    }
                });
    }

    // 刷新小区列表
    private void refreshCells() {
        // Same request and success handling as loadCells, reached from pull-to-refresh and
        // onRestart. It also stops the refresh header on both failure and completion, so the
        // header stops however the request ends. Only completion updates the empty state.
        Map<String, Object> map = new HashMap<>();
        map.put("siteId", UserInfo.siteId);
        RetrofitProvider.getInstance().getRetrofit().create(ApiService.class)
                .getWithQuery(getString(R.string.url_my_cell), map)
                .compose(LifecycleTransformers.bindLifecycle(mActivity))
                .subscribe(new ResponseObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(String responseBody) {
                        cells = new ArrayList<>();
                        ListJson listJson = JsonUtils.parseListJson(MyCellActivity.this, responseBody, Cell.class, true);
                        if (listJson != null) {
                            cells = listJson.getObjs();
                        }
                        if (cells != null) {
                            adapter.setItems(cells);
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        refreshLayout.finishRefresh();
                    }

                    @Override
                    public void onComplete() {
                        refreshLayout.finishRefresh();
                        updateEmptyState();
                    }
                });
    }

    /**
     * The order matters. Views must be bound before initView uses them, and initView must create
     * the adapter before setupListeners registers on it. Listeners must be set before autoRefresh,
     * so that the refresh callback is there to run refreshCells.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_cell);
        ButterKnife.bind(this);
        initView();
        handler = new Handler();
        setupListeners();
        // 已选择站点则直接刷新，否则先去选择站点
        if (UserInfo.siteId != 0 && !StringUtils.isEmpty(UserInfo.siteName)) {
            // autoRefresh fires the refresh listener set in setupListeners, which calls
            // refreshCells.
            refreshLayout.autoRefresh();
        } else {
            Intent intent = new Intent(mActivity, SelectorMessageTypeActivity.class);
            intent.putExtra("type", "site");
            // Request code 34 is the one onActivityResult matches to read the chosen site.
            startActivityForResult(intent, 34);
        }
    }

    private void setupListeners() {
        refreshLayout.setOnRefreshListener((OnRefreshListener) new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                refreshCells();
            }

            @Override
            public void onLoadMore(final RefreshLayout layout) {
                // 延迟1秒后加载
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Runs after the 1000 ms delay. finishLoadMore is called as soon as the
                        // request has been started, not when it returns.
                        loadCells();
                        layout.finishLoadMore();
                    }
                }, 1000);
            }
        });
        // Adapter rows report deletions here, and each one is handed straight to deleteCell.
        adapter.setDeleteListener(new CellsAdapter.CellDeleteListener() {
            @Override
            public void onDelete(final Cell cell) {
                deleteCell(cell);
            }
        });
    }

    // 删除小区/产权
    private void deleteCell(final Cell cell) {
        // Posts the cell id and the current siteId as a form. The loading indicator shows from
        // subscription until the request ends either way.
        Map map = new HashMap();
        map.put("id", cell.getId());
        map.put("siteId", UserInfo.siteId);
        RetrofitProvider.getInstance().getRetrofit().create(ApiService.class)
                .postForm(getString(R.string.url_delete_cell), map)
                .compose(LifecycleTransformers.bindLifecycle(mActivity))
                .doOnSubscribe(disposable -> showLoading())
                .doOnTerminate(this::hideLoading)
                .subscribe(new ResponseObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(String responseBody) {
                        try {
                            JSONObject jsonObject = new JSONObject(responseBody);
                            // getString throws JSONException when code or message is missing. The
                            // catch only prints the trace, so the list stays as it is and no toast
                            // appears.
                            String code = jsonObject.getString("code");
                            String message = jsonObject.getString("message");
                            // org.json's getString turns a numeric code into text, so both 200 and
                            // "200" pass this check.
                            if (code.equals("200")) {
                                // 发广播更新access
                                Intent intent = new Intent("UPDATE_ACCESS");
                                mActivity.sendBroadcast(intent);
                                // List.remove uses equals on the list last given to the adapter,
                                // which is then rebound. If this was the last cell, onComplete
                                // then shows the no-data panel.
                                cells.remove(cell);
                                adapter.setItems(cells);
                                adapter.notifyDataSetChanged();
                                showToast("删除成功", 0);
                            } else {
                                // Any other code shows the server's message and keeps the cell in
                                // the list.
                                showMessage(message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                    }

                    @Override
                    public void onComplete() {
                        // Runs after success or parse trouble, not after a network failure.
                        updateEmptyState();
                    }
                });
    }

    @Override
    protected void initView() {
        super.initView();
        // Starts with an empty list, so the adapter has a non-null list before the first fetch.
        cells = new ArrayList<>();
        adapter = new CellsAdapter(mActivity, cells);
        mRlvActivityMyCellAddress.setAdapter(adapter);
        TextView tv = new TextView(mActivity);
        tv.setText("提示：\n您在第一次绑定或解除唯一资产后会返回登录界面\n为快速通过审核，请您填写所认证地址的正确户主信息");
        // Text size is in pixels converted from 28 sp, and the left padding from 28 dp, so both
        // follow the screen density.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.sp2px(mActivity, 28));
        tv.setPadding(DensityUtils.dp2px(mActivity, 28), 0, 0, 0);
        mRlvActivityMyCellAddress.addFooterView(tv);
        // 设置底部按钮定位
        LayoutUtils.setBottomButton(this, btnActivityMyCellAddAddress);
        // The no-data panel's image and text are set once here. Later only its visibility changes.
        mIvCommon.setImageResource(R.mipmap.no_announcement);
        mTvCommon.setText(getString(R.string.cell_null));
    }

    /**
     * Opens AddOrEditAddressActivity titled with the add_address string. New entries show on
     * return because onRestart fetches again.
     */
    public void addAddress(View view) {
        ActivityNavigator.startActivity(mActivity, getString(R.string.add_address), AddOrEditAddressActivity.class);
    }

    /**
     * Fetches again each time the stopped activity comes back, for example from the add-address
     * screen.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        refreshCells();
    }

    /**
     * Acts only on a RESULT_OK reply to request 34 carrying a site whose id differs from the
     * stored one. Choosing the current site again leaves both the state and the list untouched.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 保存选择的站点的信息，被选中的值返回
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 34) {
                Site site = (Site) data.getSerializableExtra("site");
                // 选择的是同一个站点就不执行操作
                if (site != null && UserInfo.siteId != site.getId()) {
                    UserInfo.siteId = site.getId();
                    UserInfo.siteName = site.getName();
                    UserInfo.domain = site.getDomain();
                    UserInfo.recognised = site.isRecognised();
                    // A site that is not recognised clears the stored account through
                    // AccountHelper before the preferences are written.
                    if (!UserInfo.recognised) {
                        AccountHelper.clearAccount(mActivity);
                    }
                    UserPreferences.setRecognised(mActivity, UserInfo.recognised);
                    // TextUtils.isEmpty treats null as empty, so a null domain is stored as an
                    // empty string.
                    if (TextUtils.isEmpty(UserInfo.domain)) {
                        UserPreferences.setSite(mActivity, UserInfo.siteId, UserInfo.siteName, "");
                    } else {
                        UserPreferences.setSite(mActivity, UserInfo.siteId, UserInfo.siteName, UserInfo.domain);
                    }
                    UserSession.saveSite(site);
                    // Loads the new site's list through the refresh listener, as onCreate does.
                    refreshLayout.autoRefresh();
                }
            }
        }
    }
}
