/*
 * Lists the user's messages for the current site in a pull-to-refresh, swipe-to-delete list, and
 * opens another screen when a row is tapped. onCreate binds the views, builds the list and its
 * adapter, attaches the listeners, then fetches the first page. Each fetch parses a paged
 * response, copies its paging counters into fields and hands the shared messages list to the
 * adapter through refreshList. Pulling down replaces the list with a fresh first page. Pulling up
 * appends the next page while currentPage is below totalPage, and a swipe delete posts the row id
 * and then reloads.
 */
package com.rensatra.ics.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rensatra.ics.domain.Message;
import com.rensatra.ics.domain.MessageAttr;
import com.rensatra.ics.domain.UserInfo;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.json.PageJson;
import app.http.api.ApiService;
import app.http.client.RetrofitProvider;
import app.http.observer.ResponseObserver;
import app.http.lifecycle.LifecycleTransformers;
import com.rensatra.ics.ui.activity.BaseActivity.BaseActivity;
import com.rensatra.ics.ui.adapter.MessageAdapter;
import com.rensatra.ics.ui.navigation.ChannelNavigator;
import com.rensatra.ics.utils.JsonUtils;
import com.rensatra.ics.utils.common.NetworkUtils;
import com.rensatra.ics.utils.viewUtils.DensityUtils;
import com.rensatra.swiperefreshlistview.SwipeRefreshListView;
import com.rensatra.swiperefreshlistview.pulltorefresh.listener.XListViewListener;
import com.rensatra.swiperefreshlistview.swipemenu.bean.SwipeMenu;
import com.rensatra.swiperefreshlistview.swipemenu.bean.SwipeMenuItem;
import com.rensatra.swiperefreshlistview.swipemenu.interfaces.SwipeMenuCreator;
import com.rensatra.swiperefreshlistview.swipemenu.interfaces.SwipeMenuItemClickListener;
import com.rensatra.swiperefreshlistview.utils.RefreshTimeUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.ResponseBody;

public class MessageActivity extends BaseActivity {

    /**
     * ButterKnife.bind in onCreate assigns this view, so it is null until then; initViews and
     * setListeners both use it.
     */
    @BindView(R.id.lv_message)
    SwipeRefreshListView mLvMessage;
    /**
     * This is the one list the adapter shows. A refresh replaces it with a new list, load-more
     * appends to it, and the delete path removes from it by position.
     */
    private List<Message> messages;
    private MessageAdapter messageAdapter;
    /**
     * Paging counters are copied from the latest parsed response; onLoadMore compares currentPage
     * with totalPage to decide whether another page exists.
     */
    private int currentPage, pageSize, totalCount, totalPage;
    private Handler handler;
    /**
     * Holds the content id of the last channel-type message tapped, which is passed straight to
     * ChannelNavigator.open.
     */
    private Long contentId;

