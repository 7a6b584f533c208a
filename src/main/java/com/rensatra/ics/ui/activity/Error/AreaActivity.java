/*
 * Shows a tree of error areas in a list so the user can tick areas, then returns the ticks to the
 * caller. The previous picks arrive in the "select_trees" extra. loadAreas reads them and the full
 * area list on a worker thread, builds the tree nodes, and posts message 85 so the handler fills
 * the adapter on the main thread. The title bar's right button turns the ticked nodes back into
 * areas and returns them under the same extra with RESULT_OK, while the left button closes without
 * setting a result.
 */
package com.rensatra.ics.ui.activity.Error;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rensatra.ics.domain.ErrorArea;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.activity.BaseActivity.BaseActivity;
import com.rensatra.ics.ui.view.TitleBar;
import com.rensatra.ics.ui.view.recycler.decoration.ColorDividerDecoration;
import com.rensatra.ics.ui.view.tree.AreaSelection;
import com.rensatra.ics.ui.view.tree.TreeAdapter;
import com.rensatra.ics.ui.view.tree.helper.TreeHelper;
import com.rensatra.ics.utils.LogUtils;
import com.rensatra.ics.utils.common.DateUtils;
import com.rensatra.ics.utils.viewUtils.ViewHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 区域选择
 */
public class AreaActivity extends BaseActivity {

    @BindView(R.id.rv_select_list)
    RecyclerView mRvSelectList;
    @BindView(R.id.title_bar)
    TitleBar mXtoolbar;

    private ErrorAreaHelper areaHelper;
    private TreeAdapter<ErrorArea> adapter;
    private List<ErrorArea> allAreas;
    private List<ErrorArea> selectedAreas;

    /**
     * Created during construction on the main thread, so the no-argument Handler runs
     * handleMessage there, which is where the adapter may be touched.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case 85:
                    LogUtils.log(DateUtils.now());
                    // Both lists stay null when tree building threw, so the adapter keeps its old
                    // data, but the loading indicator is still hidden.
                    if (rootNodes != null && displayNodes != null) {
                        adapter.setData(rootNodes, displayNodes);
                    }
                    LogUtils.log(DateUtils.now());
                    adapter.notifyDataSetChanged();
                    hideLoading();
                    break;
            }
        }
    };

    private void loadAreas() {
        new Thread(){
            @Override
            public void run() {
                allAreas = ErrorAreaHolder.getErrorAreas();
                if (allAreas != null){
                    // The caller's picks are read only here and are matched against the full list
                    // before the tree is built.
                    selectedAreas = (List<ErrorArea>) getIntent().getSerializableExtra("select_trees");
                    areaHelper.syncSelection(allAreas, selectedAreas);
                    areaHelper.clearSelection(allAreas);
                    try {
                        rootNodes = TreeHelper.getSortedNodes(allAreas, 0);
                        displayNodes = TreeHelper.filterVisibleNodes(rootNodes);
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                    // Posted even when node building failed, so once areas exist the handler
                    // always clears the loading indicator.
                    handler.sendEmptyMessage(85);
                }
            }
        }.start();

    }

    /**
     * Written by the worker thread in loadAreas and read by the handler after message 85 arrives.
     */
    List<AreaSelection> rootNodes = null;
    List<AreaSelection> displayNodes = null;

    @Override
    protected void initView() {
        super.initView();
        areaHelper = ErrorAreaHelper.getInstance();
        selectedAreas = new ArrayList<>();
        allAreas = new ArrayList<>();
        adapter = new TreeAdapter<>();

        mRvSelectList.setLayoutManager(new LinearLayoutManager(mActivity));
        mRvSelectList.addItemDecoration(new ColorDividerDecoration(mActivity, LinearLayoutManager.VERTICAL));
        mRvSelectList.setAdapter(adapter);

        loadAreas();
    }


    protected void initListeners() {
        mXtoolbar.setRightViewOnClickListener(v -> {
            List<AreaSelection> nodes = adapter.getAllNodes();
            // Rebuilds the area list from the adapter's current tick state, so picks made on
            // screen replace the ones passed in.
            selectedAreas = areaHelper.collectSelectedAreas(nodes, allAreas);
            Intent i = new Intent();
            // The cast needs the list returned by collectSelectedAreas to be Serializable, or it
            // throws.
            i.putExtra("select_trees", (Serializable) selectedAreas);
            setResult(RESULT_OK, i);
            finish();
        });
        mXtoolbar.setLeftViewOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_area_selector);
        ButterKnife.bind(this);
        ViewHelper.setup(this);
        // Shown before initView starts loading, and the handler hides it once the tree is ready.
        // ButterKnife must bind first because initView and initListeners use the bound views.
        showLoading();
        initView();
        initListeners();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

}
