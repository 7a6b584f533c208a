/*
 * Lets the user drill down through a hierarchy of error areas one level at a time and returns the
 * area picked at the bottom. Each level is fetched from the server with the last tapped area as
 * parent, pushed onto areaStack and shown. A fetch that yields no children ends the screen and
 * returns the last tapped area in the "data" extra with RESULT_OK. Back, from the title bar or the
 * system, pops one level. The search button filters the level on top of the stack by name.
 */
package com.rensatra.ics.ui.activity.Error;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.http.api.ApiService;
import app.http.client.RetrofitProvider;
import app.http.observer.ResponseObserver;
import app.http.lifecycle.LifecycleTransformers;

import com.rensatra.ics.domain.ErrorArea;
import com.rensatra.ics.domain.UserInfo;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.activity.BaseActivity.BaseActivity;
import com.rensatra.ics.ui.view.TitleBar;
import com.rensatra.ics.urlSelect.UrlConfig;
import com.rensatra.ics.utils.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 事故区域选择界面
 */
public class ErrorAreaSelectActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.btn_search)
    Button mBtnSearch;
    @BindView(R.id.edit_search)
    EditText edit_search;
    @BindView(R.id.mRecyclerErrorArea)
    RecyclerView mRecyclerErrorArea;
    /**
     * Null until the first tap, so the first request asks for the top level with an empty
     * parentId.
     */
    private ErrorArea selectedArea;
    /**
     * Holds one list per loaded level, deepest last; the adapter shows the last one or a search
     * result drawn from it.
     */
    private List<List<ErrorArea>> areaStack = new ArrayList<>();


    private ErrorAreaAdapter adapter = new ErrorAreaAdapter(this);
    /**
     * Reused for every search and cleared first, so the adapter may hold this same list while it
     * is refilled.
     */
    private List<ErrorArea> searchResults = new ArrayList<>();


    /**
     * 加载区域
     */
    private void loadAreas() {
        showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("siteId", UserInfo.siteId);
        params.put("userId", UserInfo.userId);
        params.put("parentId", selectedArea == null ? "" : selectedArea.getAreaId());

        //服务器地址
        RetrofitProvider.getInstance().createRetrofit(UrlConfig.serverUrl)
                .create(ApiService.class).getWithQuery(getString(R.string.url_get_error_area), params)
                .compose(LifecycleTransformers.bindLifecycle(mActivity))
                .subscribe(new ResponseObserver<okhttp3.ResponseBody>() {

                    @Override
                    public void onFailure(Throwable e) {
                        showToast("网络出错了");
                        hideLoading();
                    }

                    @Override
                    public void onSuccess(String data) {
                        hideLoading();
                        // A body containing "html" is treated as a failed call, and the current
                        // level stays on screen.
                        if (data.contains("html")){
                            showToast("网络出错了");
                            return;
                        }

                        ArrayList<ErrorArea> errorAreas = JsonUtils.parseArrayList(data, ErrorArea.class);

                        // For example, tapping an area with three children pushes those three as a
                        // new level. Tapping one with no children returns that area to the caller
                        // and closes the screen.
                        if (errorAreas != null && errorAreas.size() > 0) {
                            areaStack.add(errorAreas);
                            adapter.setAreas(errorAreas);
                            adapter.notifyDataSetChanged();
                        } else {
                            Intent intent = new Intent();
                            intent.putExtra("data", selectedArea);
                            setResult(RESULT_OK, intent);
                            finish();
                        }

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }


    /**
     * 返回上一级
     */
    private void goBack() {
        // 返回前清空搜索内容
        edit_search.setText("");
        // Example: with the root and one child level loaded, the first back drops the child level
        // and shows the root again. The next back empties the stack and closes without setting a
        // result.
        if (areaStack.size() > 0) {
            areaStack.remove(areaStack.size() - 1);
            if (areaStack.size() > 0) {
                List<ErrorArea> list = areaStack.get(areaStack.size() - 1);
                adapter.setAreas(list);
                adapter.notifyDataSetChanged();
            } else {
                finish();
            }
        } else {
            finish();
        }
    }


    /**
     * 事件监听
     */
    private void initListeners() {

        mTitleBar.setLeftViewOnClickListener(v -> goBack());

        // 设置点击事件
        adapter.setAreaClickListener((area) -> {
            edit_search.setText("");
            // Marks only the tapped area as selected in the current level, so returning to this
            // level later shows the check on it.
            List<ErrorArea> clickedAreas = areaStack.get(areaStack.size() - 1);

            for (ErrorArea select : clickedAreas) {
                if (TextUtils.equals(area.getAreaId(), select.getAreaId())) {
                    select.setSelect(true);
                } else {
                    select.setSelect(false);
                }
            }
            selectedArea = area;
            // 获取子区域
            loadAreas();
        });

        // 搜索区域
        mBtnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchAreas();
            }
        });
    }

    /**
     * 在当前列表中搜索
     */
    private void searchAreas() {
        String key = edit_search.getText().toString();
        // An empty key returns early, so clearing the box and searching again does not bring back
        // the full level.
        if (TextUtils.isEmpty(key)) {
            return;
        }
        searchResults.clear();
        // 尚未加载到任何区域时无可搜索内容
        if (areaStack.isEmpty()) {
            return;
        }
        List<ErrorArea> list = areaStack.get(areaStack.size() - 1);
        if (list != null && list.size() > 0) {
            for (ErrorArea area : list) {
                // A plain, case-sensitive substring match on the area names of the current level
                // only.
                if (area.getAreaName().contains(key)) {
                    searchResults.add(area);
                }
            }
            adapter.setAreas(searchResults);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void initView() {
        super.initView();

        mRecyclerErrorArea.setAdapter(adapter);
        mRecyclerErrorArea.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));

        loadAreas();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_error_area_select);
        // Views must be bound before initView, which sets up the list and starts the first load.
        ButterKnife.bind(this);
        initView();

        initListeners();
    }

    @Override
    public void onBackPressed() {
        // System back climbs one level rather than leaving the screen at once.
        goBack();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


}
