/*
 * A screen that lists activities for a channel and switches between three tabs, kept in the
 * currentTab string: EXERCISE_CENTER, MY_JOIN and MY_PUBLISH. onCreate binds the views, then
 * initData resolves the channel and creates the presenter, which loads channels. showChannels then
 * requests the first content page. The presenter reports back through the ExerciseListView methods
 * (showData, showEmpty, showNetworkError, showError, setRefreshing). Paging state comes from the
 * last PageJson, and needReload marks a tab switch so the next showData drops the old list. Pull
 * to refresh, load more, the popup menu, back, onRestart and a publish result all reload pages for
 * whichever tab is current.
 */
package com.rensatra.ics.ui.activity.exercise;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rensatra.ics.cache.ChannelCache;
import app.http.ui.PrettyProgressDialog;

import com.rensatra.ics.domain.Channel;
import com.rensatra.ics.domain.Content;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.json.PageJson;
import com.rensatra.ics.ui.activity.BaseActivity.BaseActivity;
import com.rensatra.ics.utils.ScreenAdapter;
import com.rensatra.ics.utils.viewUtils.DensityUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

public class ExerciseCenterActivity extends BaseActivity implements ExerciseListView{

    @BindView(R.id.mFLBack)
    FrameLayout mFLBack;

    @BindView(R.id.mTvTitle)
    TextView mTvTitle;

    @BindView(R.id.mTvRight)
    TextView mTvRight;

    //标题栏右键
    @BindView(R.id.mIvRightIcon)
    ImageView mIvRightIcon;

    @BindView(R.id.mRecyclerManagerCar)
    RecyclerView mRecyclerExersice;

    @BindView(R.id.mSmartRefreshCarManager)
    SmartRefreshLayout mSmartRefreshExersice;

    //错误提示
    @BindView(R.id.mErrorState)
    ConstraintLayout mErrorState;

    //没有数据提示
    @BindView(R.id.mRLNoData)
    RelativeLayout mRLNoData;

    @BindView(R.id.mLLNetworkError)
    LinearLayout mLLNetworkError;

    //提示图片
    @BindView(R.id.iv_common)
    ImageView mIVCommon;

    //提示信息
    @BindView(R.id.tv_common)
    TextView mTVCommon;

    //用于页码控制
    private int totalPage, currentPage;

    /**
     * Boxed so that null means no source has supplied an id yet.
     */
    private Long channelId;

    private ExerciseAdapter adapter;
    private ExerciseListPresenter presenter;
    private Channel channel;
    /**
     * The same list object is handed to the adapter, so addAll on load more changes what the
     * adapter shows; null until the first non-empty page.
     */
    private List<Content> contents;
    private List<Channel> channels;
    /**
     * Set true by a tab switch or by back, and cleared by refresh, load more and onRestart; when
     * true, showData discards the old list first.
     */
    private boolean needReload;

    /**
     * Chooses which presenter load method refresh, load more, onRestart and a publish result call.
     */
    private String currentTab = "EXERCISE_CENTER";
    @Override
    protected void initView() {
        mTvTitle.setText("活动中心");
        mTvRight.setVisibility(View.GONE);
        mIvRightIcon.setVisibility(View.VISIBLE);
        mIvRightIcon.setImageResource(R.mipmap.bg_more);

        // Takes the channel resolved in initData, which is why onCreate runs initData before
        // initView.
        adapter = new ExerciseAdapter(context, channel);
        mRecyclerExersice.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        mRecyclerExersice.setAdapter(adapter);
    }

    protected void initData() {
        // The channel_id extra comes first; otherwise the cached "activityCenter" channel is used
        // when the cache has channels.
        if (getIntent().hasExtra("channel_id"))
            channelId = getIntent().getLongExtra("channel_id", -1);
        else if (com.rensatra.ics.cache.ChannelCache.getChannels() != null) {    // 默认取“活动中心”栏目
            channelId = com.rensatra.ics.cache.ChannelCache.getChannel("activityCenter").getId();
        }
        // Falls back to id 3 when neither the intent nor the cache gave an id.
        if (channelId == null) {
            channelId = 3L;
        }
        // A channel passed in the intent wins. Otherwise a Channel is built from channelId and the
        // title text, which is still the layout's text here because initView has not yet set it.
        channel = (Channel) getIntent().getSerializableExtra("channel");
        if (channel == null) {
            channel = new Channel();
            channel.setId(channelId);
            channel.setName(mTvTitle.getText().toString());
        }
        // The presenter takes the channel's id while loadChannels takes channelId, and these can
        // differ when a channel extra was passed.
        presenter = new ExerciseListPresenter(this, this, channel.getId());
        // The first content page loads only after this answers through showChannels.
        presenter.loadChannels(channelId);
    }

