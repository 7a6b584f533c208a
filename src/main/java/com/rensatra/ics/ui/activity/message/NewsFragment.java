/*
 * Shows the paged message list with pull-to-refresh and load-more, an empty-state layout and a
 * mark-all-read button. The view is built once, with an adapter over the messages list and a
 * NewsPresenter. Adapter clicks and refresh gestures call the presenter, which answers through the
 * PagedView callbacks; these change messages and push it back into the adapter. Each onResume
 * starts a refresh, and load-more counts from pageNo, taken from the last parsed page. The
 * presenter casts context to an RxAppCompatActivity, so the host activity must be one.
 */
package com.rensatra.ics.ui.activity.message;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.http.ui.PrettyProgressDialog;

import com.rensatra.ics.domain.Message;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.json.PageJson;
import com.rensatra.ics.ui.activity.main.callback.PagedView;
import com.rensatra.ics.ui.adapter.MessageAdapter;
import com.rensatra.ics.ui.fragment.BaseFragment;
import com.rensatra.ics.utils.JsonUtils;
import com.rensatra.ics.utils.common.NetworkUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class NewsFragment extends BaseFragment implements PagedView {


    // 消息列表
    @BindView(R.id.lv_message)
    ListView mLvMessage;
    //下拉刷新加上滑动到底部刷新的控件
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefreshLayout;
    /**
     * Image, text and container of the empty-state layout shown when there are no messages.
     */
    @BindView(R.id.iv_common)
    ImageView ivCommon;
    @BindView(R.id.tv_common)
    TextView tvCommon;
    @BindView(R.id.rl_no_data)
    RelativeLayout rlNoData;
    /**
     * Back button; finishes the host activity.
     */
    @BindView(R.id.mFLBack)
    FrameLayout mFLBack;
    @BindView(R.id.mTvAllRead)
    TextView mTvAllRead;

    /**
     * Current page as reported in the last parsed response; starts at 0, and load-more requests
     * this value plus one.
     */
    private int pageNo;
    /**
     * Backing list for the adapter; a refresh replaces the reference, so the adapter is handed the
     * list again through setItems after every change.
     */
    private List<Message> messages;
    private MessageAdapter messageAdapter;
    private Context context;
    private View rootView;
    private NewsPresenter presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view is inflated and bound only once; later calls return the cached view with its
        // bindings and listeners intact.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.activity_message, container, false);
            ButterKnife.bind(this, rootView);
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            // context stays null if the fragment is not attached, and every later adapter and
            // presenter call receives it.
            if (isAdded()) {
                context = getActivity();
            }
            // Must run before bindListeners, which registers on messageAdapter and calls the
            // presenter created here.
            initAdapter();
            //事件
            bindListeners();

        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        if (smartRefreshLayout != null) {
            // autoRefresh fires onRefresh, so each return to the fragment reloads the first page.
            smartRefreshLayout.autoRefresh();
        }
    }


    private void initAdapter() {
        messages = new ArrayList<>();
        presenter = new NewsPresenter(this);
        messageAdapter = new MessageAdapter(context, messages);
        mLvMessage.setAdapter(messageAdapter);
    }

    private void updateEmptyState() {
        // Hands the current list to the adapter only when it has rows; otherwise the list view is
        // hidden and the empty text is set.
        if (messages != null && messages.size() > 0) {
            mLvMessage.setVisibility(View.VISIBLE);
            rlNoData.setVisibility(View.GONE);
            messageAdapter.setItems(messages);
            messageAdapter.notifyDataSetChanged();
        } else {
            mLvMessage.setVisibility(View.GONE);
            rlNoData.setVisibility(View.VISIBLE);
            tvCommon.setText("暂无消息");
        }
    }

    private void bindListeners() {
        messageAdapter.setClickListener(new MessageAdapter.MessageClickListener() {
            @Override
            public void onDelete(int position) {
                // position comes from the adapter and indexes messages, the list the adapter was
                // last given.
                if (!messages.isEmpty()) {
                    Message message = messages.get(position);
                    presenter.deleteNews(position, message, context);
                }
            }

            @Override
            public void onItemClick(int position, Message message) {
                if (!NetworkUtils.isNetworkConnected(context)) {
                    showResMessage(R.string.network_check);
                    return;
                }
                // Read messages open directly; unread ones are first marked read on the server,
                // which opens them on success.
                if(message.isReadStatus()){
                    presenter.handleOpenType(position, context, message);
                }else{
                    presenter.markNewsRead(message,context, position);
                }

            }
        });

        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {//这里执行下拉刷新的回调
                // pageNo has no effect for a refresh, which requests no page number.
                presenter.loadNewsPage(context, false, pageNo);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Requests pageNo + 1; for example, after page 2 is shown this asks for page 3.
                presenter.loadNewsPage(context, true, pageNo);//这里执行上拉刷新的回调
            }
        });

        mTvAllRead.setOnClickListener(view -> presenter.markAllNewsRead(context));

        mFLBack.setOnClickListener(view -> getActivity().finish());

    }


    @Override
    public void showLoading() {
        // The dialog is closed again in setRefreshing.
        PrettyProgressDialog.showDialog(context);
    }

    @Override
    public void setCurrentPage(int position) {
        // Called once the server has marked the message at position read; updates the local copy
        // so the row redraws as read.
        Message message = messages.get(position);
        message.setReadStatus(true);
        messageAdapter.setItems(messages);
        messageAdapter.notifyDataSetChanged();
    }

    @Override
    public void showData(Object arg, boolean isLoadMore) {
        String response = (String) arg;

        // A null response comes from a failed request: the list keeps its rows and only the
        // visible state is redrawn.
        if (response != null) {
            PageJson pageJson = JsonUtils.parsePageJson(context, response, Message.class);
            if (pageJson == null) {
                // An unparseable response returns without touching the list or the empty state.
                return;
            }
            pageNo = pageJson.getCurrentPage();
            int pageSize = pageJson.getPageSize();
            int realSize = pageJson.getTotalCount();
            int totalPage = pageJson.getTotalPage();
            List<Message> resultList = pageJson.getObjs();
            // An empty page adds nothing on load-more, while a refresh that returns no rows
            // empties the list.
            if (resultList != null && resultList.size() > 0) {
                if (isLoadMore) {
                    messages.addAll(resultList);
                } else {
                    // A refresh replaces the list with the first page's rows instead of appending
                    // them.
                    messages = resultList;
                }
            } else if (!isLoadMore) {
                messages = new ArrayList<>();
            }
        }
        updateEmptyState();
    }

    @Override
    public void setRefreshing(boolean isloadMore) {
        if (isloadMore) {
            // Stops only the indicator of the gesture that started the request, then closes the
            // loading dialog.
            smartRefreshLayout.finishLoadMore();
        } else {
            smartRefreshLayout.finishRefresh();
        }
        PrettyProgressDialog.close();
    }

    @Override
    public void setPageSize(int position) {
        // Runs after a successful delete: it requests a fresh first page and also removes the row
        // locally at once, so the row disappears before the refreshed list arrives.
        presenter.loadNewsPage(context, false, pageNo);
        messages.remove(position);
        messageAdapter.setItems(messages);
        messageAdapter.notifyDataSetChanged();
    }

    @Override
    public void reload() {
        showMessage2("消息已全部已读");
        // Runs after the server has marked every message read; mirrors that in the local items.
        for(Message message : messages){
            message.setReadStatus(true);
        }
        messageAdapter.setItems(messages);
        messageAdapter.notifyDataSetChanged();

    }

    @Override
    public void showError(String msg) {
        // The presenter uses this for success and failure texts alike; msg is shown through the
        // base fragment's showMessage2.
        showMessage2(msg);
    }
}
