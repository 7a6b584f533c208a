/*
 * Shows a paged list of wallet or points transactions grouped under month header rows, with
 * pull-to-refresh, load-more and a type filter popup. onCreate binds the views, builds the list in
 * initData, wires the listeners, then requests page 1. loadPage builds its query from the shared
 * currentPage, totalPage, filterType and listMode fields and calls the server. On success it
 * replaces or extends details and hands groupByMonth's output to the adapter. Picking a popup
 * option changes filterType and reloads from page 1, so every later load-more uses that filter.
 */
package com.rensatra.ics.ui.activity.myPurse;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.http.ui.PrettyProgressDialog;
import app.http.api.ApiService;
import app.http.client.RetrofitProvider;
import app.http.observer.ResponseObserver;
import app.http.lifecycle.LifecycleTransformers;

import com.rensatra.ics.domain.MyPurseDetail;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.json.PageJson;
import com.rensatra.ics.ui.activity.BaseActivity.BaseActivity;
import com.rensatra.ics.ui.adapter.TradeDetailAdapter;
import com.rensatra.ics.ui.view.TitleBar;
import com.rensatra.ics.utils.JsonUtils;
import com.rensatra.ics.utils.viewUtils.ViewHelper;
import com.lcodecore.tkrefreshlayout.Footer.LoadingView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * 交易明细
 */
public class TradeDetailsActivity extends BaseActivity {
    /**
     * Starts the screen without a "state" extra, so initData leaves listMode at 7.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, TradeDetailsActivity.class);
        context.startActivity(intent);
    }

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.twink_refresh_layout)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.recycle_trade_details)
    RecyclerView recyclerView;
    @BindView(R.id.rl_no_data)
    RelativeLayout rlNoData;
    @BindView(R.id.tv_common)
    TextView tvCommon;

    private TradeDetailAdapter adapter;
    /**
     * Holds the rows from every page loaded since the last refresh, without month headers.
     * groupByMonth writes a month and year into each of these items.
     */
    private List<MyPurseDetail> details;

    /**
     * currentPage and totalPage come from the last successful response, and loadPage uses them to
     * decide whether another page exists. Both start at 0, so a load-more before any page arrives
     * ends immediately.
     */
    private int currentPage;
    private int pageSize;
    private int totalPage;
    private int totalCount;
    /**
     * Holds the popup option chosen, one of 1 to 5; both loadPage and bindTypeFilter read it.
     */
    private int filterType = 1; //默认分类：全部交易
    private int listMode = 7;  // 7:钱包交易明细；6:积分交易明细

    /**
     * Created on the first showTypePopup call and reused for every later showing, along with the
     * option views below.
     */
    private View popupView;
    private PopupWindow popupWindow;