    private void initListeners() {
        mIvRightIcon.setOnClickListener(v -> showMenu());

        mFLBack.setOnClickListener(view -> handleBack());

        mSmartRefreshExersice.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh always asks for page 1 of the current tab without appending.
                needReload = false;
                switch (currentTab) {
                    case "EXERCISE_CENTER":
                        presenter.loadContentPage(false, 1);
                        break;
                    case "MY_JOIN":
                        presenter.loadUploadedContentPage(false, 1);
                        break;
                    case "MY_PUBLISH":
                        presenter.loadUserContentPage(false, 1);
                        break;
                }
            }

            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                needReload = false;
                // When the stored page equals the total, it shows a toast and stops the spinner
                // instead of requesting. Otherwise it passes currentPage as stored from the
                // previous PageJson, with the append flag set.
                if (currentPage == totalPage) {
                    showError("已经是最后一页");
                    mSmartRefreshExersice.finishLoadMore();
                    return;
                }
                switch (currentTab) {
                    case "EXERCISE_CENTER":
                        presenter.loadContentPage(true, currentPage);
                        break;
                    case "MY_JOIN":
                        presenter.loadUploadedContentPage(true, currentPage);
                        break;
                    case "MY_PUBLISH":
                        presenter.loadUserContentPage(true, currentPage);
                        break;
                }
            }
        });
    }

    @Override
    public void showLoading() {
        PrettyProgressDialog.showDialog(context);
    }

    @Override
    public void showData(PageJson pageJson, boolean hasMore) {
        // After a tab switch, the old list is dropped so that the new tab's rows do not mix with
        // it.
        if (needReload) {
            contents = null;
        }
        mErrorState.setVisibility(View.GONE);
        mRecyclerExersice.setVisibility(View.VISIBLE);
        mSmartRefreshExersice.finishLoadMore();
        mSmartRefreshExersice.finishRefresh();
        // For example, a response for page 2 of 5 stores currentPage 2 and totalPage 5, and load
        // more keeps requesting until both are 5.
        currentPage = pageJson.getCurrentPage();
        pageJson.getPageSize();
        totalPage = pageJson.getTotalPage();
        List contents = pageJson.getObjs();
        if (contents != null && contents.size() > 0) {
            // An appending load adds to the existing list; a non-appending load replaces it with
            // the new page.
            if (hasMore) {
                this.contents.addAll(contents);
            } else {
                this.contents = null;
                this.contents = contents;
            }
            adapter.setItems(this.contents);
            adapter.notifyDataSetChanged();
        } else {
            // An empty page, even one returned for load more, hides the list and shows the "暂无活动"
            // state.
            showEmpty();
        }
    }

    @Override
    public void showChannels(List<Channel> channels) {
        // Keeps the channels for the publish menu entry, then loads page 1 of the center tab.
        this.channels = channels;
        presenter.loadContentPage(false, 1);
    }

    @Override
    public void setRefreshing(boolean isRefreshing) {
        // Ignores its argument and always closes the progress dialog.
        PrettyProgressDialog.close();
    }

    @Override
    public void showEmpty() {
        mSmartRefreshExersice.finishLoadMore();
        mSmartRefreshExersice.finishRefresh();
        mErrorState.setVisibility(View.VISIBLE);
        mRecyclerExersice.setVisibility(View.GONE);
        mRLNoData.setVisibility(View.VISIBLE);
        mLLNetworkError.setVisibility(View.GONE);
        mTVCommon.setText("暂无活动");
    }

    @Override
    public void showError(String msg) {
        showToast(msg, 1);
    }

    @Override
    public void showNetworkError() {

        mSmartRefreshExersice.finishLoadMore();
        mSmartRefreshExersice.finishRefresh();
        mErrorState.setVisibility(View.VISIBLE);
        mRecyclerExersice.setVisibility(View.GONE);
        mRLNoData.setVisibility(View.GONE);
        mLLNetworkError.setVisibility(View.VISIBLE);
    }

    /**
     * Builds a new popup on each tap, with publish, "my joined" and "my published" entries.
     */
    private void showMenu() {
        PopupWindow popupWindow = new PopupWindow(context);
        LinearLayout rootView = new LinearLayout(context);
        View menuView = LayoutInflater.from(context).inflate(R.layout.view_exercise_menu, rootView);
        LinearLayout mLLPublish = menuView.findViewById(R.id.mLLPublish);
        LinearLayout mLLJoin = menuView.findViewById(R.id.mLLJoin);
        LinearLayout mLLMyPublish = menuView.findViewById(R.id.mLLMyPublish);

        mLLPublish.setOnClickListener(v -> {
            Intent intent = new Intent(context, ExercisePublishCustomActivity.class);
            // Publishing needs the first channel whose path starts with "activity". Without one,
            // nothing opens but the popup still closes. Request code 1 is checked in
            // onActivityResult.
            if (channels != null && channels.size() > 0) {
                Channel channel = null;
                for (Channel ch : channels) {
                    if (ch.getPath().startsWith("activity")) {
                        channel = ch;
                        break;
                    }
                }
                if (channel != null) {
                    intent.putExtra("channel", channel);
                    startActivityForResult(intent, 1);
                }

            }
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        });

        mLLJoin.setOnClickListener(v -> {
            // Switching tabs sets needReload, loads page 1 and hides the menu icon, so the menu
            // opens only from the center tab.
            needReload = true;
            currentTab = "MY_JOIN";
            presenter.loadUploadedContentPage(false, 1);
            mTvTitle.setText("我参与的");
            mIvRightIcon.setVisibility(View.GONE);
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        });
        mLLMyPublish.setOnClickListener(v -> {
            needReload = true;
            currentTab = "MY_PUBLISH";
            presenter.loadUserContentPage(false, 1);
            mTvTitle.setText("我发布的");
            mIvRightIcon.setVisibility(View.GONE);
            if (popupWindow.isShowing()){
                popupWindow.dismiss();
            }
        });

        popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(menuView);
        // Sets a transparent background so that only the menu layout shows.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        // Places the popup 120dp left of and 30dp above the icon's default drop-down position.
        popupWindow.showAsDropDown(mIvRightIcon, -DensityUtils.dp2px(context, 120.0F), -DensityUtils.dp2px(context, 30.0F));
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        // Each resource lookup passes the resources through ScreenAdapter.adapt with 750 before
        // returning them.
        ScreenAdapter.adapt(res, 750);
        return res;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result from the publish entry (request 1) that carries type "update" reloads page
        // 1 of the current tab.
        if (resultCode == RESULT_OK && requestCode == 1) {
            if (data.hasExtra("type") && TextUtils.equals(data.getStringExtra("type"), "update")) {
                // 内容发布完成, 更新流
                switch (currentTab) {
                    case "EXERCISE_CENTER":
                        presenter.loadContentPage(false, 1);
                        break;
                    case "MY_JOIN":
                        presenter.loadUploadedContentPage(false, 1);
                        break;
                    case "MY_PUBLISH":
                        presenter.loadUserContentPage(false, 1);
                        break;
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }

    /**
     * On the center tab it closes the screen. On the other two it returns to the center tab,
     * reloads page 1 and restores the title and menu icon, with needReload set so the old tab's
     * list is dropped.
     */
    private void handleBack() {
        needReload = true;
        switch (currentTab) {
            case "EXERCISE_CENTER":
                finish();
                break;
            case "MY_JOIN":
            case "MY_PUBLISH":
                currentTab = "EXERCISE_CENTER";
                presenter.loadContentPage(false, 1);
                mTvTitle.setText("活动中心");
                mIvRightIcon.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exercise_center);
        ButterKnife.bind(this);
        // initData must come before initView, because the adapter is built with the channel that
        // initData resolves.
        initData();
        initView();
        initListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Guards against a restart before initData created the presenter.
        if (presenter == null) return;
        needReload = false;
        // Each return to this screen, for example from a detail or register screen, reloads page 1
        // of the current tab.
        switch (currentTab) {
            case "EXERCISE_CENTER":
                presenter.loadContentPage(false, 1);
                break;
            case "MY_JOIN":
                presenter.loadUploadedContentPage(false, 1);
                break;
            case "MY_PUBLISH":
                presenter.loadUserContentPage(false, 1);
                break;
        }
    }
}