    @Override
    protected void initViews() {
        super.initViews();
        messages = new ArrayList<>();
        // Every row gets the same single-item swipe menu, so this delete button always reports
        // index 0 to the menu click listener.
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem item = new SwipeMenuItem(getApplicationContext());
                item.setBackground(new ColorDrawable(Color.rgb(0xF9,
                        0x3F, 0x25)));
                // Width and title size are given in dp and sp and passed through DensityUtils
                // before being set.
                item.setWidth(DensityUtils.dp2px(context, 132));
                item.setTitle(getString(R.string.delete));
                item.setTitleSize(DensityUtils.sp2px(context, 30));
                item.setTitleColor(Color.WHITE);
                menu.addMenuItem(item);
            }
        };
        handler = new Handler();
        mLvMessage.setMenuCreator(creator);
        // Both pull gestures are enabled here; the XListViewListener attached in setListeners
        // handles them.
        mLvMessage.setPullRefreshEnable(true);
        mLvMessage.setPullLoadEnable(true);
        // The adapter receives the current list object; later, refreshList passes any replacement
        // list through setItems.
        messageAdapter = new MessageAdapter(context, messages);
        mLvMessage.setAdapter(messageAdapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        // Binding must come before initViews and setListeners, because both dereference
        // mLvMessage.
        ButterKnife.bind(this);
        initViews();
        setListeners();
        // The first request starts only after the listeners exist, so its result lands in a list
        // that is already configured.
        loadMessages();
    }

    /**
     * Fetches the default page for the current site and replaces the whole list with it; no
     * currentPage parameter is sent. Failures and a null parse are ignored, so the previous rows
     * stay in place.
     */
    private void loadMessages() {
        Map<String, Object> params = new HashMap<>();
        params.put("siteId", UserInfo.siteId);
        RetrofitProvider.getInstance().getRetrofit().create(ApiService.class)
                .getWithQuery(getResources().getString(R.string.url_me_news_cell), params)
                .compose(LifecycleTransformers.bindLifecycle(context))
                .subscribe(new ResponseObserver<ResponseBody>() {

                    @Override
                    public void onSuccess(String json) {
                        PageJson<Message> pageJson = JsonUtils.parsePage(context,
                                json, Message.class);
                        if (pageJson != null) {
                            currentPage = pageJson.getCurrentPage();
                            pageSize = pageJson.getPageSize();
                            totalCount = pageJson.getTotalCount();
                            totalPage = pageJson.getTotalPage();
                            // A page with null objs becomes an empty list rather than null, so the
                            // list is emptied instead of keeping old rows.
                            messages = pageJson.getObjs() != null
                                    ? pageJson.getObjs() : new ArrayList<Message>();
                            refreshList();
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Reads the id of the row at position from messages, so position must index that list. The
     * site id and message id are posted as a form, and the loading indicator shows from subscribe
     * until the request terminates, on success or failure.
     */
    private void deleteMessage(final int position) {
        Long newsId = messages.get(position).getId();
        Map<String, Object> params = new HashMap<>();
        params.put("siteId", UserInfo.siteId);
        params.put("id", newsId);
        RetrofitProvider.getInstance().getRetrofit().create(ApiService.class)
                .postForm(getResources().getString(R.string.url_me_news_delete), params)
                .compose(LifecycleTransformers.bindLifecycle(context))
                .doOnSubscribe(disposable -> showLoading())
                .doOnTerminate(this::hideLoading)
                .subscribe(new ResponseObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(String messageResponse) {
                        // On success a new first-page request starts. Before it answers, the row
                        // at position is removed locally and the adapter is notified, so the list
                        // changes at once. The later loadMessages response then replaces messages
                        // entirely.
                        loadMessages();
                        showToast("删除成功", 1);
                        messages.remove(position);
                        messageAdapter.setItems(messages);
                        messageAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        // A failed delete only shows a toast and leaves the list untouched.
                        showToast("请求失败", 1);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void setListeners() {
        mLvMessage.setOnMenuItemClickListener(new SwipeMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                // initViews builds only one menu item, so index 0 is the only index that acts; any
                // other falls through.
                switch (index) {
                    case 0:
                        deleteMessage(position);
                        break;
                    default:
                        break;
                }
            }
        });
        mLvMessage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent,
                                    View view, int position, long id) {
                // Without a connection, only a tip is shown and no screen opens.
                if (!NetworkUtils.isConnected(context)) {
                    showTip(R.string.network_check);
                } else {
                    // The row is read from the list view's own adapter at the clicked position and
                    // cast to Message; its attr then chooses the destination.
                    MessageAttr attr = ((Message) (parent.getAdapter().getItem(position))).getAttr();
                    Intent intent;
                    // openType is matched as a string. 1 opens AdvertiseActivity with a title and
                    // url, 2 passes the channel path and content id to ChannelNavigator, 3 opens
                    // PayOrConfirmInfoActivity with type 0 and the payment id as text, and 4 opens
                    // OrderDetailActivity with the order id. Any other value does nothing.
                    switch (attr.getOpenType()) {
                        case "1": // 链接
                            String url = attr.getUrl();
                            String title = attr.getTitle();
                            intent = new Intent(context, AdvertiseActivity.class);
                            intent.putExtra("title", title);
                            intent.putExtra("url", url);
                            intent.putExtra("advertise", 1);
                            // Each screen launched from a row runs with the new-task flag and is
                            // kept out of the recents list.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                    | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                            startActivity(intent);
                            break;
                        case "2": // 栏目
                            String channelPath = attr.getChannelPath();
                            contentId = attr.getContentId();
                            ChannelNavigator.open(channelPath, context, contentId);
                            break;
                        case "3": // 支付
                            String paymentId = String.valueOf(attr.getPaymentId());
                            intent = new Intent(context, PayOrConfirmInfoActivity.class);
                            intent.putExtra("type", 0);
                            intent.putExtra("paymentId", paymentId);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                    | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                            startActivity(intent);
                            break;
                        case "4": // 订单
                            Long orderId = attr.getOrderId();
                            intent = new Intent(context, OrderDetailActivity.class);
                            intent.putExtra("orderId", orderId);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                    | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                            startActivity(intent);
                            break;
                    }
                }
            }
        });
        mLvMessage.setXListViewListener(new XListViewListener() {
            @Override
            public void onRefresh() {
                // Stores the moment of the pull as month-day hour:minute text in the default
                // locale; refreshList later reads it back for the list's refresh-time display.
                SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
                RefreshTimeUtils.setRefreshTime(
                        getApplicationContext(), format.format(new Date()));
                // 调用网络请求接口，获取数据，刷新操作
                Map<String, Object> params = new HashMap<>();
                params.put("siteId", UserInfo.siteId);
                // This is the same request as loadMessages, except that the refresh indicator is
                // stopped and a toast shown on both success and failure.
                RetrofitProvider.getInstance().getRetrofit().create(ApiService.class)
                        .getWithQuery(getResources().getString(R.string.url_me_news_cell), params)
                        .compose(LifecycleTransformers.bindLifecycle(context))
                        .subscribe(new ResponseObserver<ResponseBody>() {

                            @Override
                            public void onSuccess(String json) {
                                // stopRefresh runs before parsing, so the indicator ends even if
                                // the response cannot be parsed.
                                mLvMessage.stopRefresh();
                                showToast(R.string.refresh_success, Toast.LENGTH_SHORT);
                                PageJson<Message> pageJson = JsonUtils.parsePage(context,
                                        json, Message.class);
                                if (pageJson != null) {
                                    currentPage = pageJson.getCurrentPage();
                                    pageSize = pageJson.getPageSize();
                                    totalCount = pageJson.getTotalCount();
                                    totalPage = pageJson.getTotalPage();
                                    messages = pageJson.getObjs() != null
                                            ? pageJson.getObjs() : new ArrayList<Message>();
                                    refreshList();
                                }
                            }

                            @Override
                            public void onFailure(Throwable t) {
                                mLvMessage.stopRefresh();
                                showToast(R.string.refresh_error, Toast.LENGTH_SHORT);
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
            }

            @Override
            public void onLoadMore() {
                SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
                RefreshTimeUtils.setRefreshTime(
                        getApplicationContext(), format.format(new Date()));
                // 调用网络请求接口，获取下一页数据
                if (currentPage < totalPage) {
                    Map<String, Object> params = new HashMap<>();
                    params.put("siteId", UserInfo.siteId);
                    // The page number is sent as text built from currentPage + 1.
                    params.put("currentPage", (currentPage + 1) + "");
                    RetrofitProvider.getInstance().getRetrofit().create(ApiService.class)
                            .getWithQuery(getResources().getString(R.string.url_me_news_cell), params)
                            .compose(LifecycleTransformers.bindLifecycle(context))
                            .subscribe(new ResponseObserver<ResponseBody>() {
                                @Override
                                public void onSuccess(String json) {
                                    PageJson<Message> pageJson = JsonUtils.parsePage(context, json, Message.class);
                                    if (pageJson != null) {
                                        // The counters update even when the page carries no rows,
                                        // so currentPage still advances.
                                        currentPage = pageJson.getCurrentPage();
                                        pageSize = pageJson.getPageSize();
                                        totalCount = pageJson.getTotalCount();
                                        totalPage = pageJson.getTotalPage();
                                        List<Message> pageMessages = pageJson.getObjs();
                                        // An empty or missing page leaves the list as it was;
                                        // otherwise the rows are appended to the existing list
                                        // instead of replacing it.
                                        if (pageMessages != null && pageMessages.size() > 0) {
                                            messages.addAll(pageMessages);
                                            refreshList();
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(Throwable t) {

                                }

                                @Override
                                public void onComplete() {

                                }
                            });
                }
                // stopLoadMore runs right after the request starts, not in its callbacks, so the
                // footer indicator ends before new rows arrive, and also when no request is made.
                mLvMessage.stopLoadMore();
            }
        });
    }

    /**
     * A null result never reaches the adapter, so the previous rows stay visible.
     */
    private void refreshList() {
        // The refresh time shown comes from the value stored by the last pull gesture; the adapter
        // then receives the list object and redraws.
        if (messages != null) {
            mLvMessage.setRefreshTime(RefreshTimeUtils
                    .getRefreshTime(context));
            messageAdapter.setItems(messages);
            messageAdapter.notifyDataSetChanged();
        }
    }

}
