/*
 * Lists the site's payment bills in a RefreshListView, filtered by an optional search keyword, and
 * opens a pay or confirm screen for a tapped bill. onCreateView binds views, sets up an empty
 * adapter and listeners, then runs loadBills; pull-to-refresh requests without a page number and
 * replaces the rows, while load-more requests currentPage + 1 and appends. All three requests post
 * to the same endpoint with siteId and, when set, searchContent, and store the server's
 * currentPage and totalPage for the next load-more. updateView switches between the list and an
 * empty-state layout depending on whether bills is null.
 */
package com.rensatra.ics.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.rensatra.ics.domain.PropertyPay;
import com.rensatra.ics.domain.UserInfo;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.json.PageJson;
import com.rensatra.ics.netwok.NetworkChecker;
import app.http.api.ApiService;
import app.http.observer.ResponseObserver;
import app.http.client.RetrofitProvider;
import app.http.lifecycle.LifecycleTransformers;
import com.rensatra.ics.ui.activity.PayOrConfirmInfoActivity;
import com.rensatra.ics.ui.adapter.FamilyBillAdapter;
import com.rensatra.ics.ui.view.listView.RefreshListView;
import com.rensatra.ics.utils.JsonUtils;
import com.rensatra.ics.utils.viewUtils.ResourceUtils;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description: 缴费-查账界面 fragment
 */
public class FamilyBillFragment extends BasisFragment implements RefreshListView.RefreshListener {

