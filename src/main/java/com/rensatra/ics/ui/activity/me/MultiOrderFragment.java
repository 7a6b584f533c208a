/*
 * Shows a paged list of the user's orders for one status filter. It supports pull-to-refresh and
 * load-more, plus per-order cancel, delete, confirm and buy-again actions. onCreateView binds the
 * views, builds the adapter and listeners, then calls loadOrders, which queries the order-list
 * endpoint with the page, site id, status filter and optional search text. Each parsed response
 * updates the paging fields, replaces or extends orderList, packs each order's three status
 * strings into one orderState number and hands the list to the adapter. Successful actions, the
 * retry button, an updating detail screen and pay-update events all reload from page one.
 */
package com.rensatra.ics.ui.activity.me;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.core.lib.callback.RecordingCallback;
import app.http.ui.PrettyProgressDialog;
import app.http.api.ApiService;
import app.http.client.RetrofitProvider;
import app.http.observer.ResponseObserver;
import app.http.lifecycle.LifecycleTransformers;

import com.rensatra.ics.domain.Order;
import com.rensatra.ics.domain.OrderItem;
import com.rensatra.ics.domain.ShopCartInfo;
import com.rensatra.ics.domain.UserInfo;
import com.rensatra.ics.eventBus.PayMessageEvent;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.json.PageJson;
import com.rensatra.ics.ui.activity.OrderDetailActivity;
import com.rensatra.ics.ui.activity.shop.ShopCartManager;
import com.rensatra.ics.ui.activity.shop.shopCart.ShopCartActivity;
import com.rensatra.ics.ui.fragment.BaseFragment;
import com.rensatra.ics.ui.view.alertView.AlertView;
import com.rensatra.ics.ui.view.alertView.OnAlertDismissListener;
import com.rensatra.ics.ui.view.alertView.OnAlertItemClickListener;
import com.rensatra.ics.utils.DataCache;
import com.rensatra.ics.utils.JsonUtils;
import com.rensatra.ics.utils.common.DateUtils;
import com.lcodecore.tkrefreshlayout.Footer.LoadingView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MultiOrderFragment extends BaseFragment implements RecordingCallback {

    @BindView(R.id.trl_refresh_list)
    TwinklingRefreshLayout mTrlRefreshList;
    @BindView(R.id.rv_order_list)
    RecyclerView mRvOrderList;
    @BindView(R.id.root_list)
    LinearLayout rootList;
    @BindView(R.id.rl_no_data)
    RelativeLayout rlNoData;
    @BindView(R.id.btn_refresh)
    Button btnRrefresh;
    @BindView(R.id.ll_null_network)
    LinearLayout llNullNetwork;
    @BindView(R.id.iv_common)
    ImageView ivCommon;
    @BindView(R.id.tv_common)
    TextView tvCommon;
    @BindView(R.id.root_no_result)
    LinearLayout noFind;
    /**
     * Orders currently shown. A first load or refresh replaces it and load-more appends to it. It
     * starts as an empty list in initViews and becomes null if a parsed page carries a null list,
     * which showOrderList renders as the no-orders view.
     */
    private List<Order> orderList;
    private MultiOrderAdapter adapter;
    private RxAppCompatActivity activity;
    /**
     * Optional search text. When non-null it is sent as the searchContent parameter, and an empty
     * result then shows the no-result view instead of the list.
     */
    private String searchContent;
    /**
     * Status filter code sent with every list request. It is also appended to the list URL to form
     * the cache key, so each filter caches its own first page.
     */
    private int status;

    private int totalCount;
    /**
     * Copied from the last parsed page. Load-more compares currentPage with totalPage; both start
     * at 0, so a load-more before any successful response stops at once.
     */
    private int currentPage;
    private int pageSize;
    private int totalPage;

    /**
     * The title argument is not stored; the caller sets the filter afterwards through
     * setStatusFilter, before the view is created.
     */
    public static MultiOrderFragment newInstance(String title) {
        return new MultiOrderFragment();
    }

    /**
     * 将真实从服务器获取回来的维度信息转换为订单的状态信息
     */
    private void computeOrderStates(List<Order> orderList) {
        // Packs three status strings into one three-digit number. Order status gives the hundreds
        // (UNCONFIRMED 1, CONFIRMED 2, COMPLETED 3, CANCELLED 4), payment status the tens (UNPAID
        // 1 to REFUNDED 4) and shipping status the units (UNSHIPPED 1 to RETURNED 4). For example
        // CONFIRMED, PAID, SHIPPED gives 200 + 20 + 2 = 222, and UNCONFIRMED, UNPAID, UNSHIPPED
        // gives 111. A null status string makes its switch throw a NullPointerException.
        for (Order order : orderList) {
            // Each code stays -1 when its string matches no case, and -1 matches no case in the
            // following switch, so that digit stays 0; an order with all three unknown gets 0.
            int code1 = -1;
            int code2 = -1;
            int code3 = -1;
            int state = 0;
            switch (order.getOrderStatus()) {
                case "UNCONFIRMED":
                    code1 = 0;
                    break;
                case "CONFIRMED":
                    code1 = 1;
                    break;
                case "COMPLETED":
                    code1 = 2;
                    break;
                case "CANCELLED":
                    code1 = 3;
                    break;
                default:
                    break;
            }
            switch (code1) {
                case 0:
                    state += 100;
                    break;
                case 1:
                    state += 200;
                    break;
                case 2:
                    state += 300;
                    break;
                case 3:
                    state += 400;
                    break;
                default:
                    break;
            }

            switch (order.getPaymentStatus()) {
                case "UNPAID":
                    code2 = 0;
                    break;
                case "PAID":
                    code2 = 1;
                    break;
                case "APPLYREFUNDS":
                    code2 = 2;
                    break;
                case "REFUNDED":
                    code2 = 3;
                    break;
                default:
                    break;
            }
            switch (code2) {
                case 0:
                    state += 10;
                    break;
                case 1:
                    state += 20;
                    break;
                case 2:
                    state += 30;
                    break;
                case 3:
                    state += 40;
                    break;
                default:
                    break;
            }

            switch (order.getShippingStatus()) {
                case "UNSHIPPED":
                    code3 = 0;
                    break;
                case "SHIPPED":
                    code3 = 1;
                    break;
                case "APPLYRETURNED":
                    code3 = 2;
                    break;
                case "RETURNED":
                    code3 = 3;
                    break;
                default:
                    break;
            }
            switch (code3) {
                case 0:
                    state += 1;
                    break;
                case 1:
                    state += 2;
                    break;
                case 2:
                    state += 3;
                    break;
                case 3:
                    state += 4;
                    break;
                default:
                    break;
            }
            // Written back onto each order; every order in the list is rewritten, including those
            // appended from earlier pages.
            order.setOrderState(state);
        }
    }

    /**
     * 对多个维度状态的码组设置过滤器
     *
     * @param codes      多个维度的状态码
     * @param filterCode 要过滤的码
     */
    public void setStatusFilter(List<String> codes, int filterCode) {
        // Stores filterCode as the status sent with every list request. It must be called before
        // onCreateView, which issues the first load with whatever status is set then.
        status = filterCode;
    }

    /**
     * Takes effect on the next loadOrders call; null leaves the search parameter out of the
     * request.
     */
    public void setSearchContent(String selectContent) {
        this.searchContent = selectContent;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the one used when an item click opens OrderDetailActivity; only an OK
        // result carrying type "update" triggers a reload from page one.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            if (data.hasExtra("type")) {
                String type = data.getStringExtra("type");
                if (TextUtils.equals("update", type)) {
                    loadOrders("\u521d\u59cb\u5316\u6570\u636e");
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration spans onCreate to onDestroy, paired with the unregister there, so
        // onUpdateEvent receives PayMessageEvent posts on the main thread during that span.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_multi_order, null);
        // The host must be an RxAppCompatActivity, or this cast throws ClassCastException; the
        // field is later used for dialogs, toasts, caching and lifecycle binding.
        activity = (RxAppCompatActivity) getActivity();
        ButterKnife.bind(this, view);
        initViews();
        initListeners();
        // The views are bound and initViews and initListeners have run by this point. This is
        // needed because the response handlers use the adapter and the refresh layout.
        loadOrders("\u521d\u59cb\u5316\u6570\u636e");
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void showOrderList() {
        // A null list shows the empty-state icon and text. An empty but non-null list shows the
        // (empty) list view, or the no-result text when it answers a search.
        if (orderList != null) {
            boolean noHit = searchContent != null && orderList.isEmpty();
            mTrlRefreshList.setVisibility(View.VISIBLE);
            rlNoData.setVisibility(View.GONE);
            noFind.setVisibility(noHit ? View.VISIBLE : View.GONE);
            rootList.setVisibility(noHit ? View.GONE : View.VISIBLE);
            // Points the adapter at the current list; loadOrders sets and notifies it again after
            // the order states are computed.
            adapter.setOrders(orderList);
            adapter.notifyDataSetChanged();
        } else {
            mTrlRefreshList.setVisibility(View.GONE);
            rlNoData.setVisibility(View.VISIBLE);
            tvCommon.setText(R.string.order_null);
            ivCommon.setImageResource(R.mipmap.no_order);
        }
    }

    /**
     * 初始化ui
     */
    protected void initViews() {
        // Starts non-null and empty, so the adapter and the load-more check have a list before any
        // response arrives.
        orderList = new ArrayList<>();
        adapter = new MultiOrderAdapter(getActivity());
        adapter.setOrders(orderList);
        //单列纵向布局
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        mRvOrderList.setLayoutManager(staggeredGridLayoutManager);
        mRvOrderList.setAdapter(adapter);
        // The header shows while pulling down and the footer while loading more; the refresh
        // layout then calls onRefresh or onLoadMore, set in initListeners.
        SinaRefreshView headerView = new SinaRefreshView(activity);
        headerView.setArrowResource(R.drawable.arrow);
        headerView.setTextColor(0xFF745D5C);
        mTrlRefreshList.setHeaderView(headerView);
        LoadingView loadingView = new LoadingView(activity);
        mTrlRefreshList.setBottomView(loadingView);
    }

    /**
     * 事件设置
     */
    private void initListeners() {
        //item点击获取订单详情
        adapter.setItemClickListener(new MultiOrderAdapter.OnItemClickListener2() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position, Order order) {
                Intent intent = new Intent(activity, OrderDetailActivity.class);
                // The whole order goes in as an extra. Request code 1 lets onActivityResult reload
                // the list when the detail screen reports an update.
                intent.putExtra("object", order);
                startActivityForResult(intent, 1);
            }
        });

        //设置下拉刷新监听
        mTrlRefreshList.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // Load-more passes the tag that makes loadOrders request the next page and append
                // it; refresh below passes a tag that reloads page one and replaces the list.
                loadOrders("\u52a0\u8f7d\u66f4\u591a");
            }

            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                loadOrders("\u5237\u65b0");
            }
        });

        //右侧状态按钮点击监听
        adapter.setCancelListener(new MultiOrderAdapter.OnCancelListener() {
            @Override//取消订单
            public void onCancel(final Order order) {
                // The request is sent only for position 0, the single entry in the confirm-button
                // array given to the dialog; dismissing does nothing.
                AlertView alertView = new AlertView(activity.getString(R.string.remind), getString(R.string.alert_cancel_order), activity.getString(R.string.cancel), new String[]{activity.getString(R.string.confirm)}, null, activity, AlertView.Style.Alert, new OnAlertItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        if (position == 0) {
                            handleOrderAction("cancel", order);
                        }
                    }
                });
                alertView.setCancelable(true);
                alertView.setOnDismissListener(new OnAlertDismissListener() {
                    @Override
                    public void onDismiss(Object o) {

                    }
                });
                alertView.show();
            }
        });
        adapter.setDeleteListener(new MultiOrderAdapter.OnDeleteListener() {
            @Override//删除订单
            public void onDelete(final Order order) {
                // Same dialog flow as cancel, sending a delete request for the order on
                // confirmation.
                AlertView alertView = new AlertView(activity.getString(R.string.remind), getString(R.string.alert_delete_order), activity.getString(R.string.cancel), new String[]{activity.getString(R.string.confirm)}, null, activity, AlertView.Style.Alert, new OnAlertItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        if (position == 0) {
                            handleOrderAction("delete", order);
                        }
                    }
                });
                alertView.setCancelable(true);
                alertView.setOnDismissListener(new OnAlertDismissListener() {
                    @Override
                    public void onDismiss(Object o) {

                    }
                });
                alertView.show();
            }
        });
        adapter.setConfirmListener(new MultiOrderAdapter.OnConfirmListener() {
            @Override//确认订单
            public void onConfirm(final Order order) {
                // Same dialog flow as cancel, sending the confirm request that completes the
                // order.
                AlertView alertView = new AlertView(activity.getString(R.string.remind), getString(R.string.alert_take_goods), activity.getString(R.string.cancel), new String[]{activity.getString(R.string.confirm)}, null, activity, AlertView.Style.Alert, new OnAlertItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        if (position == 0) {
                            handleOrderAction("confirm", order);
                        }
                    }
                });
                alertView.setCancelable(true);
                alertView.setOnDismissListener(new OnAlertDismissListener() {
                    @Override
                    public void onDismiss(Object o) {

                    }
                });
                alertView.show();
            }
        });
        adapter.setPayAgainListener(new MultiOrderAdapter.OnPayAgainListener() {
            @Override
            public void onPayAgain(Order order) {
                // Buy again copies the order's items into the cart instead of paying for this
                // order.
                addOrderToCart(order);
            }
        });
        btnRrefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry button of the no-network view restarts from page one.
                loadOrders("\u521d\u59cb\u5316\u6570\u636e");
            }
        });
    }

    /**
     * Builds one cart entry per order item from its product id and quantity, stamped with the
     * current time. It then passes the list to ShopCartManager with setCartInfos, saves with
     * saveAll and opens the cart screen. A null order or an order without items returns without
     * touching the cart.
     */
    private void addOrderToCart(Order order) {
        if (order == null) return;
        //在购物车添加相同商品
        if (order.getOrderItems() == null || order.getOrderItems().isEmpty())
            return;
        List<OrderItem> orderItems = order.getOrderItems();
        List<ShopCartInfo> shopCartInfos = new ArrayList<>();
        ShopCartManager shopCartManager = ShopCartManager.getInstance();
        for (OrderItem orderItem : orderItems) {
            ShopCartInfo shopCartInfo = new ShopCartInfo();
            shopCartInfo.setCurrentTime(DateUtils.currentTimeMillis());
            shopCartInfo.setCount(orderItem.getQuantity());
            shopCartInfo.setId(orderItem.getPid());
            shopCartInfos.add(shopCartInfo);
        }
        if (shopCartInfos.isEmpty()) return;
        shopCartManager.setCartInfos(shopCartInfos);
        shopCartManager.saveAll();
        ShopCartActivity.start(activity);
    }

    /**
     * 右侧状态按钮点击事件的处理
     *
     * @param type  事件类型
     * @param order 要操作的订单
     */
    public void handleOrderAction(String type, Order order) {
        // Sends the order id and siteId for the chosen action. Delete uses the delete call on the
        // url_delete_order endpoint, while cancel and confirm post a form to fixed paths. Each
        // request is bound to the activity lifecycle, and a progress dialog shows from
        // subscription until the request ends. An unknown type leaves observable null, so nothing
        // is sent.
        Map map = new HashMap<>();
        map.put("id", order.getId());
        map.put("siteId", UserInfo.siteId);
        JsonUtils.mapToJsonString(map);
        Observable<ResponseBody> observable = null;
        ResponseObserver<ResponseBody> tResponseObserver = null;
        if (type.equals("delete")) {//取消删除，或者确认收货成功之后，直接刷新界面
            // doOnTerminate closes the progress dialog whether the request succeeds or fails.
            observable = RetrofitProvider.getInstance().getRetrofit().create(ApiService.class).delete(getString(R.string.url_delete_order), map).compose(LifecycleTransformers.bindLifecycle(activity)).doOnSubscribe(disposable1 -> PrettyProgressDialog.showDialog(activity)).doOnTerminate(PrettyProgressDialog::close);
            tResponseObserver = new ResponseObserver<ResponseBody>() {
                @Override
                public void onSuccess(String responseStr) {
                    // Only a response that parseSimpleJson accepts (non-null) shows the toast and
                    // reloads from page one; onFailure leaves the list as it is.
                    if (JsonUtils.parseSimpleJson(activity, responseStr) != null) {
                        showResToast(R.string.delete_success, Toast.LENGTH_SHORT);
                        loadOrders("\u521d\u59cb\u5316\u6570\u636e");
                    }
                }

                @Override
                public void onFailure(Throwable e) {
                }

                @Override
                public void onComplete() {
                }
            };
        } else if (type.equals("cancel")) {
            observable = RetrofitProvider.getInstance().getRetrofit().create(ApiService.class).postForm("order/cancel.app", map).compose(LifecycleTransformers.bindLifecycle(activity)).doOnSubscribe(disposable1 -> PrettyProgressDialog.showDialog(activity)).doOnTerminate(PrettyProgressDialog::close);
            tResponseObserver = new ResponseObserver<ResponseBody>() {
                @Override
                public void onSuccess(String responseStr) {
                    if (JsonUtils.parseSimpleJson(activity, responseStr) != null) {
                        showResToast(R.string.cancel_success, Toast.LENGTH_SHORT);
                        loadOrders("\u521d\u59cb\u5316\u6570\u636e");
                    }
                }

                @Override
                public void onFailure(Throwable e) {
                }

                @Override
                public void onComplete() {
                }
            };
        } else if (type.equals("confirm")) {
            observable = RetrofitProvider.getInstance().getRetrofit().create(ApiService.class).postForm("order/complete.app", map).compose(LifecycleTransformers.bindLifecycle(activity)).doOnSubscribe(disposable1 -> PrettyProgressDialog.showDialog(activity)).doOnTerminate(PrettyProgressDialog::close);
            tResponseObserver = new ResponseObserver<ResponseBody>() {
                @Override
                public void onSuccess(String responseStr) {
                    if (JsonUtils.parseSimpleJson(activity, responseStr) != null) {
                        showResToast(R.string.confirm_the_goods, Toast.LENGTH_SHORT);
                        loadOrders("\u521d\u59cb\u5316\u6570\u636e");
                    }
                }

                @Override
                public void onFailure(Throwable e) {
                }

                @Override
                public void onComplete() {
                }
            };
        }
        if (observable != null) {
            observable.subscribe(tResponseObserver);
        }
    }

    /**
     * Fetches one page of orders. The load-more tag asks for currentPage + 1, or stops when the
     * last page is already loaded; every other tag asks for page 1 and replaces the list. For
     * example, after a response with currentPage 2 and totalPage 3, load-more requests page 3 and
     * appends it. A further load-more finds 3 >= 3 and only ends the footer animation.
     */
    private void loadOrders(String type) {
        Map<String, Object> params = new HashMap<>();
        // Page 1 is sent as the Integer 1, while later pages are sent as a String built from the
        // page number.
        Object o = 1;
        if (type.equals("\u52a0\u8f7d\u66f4\u591a")) {
            if (currentPage >= totalPage) {
                mTrlRefreshList.finishLoadmore();
                // The end-of-list toast appears only when more than 10 orders are loaded.
                if (orderList != null && orderList.size() > 10) {
                    showResToast(R.string.in_the_end, Toast.LENGTH_LONG);
                }
                return;
            }
            o = currentPage + 1 + "";
        }
        params.put("currentPage", o);
        params.put("siteId", UserInfo.siteId);
        params.put("status", status);
        if (searchContent != null) {
            params.put("searchContent", searchContent);
        }
        // This request is bound to the fragment's lifecycle, while the action requests are bound
        // to the activity's.
        RetrofitProvider.getInstance().getRetrofit().create(ApiService.class).getWithQuery(getString(R.string.url_order_list), params).compose(LifecycleTransformers.bindLifecycle(this)).subscribe(new ResponseObserver<ResponseBody>() {
            @Override
            public void onSuccess(String responseStr) {
                llNullNetwork.setVisibility(View.GONE);
                mTrlRefreshList.setVisibility(View.VISIBLE);
                if (type.equals("\u521d\u59cb\u5316\u6570\u636e") || type.equals("\u5237\u65b0")) {
                    // Only first-load and refresh responses are cached, keyed by list URL plus
                    // status code, with 20 as the third argument to put.
                    DataCache.getInstance(activity).put(getString(R.string.url_order_list) + status, responseStr, 20);
                }
                PageJson<Order> pageJson = JsonUtils.parsePageJson(activity, responseStr, Order.class);
                // If parsing returns null, the paging fields and list stay as they were, but the
                // refresh or load-more animation is still ended below.
                if (pageJson != null) {
                    currentPage = pageJson.getCurrentPage();
                    pageSize = pageJson.getPageSize();
                    totalCount = pageJson.getTotalCount();
                    totalPage = pageJson.getTotalPage();
                    List<Order> orders = pageJson.getObjs();
                    // Load-more appends the new page to the existing list; every other tag, or a
                    // null list, takes the parsed list directly.
                    if (orderList != null && type.equals("\u52a0\u8f7d\u66f4\u591a")) {
                        orderList.addAll(orders);
                    } else {
                        orderList = orders;
                    }
                    showOrderList();
                    // States are computed after showOrderList has already given the list to the
                    // adapter, so the adapter is set and notified again below to show the new
                    // orderState values.
                    if (orderList != null && orderList.size() > 0) {
                        computeOrderStates(orderList);//对订单进行真实状态的分类解析
                    }
                    adapter.setOrders(orderList);
                    adapter.notifyDataSetChanged();
                }
                if (type.equals("\u52a0\u8f7d\u66f4\u591a")) {
                    mTrlRefreshList.finishLoadmore();
                } else {
                    mTrlRefreshList.finishRefreshing();
                }
            }

            @Override
            public void onFailure(Throwable e) {
                // On failure the refresh or load-more animation ends, the list and no-data views
                // hide, and the no-network view with its retry button shows. orderList and the
                // paging fields stay unchanged.
                if (mTrlRefreshList != null) {
                    if (type.equals("\u52a0\u8f7d\u66f4\u591a")) {
                        mTrlRefreshList.finishLoadmore();
                    } else {
                        mTrlRefreshList.finishRefreshing();
                    }
                    mTrlRefreshList.setVisibility(View.GONE);
                    rlNoData.setVisibility(View.GONE);
                    llNullNetwork.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Same effect as the filterCode of setStatusFilter; it applies from the next loadOrders call.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateEvent(PayMessageEvent event) {
        // Reloads from page one only for a non-null event whose isUpdate is true.
        if (event != null) {
            if (event.isUpdate()) {
                loadOrders("\u521d\u59cb\u5316\u6570\u636e");
            }
        }
    }
}