    private TextView tvAllType;
    private TextView tvRecharge;
    private TextView tvPay;
    private TextView tvReturnMoney;
    private TextView tvAward;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trade_details);
        // Views must be bound before initData, which configures refreshLayout, recyclerView and
        // tvCommon.
        ButterKnife.bind(this);
        initData();
        bindListeners();
        // Runs last because its success callback uses the adapter and the list created in
        // initData.
        loadPage(false);
    }

    @Override
    public void initData() {
        super.initData();
        if (getIntent().hasExtra("state")) { // 含state表示积分交易明细，不含此key表示钱包交易明细
            listMode = 6;
        }

        tvCommon.setText(getString(R.string.trade_null));

        details = new ArrayList<>();

        SinaRefreshView headerView = new SinaRefreshView(this);
        headerView.setArrowResource(R.drawable.arrow);
        headerView.setTextColor(0xff745D5C);
        refreshLayout.setHeaderView(headerView);

        LoadingView loadingView = new LoadingView(this);
        refreshLayout.setBottomView(loadingView);

        adapter = new TradeDetailAdapter(mContext);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
    }

    private void bindListeners() {
        // Pulling down reloads page 1 with the current filter, while pulling up asks for the page
        // after currentPage.
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                loadPage(false);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                loadPage(true);
            }
        });
        titleBar.setRightViewOnClickListener((view) -> {
            showTypePopup();
        });
        titleBar.setLeftViewOnClickListener((view) -> {
            finish();
        });
    }

    // 显示分类选择弹窗
    private void showTypePopup() {
        // The popup layout and its five option views are inflated once and reused by later calls,
        // so their selected states carry over between showings.
        if (popupView == null) {
            popupView = LayoutInflater.from(mContext).inflate(R.layout.popup_my_purse_type, null);
            tvAllType = (TextView) popupView.findViewById(R.id.tv_all_type);
            tvRecharge = (TextView) popupView.findViewById(R.id.tv_recharge);
            tvPay = (TextView) popupView.findViewById(R.id.tv_pay);
            tvReturnMoney = (TextView) popupView.findViewById(R.id.tv_return_money);
            tvAward = (TextView) popupView.findViewById(R.id.tv_award);

            ViewHelper.adjust(popupView);
        }

        if (popupWindow == null) {
            popupWindow = new PopupWindow(popupView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        }

        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent_55)));

        // Dims the whole activity window to 70% opacity while the popup is shown. The dismiss
        // listener below restores full opacity, and a new listener replaces the old one on each
        // showing.
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        wl.alpha = 0.7f;
        getWindow().setAttributes(wl);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams wl = getWindow().getAttributes();
                wl.alpha = 1f;
                getWindow().setAttributes(wl);
            }
        });

        popupWindow.showAsDropDown(titleBar, 0, 0);
        // Marks the current filter and re-attaches click listeners to the option views, replacing
        // the listeners set on earlier showings.
        bindTypeFilter();
    }

    private void bindTypeFilter() {
        // Only the current option is marked selected here. Clearing the other four is left to the
        // click handlers, which keep exactly one option selected.
        switch (filterType) {
            case 1:
                tvAllType.setSelected(true);
                break;
            case 2:
                tvRecharge.setSelected(true);
                break;
            case 3:
                tvPay.setSelected(true);
                break;
            case 4:
                tvReturnMoney.setSelected(true);
                break;
            case 5:
                tvAward.setSelected(true);
                break;
        }

        // Each handler sets filterType first because loadPage reads it. It then reloads from page
        // 1 and dismisses the popup, which restores the window opacity.
        tvAllType.setOnClickListener((view) -> {
            filterType = 1;
            tvAllType.setSelected(true);
            tvPay.setSelected(false);
            tvRecharge.setSelected(false);
            tvReturnMoney.setSelected(false);
            tvAward.setSelected(false);
            loadPage(false);
            popupWindow.dismiss();
        });
        tvPay.setOnClickListener((view) -> {
            filterType = 3;
            tvAllType.setSelected(false);
            tvPay.setSelected(true);
            tvRecharge.setSelected(false);
            tvAward.setSelected(false);
            tvReturnMoney.setSelected(false);
            loadPage(false);
            popupWindow.dismiss();
        });
        tvRecharge.setOnClickListener((view) -> {
            filterType = 2;
            tvAllType.setSelected(false);
            tvPay.setSelected(false);
            tvRecharge.setSelected(true);
            tvReturnMoney.setSelected(false);
            tvAward.setSelected(false);
            loadPage(false);
            popupWindow.dismiss();
        });
        tvReturnMoney.setOnClickListener((view) -> {
            filterType = 4;
            tvAllType.setSelected(false);
            tvPay.setSelected(false);
            tvRecharge.setSelected(false);
            tvReturnMoney.setSelected(true);
            tvAward.setSelected(false);
            loadPage(false);
            popupWindow.dismiss();
        });
        tvAward.setOnClickListener((view) -> {
            filterType = 5;
            tvAllType.setSelected(false);
            tvPay.setSelected(false);
            tvRecharge.setSelected(false);
            tvReturnMoney.setSelected(false);
            tvAward.setSelected(true);
            loadPage(false);
            popupWindow.dismiss();
        });
    }

    /**
     * 用户明细数据
     *
     * @param isLoadMore 是否加载更多数据，默认为刷新
     */
    private void loadPage(boolean isLoadMore) {
        // Load-more asks for currentPage + 1. For example, currentPage 2 with totalPage 3 requests
        // page 3, while currentPage 3 with totalPage 3 just stops the load-more indicator without
        // a request. A refresh always asks for page 1.
        Map<String, Object> query = new HashMap<>();
        if (isLoadMore) {
            if (currentPage >= totalPage) {
                refreshLayout.finishLoadmore();
                return;
            } else {
                query.put("currentPage", currentPage + 1);
            }
        } else {
            query.put("currentPage", 1);
        }

        // Filter 1 sends no type, and filters 2 to 5 send type 1 to 4; for example, filterType 3
        // sends type 2.
        switch (filterType) {
            case 1: {
                break;
            }
            case 2: {
                query.put("type", 1);
                break;
            }
            case 3: {
                query.put("type", 2);
                break;
            }
            case 4: {
                query.put("type", 3);
                break;
            }
            case 5: {
                query.put("type", 4);
                break;
            }
        }

        String url = getString(R.string.url_get_trade_detail_page);
        if (listMode == 6) { // listMode为6表示积分交易明细
            url = getString(R.string.url_get_score_trade_detail_page);
        }

        ApiService apiService = RetrofitProvider.getInstance().getRetrofit().create(ApiService.class);
        apiService.getWithQuery(url, query).
                compose(LifecycleTransformers.bindLifecycle(this)).
                doOnSubscribe(disposable -> {
                    PrettyProgressDialog.showDialog(mContext);
                }).doOnTerminate(() -> {
            PrettyProgressDialog.close();
        }).subscribe(new ResponseObserver<ResponseBody>() {
            @Override
            public void onSuccess(String response) {
                PageJson<MyPurseDetail> pageJson = JsonUtils.parsePageJson(mContext, response, MyPurseDetail.class);

                if (pageJson != null) {
                    // The paging fields are copied from every parsed page, even an empty one, so
                    // the next load-more uses the server's latest numbers.
                    currentPage = pageJson.getCurrentPage();
                    pageSize = pageJson.getPageSize();
                    totalPage = pageJson.getTotalPage();
                    totalCount = pageJson.getTotalCount();

                    List<MyPurseDetail> items = pageJson.getObjs();
                    // A null or empty page shows the empty view and hides the list, even during a
                    // load-more. It leaves details and the adapter untouched.
                    if (items == null || items.size() <= 0) {
                        rlNoData.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    } else {
                        rlNoData.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        if (isLoadMore) {
                            details.addAll(items);
                        } else {
                            // A refresh drops earlier rows by adopting the returned list itself as
                            // details, and a later load-more appends to it.
                            details = items;
                        }

                        // The whole accumulated list is regrouped on every load, so month headers
                        // stay correct across page boundaries. The list is never empty at this
                        // point.
                        List<MyPurseDetail> grouped = groupByMonth(details);

                        adapter.setData(grouped, listMode);
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(Throwable e) {
                // Stops whichever indicator, refresh or load-more, matches this request. On
                // failure the list and the paging fields keep their previous values.
                if (isLoadMore) {
                    refreshLayout.finishLoadmore();
                } else {
                    refreshLayout.finishRefreshing();
                }
            }

            @Override
            public void onComplete() {
                if (isLoadMore) {
                    refreshLayout.finishLoadmore();
                } else {
                    refreshLayout.finishRefreshing();
                }
            }
        });

    }

    // 根据月份分割数据，在每个月份的数据前插入月份标题项
    private List<MyPurseDetail> groupByMonth(List<MyPurseDetail> list) {
        // The first pass stamps each item with its calendar month (1 to 12) and year, taken from
        // createTime in the device's default time zone.
        for (MyPurseDetail p : list) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(p.getCreateTime());
            int month = calendar.get(Calendar.MONTH);
            int year = calendar.get(Calendar.YEAR);
            p.setMonth(month + 1);
            p.setYear(year);
        }

        // Requires a nonempty list, since list.get(0) is read without a check. The first item's
        // month always gets a header at position 0.
        int currentMonth = list.get(0).getMonth();
        int currentYear = list.get(0).getYear();
        ArrayList<MyPurseDetail> result = new ArrayList<>();
        MyPurseDetail p1 = new MyPurseDetail();
        p1.setMonth(currentMonth);
        p1.setYear(currentYear);
        result.add(0, p1);
        result.addAll(list);

        // index counts the headers already in result, so list item i sits at result position i +
        // index, and a header inserted there lands just before it. For months 5, 5, 4, result
        // starts as [H5, a, b, c]. At i 2 the month 4 differs, so a header goes in at 3, giving
        // [H5, a, b, H4, c] and index 2.
        int index = 1;
        for (int i = 0; i < list.size(); i++) {
            MyPurseDetail purseDetail = list.get(i);
            int m = purseDetail.getMonth();
            // Only the month number is compared with the previous item's month, and a new header
            // takes the year of the item it precedes.
            if (currentMonth != m) {
                currentMonth = m;
                int y = purseDetail.getYear();
                MyPurseDetail p = new MyPurseDetail();
                p.setMonth(currentMonth);
                p.setYear(y);
                result.add(i + index, p);

                index++;
            }

        }
        // Header rows are new MyPurseDetail objects that carry only a month and year. The returned
        // list is separate from details, which never holds headers.
        return result;
    }
}