    // 声明变量
    private Context context;
    /**
     * Page numbers as reported by the last response; onLoadMore compares them to decide whether to
     * ask for more.
     */
    private int currentPage;
    private int totalPage;
    private RefreshListView listView;
    /**
     * Rows shown by the adapter; replaced by loadBills and onRefresh, appended to by onLoadMore,
     * and null when a response carries no list.
     */
    private List<PropertyPay> bills;
    private FamilyBillAdapter adapter;
    private ImageView emptyIcon;
    private TextView emptyText;
    private LinearLayout noResultLayout;
    private LinearLayout listLayout;
    /**
     * Optional keyword read at each request; null or empty values are not sent.
     */
    private String searchContent;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_family_bill, container, false);
        // 绑定view
        bindViews(view);
        // 初始化adapter
        initAdapter();
        // 设置监听器
        setListeners();
        // context is also set in onAttach; it must be set before loadBills, whose response handler
        // parses with it, and before any row is tapped.
        context = getActivity();
        // 加载数据
        loadBills();
        return view;
    }

    /**
     * 绑定view
     *
     */
    private void bindViews(View view) {
        listView = (RefreshListView) view.findViewById(R.id.search_family_bill);
        emptyIcon = (ImageView) view.findViewById(R.id.iv_common);
        emptyText = (TextView) view.findViewById(R.id.tv_common);
        noResultLayout = (LinearLayout) view.findViewById(R.id.root_no_result);
        listLayout = (LinearLayout) view.findViewById(R.id.root_list);
    }

    /**
     * 初始化自定义适配器
     *
     */
    private void initAdapter() {
        bills = new ArrayList<>();
        adapter = new FamilyBillAdapter(bills, getActivity());
        listView.setAdapter(adapter);
    }

    /**
     * 设置监听器
     *
     */
    private void setListeners() {
        listView.setOnRefreshListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Takes the row from the list's own adapter; positions with no PropertyPay are
                // ignored.
                PropertyPay propertyPay = (PropertyPay) parent.getAdapter().getItem(position);
                // 根据缴费类型打开对应的支付或确认界面
                if (propertyPay != null) {
                    Intent intent = new Intent(context, PayOrConfirmInfoActivity.class);
                    // Payment type 1 opens the screen with type 3, any other type with type 2;
                    // both pass the bill id as paymentId.
                    switch (propertyPay.getPaymentTypeNum()) {
                        case 1:
                            intent.putExtra("type", 3);
                            intent.putExtra("paymentId", propertyPay.getId());
                            context.startActivity(intent);
                            break;
                        default:
                            intent.putExtra("type", 2);
                            intent.putExtra("paymentId", propertyPay.getId());
                            context.startActivity(intent);
                            break;
                    }
                }
            }
        });
    }

    /**
     * Description 加载缴费信息
     *
     */
    private void loadBills() {
        Map<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(searchContent)) {
            params.put("searchContent", searchContent);
        }
        params.put("siteId", UserInfo.siteId);
        RetrofitProvider.getInstance().getRetrofit().create(ApiService.class)
                .postForm(ResourceUtils.getContext().getString(R.string.url_get_my_payment_page_list), params)
                .compose(LifecycleTransformers.bindLifecycle(this))
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        // Runs the network check as the request is subscribed.
                        cancelRequest(disposable);
                    }
                })
                .doOnTerminate(new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                })
                .subscribe(new ResponseObserver<okhttp3.ResponseBody>() {
                    @Override
                    public void onSuccess(String s) {
                        // A failed parse leaves everything as it was; otherwise page numbers and
                        // rows are replaced and the view redrawn, with no toast on this first
                        // load.
                        PageJson json = JsonUtils.parsePage(context, s, PropertyPay.class);
                        if (json != null) {
                            currentPage = json.getCurrentPage();
                            totalPage = json.getTotalPage();
                            bills = json.getObjs();
                            updateView();
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Description 更新view
     *
     */
    private void updateView() {
        // A non-null list, even an empty one, shows the list layout; only null switches to the
        // no_account icon and pay_null text.
        if (bills != null) {
            listView.setVisibility(View.VISIBLE);
            emptyIcon.setVisibility(View.GONE);
            emptyText.setVisibility(View.GONE);
            noResultLayout.setVisibility(View.GONE);
            listLayout.setVisibility(View.VISIBLE);
            adapter.setItems(bills);
            adapter.notifyDataSetChanged();
        } else {
            listView.setVisibility(View.GONE);
            emptyIcon.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.VISIBLE);
            emptyIcon.setImageResource(R.mipmap.no_account);
            emptyText.setText(R.string.pay_null);
            noResultLayout.setVisibility(View.VISIBLE);
            listLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Description 设置关键词
     *
     */
    public void setSearchContent(String searchContent) {
        // Takes effect at the next load, refresh or load-more; it starts no request itself.
        this.searchContent = searchContent;
    }

    /**
     * Description 加载更多
     *
     */
    @Override
    public void onLoadMore() {
        Map<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(searchContent)) {
            params.put("searchContent", searchContent);
        }
        // Asks for the next page while the server reports more pages or while at most 10 rows are
        // held. Example: currentPage 2, totalPage 4 sends currentPage "3"; currentPage 4,
        // totalPage 4 with 25 rows ends with the in_the_end toast.
        if (currentPage < totalPage || bills.size() <= 10) {
            params.put("currentPage", (currentPage + 1) + "");
            params.put("siteId", UserInfo.siteId);
            RetrofitProvider.getInstance().getRetrofit().create(ApiService.class)
                    .postForm(ResourceUtils.getContext().getString(R.string.url_get_my_payment_page_list), params)
                    .compose(LifecycleTransformers.bindLifecycle(this))
                    .subscribe(new ResponseObserver<okhttp3.ResponseBody>() {
                        @Override
                        public void onSuccess(String s) {
                            PageJson json = JsonUtils.parsePage(context, s, PropertyPay.class);
                            if (json != null) {
                                currentPage = json.getCurrentPage();
                                totalPage = json.getTotalPage();
                                // The page numbers are updated from any parsed response, but the
                                // rows and view change only when the page has items.
                                if (json.getObjs() != null && json.getObjs().size() > 0) {
                                    bills.addAll(json.getObjs());
                                    updateView();
                                }
                            }
                            // The footer is closed whether or not the response parsed.
                            listView.onRefreshComplete(false);
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            showResToast(R.string.loading_error, Toast.LENGTH_LONG);
                            listView.onRefreshComplete(false);
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } else {
            showResToast(R.string.in_the_end, Toast.LENGTH_LONG);
            listView.onRefreshComplete(false);
        }
    }

    /**
     * Description 下拉刷新
     *
     */
    @Override
    public void onRefresh() {
        Map<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(searchContent)) {
            params.put("searchContent", searchContent);
        }
        // Same parameters as loadBills, with no currentPage.
        params.put("siteId", UserInfo.siteId);
        RetrofitProvider.getInstance().getRetrofit().create(ApiService.class)
                .postForm(ResourceUtils.getContext().getString(R.string.url_get_my_payment_page_list), params)
                .compose(LifecycleTransformers.bindLifecycle(this))
                .subscribe(new ResponseObserver<okhttp3.ResponseBody>() {
                    @Override
                    public void onSuccess(String s) {
                        PageJson json = JsonUtils.parsePage(context, s, PropertyPay.class);
                        if (json != null) {
                            currentPage = json.getCurrentPage();
                            totalPage = json.getTotalPage();
                            // Replaces the rows rather than appending; the success toast shows
                            // only when parsing succeeds.
                            bills = json.getObjs();
                            updateView();
                            showResToast(R.string.refresh_success, Toast.LENGTH_SHORT);
                        }
                        // The header is closed in every success case, parsed or not.
                        listView.onRefreshComplete(true);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        showResToast(R.string.refresh_error, Toast.LENGTH_LONG);
                        listView.onRefreshComplete(true);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stores the context as soon as the fragment is attached, ahead of onCreateView.
        this.context = context;
    }

    /**
     * Calls NetworkChecker.check with the fragment's context and does nothing else; only loadBills
     * runs it, when its request is subscribed.
     */
    private void cancelRequest(Disposable disposable) throws Exception {
        NetworkChecker.check(context);
    }
}
