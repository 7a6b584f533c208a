/*
 * Shows the user's points transactions page by page, with pull-to-refresh and load-more. onCreate
 * binds the views, runs loadData() to create the list and adapter, wires the refresh callbacks,
 * and then fetches page 1. Each successful response either replaces or extends purseDetails.
 * groupByMonth then turns that list into a flat list with month headers, and computeSectionSums
 * fills in each header's total and the highlight positions before handing everything to the
 * adapter. The paging fields are shared between requests and are always overwritten by the latest
 * response.
 */
package com.rensatra.ics.ui.activity.integral;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.http.ui.PrettyProgressDialog;
import app.http.api.ApiService;
import app.http.client.RetrofitProvider;
import app.http.lifecycle.LifecycleTransformers;
import app.http.observer.ResponseObserver;

import com.rensatra.ics.domain.MyPurseDetail;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.json.PageJson;
import com.rensatra.ics.ui.activity.BaseActivity.BaseActivity;
import com.rensatra.ics.ui.view.TitleBar;
import com.rensatra.ics.utils.JsonUtils;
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

public class IntegralDetailsActivity extends BaseActivity {

    /**
     * currentPage and totalPage start at 0 and are copied from each response; load-more compares
     * the two to decide whether another page exists.
     */
    private int currentPage;
    private int pageSize;
    private int totalPage;
    private int totalCount;

    //交易明细列表
    private List<MyPurseDetail> purseDetails;
    // 当前筛选类型
    private int type = 1;
    private IntegralDetailAdapter adapter;


    @BindView(R.id.tv_common)
    TextView tvCommon;
    @BindView(R.id.rl_no_data)
    RelativeLayout rlNoData;
    @BindView(R.id.recycle_trade_details)
    RecyclerView recyclerView;
    @BindView(R.id.twink_refresh_layout)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.title_bar)
    TitleBar titleBar;

    /**
     * Pulling down reloads page 1 and replaces the list; pulling up asks for the next page and
     * appends it.
     */
    private void initListeners() {
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                loadData(true);
            }

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                loadData(false);
            }
        });

        titleBar.setMiddleText("积分明细");
        titleBar.setRightText("");
        titleBar.setRightViewOnClickListener(v -> {
        });
        titleBar.setLeftViewOnClickListener(v -> finish());
    }


    /**
     * Starts the screen with a plain intent and no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, IntegralDetailsActivity.class);
        context.startActivity(intent);
    }

    /**
     * 加载数据
     */
    private void loadData(final boolean isLoadMore) {
        Map<String, Object> paras = new HashMap<>();
        if (isLoadMore) {
            // When no further page exists, this only stops the load-more spinner and sends
            // nothing; before the first response both values are 0, so load-more does nothing.
            if (currentPage >= totalPage) {
                refreshLayout.finishLoadmore();
                return;
            } else {
                // Load-more asks for the page after the last one received, while refresh always
                // asks for page 1.
                paras.put("currentPage", currentPage + 1);
            }
        } else {
            paras.put("currentPage", 1);
        }
        // Filter 1 sends no type, and filters 2 to 5 send one less; for example, filter 3 sends
        // type 2.
        switch (type) {
            case 1:
                break;
            case 2:
                paras.put("type", 1);
                break;
            case 3:
                paras.put("type", 2);
                break;
            case 4:
                paras.put("type", 3);
                break;
            case 5:
                paras.put("type", 4);
                break;
        }
        // The request is bound to this activity's lifecycle, and the progress dialog stays open
        // from subscription until the stream ends.
        RetrofitProvider.getInstance().getRetrofit().create(ApiService.class).getWithQuery(getString(R.string.url_get_score_trade_detail_page), paras)
                .compose(LifecycleTransformers.bindLifecycle(this))
                .doOnSubscribe(disposable -> PrettyProgressDialog.showDialog(context))
                .doOnTerminate(PrettyProgressDialog::close)
                .subscribe(new ResponseObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(String json) {
                        PageJson<MyPurseDetail> pageJson = JsonUtils.parsePageJson(context, json, MyPurseDetail.class);
                        if (pageJson != null) {
                            // The paging state follows what the server reports, not what was asked
                            // for.
                            currentPage = pageJson.getCurrentPage();
                            pageSize = pageJson.getPageSize();
                            totalPage = pageJson.getTotalPage();
                            totalCount = pageJson.getTotalCount();
                            List<MyPurseDetail> purseList = pageJson.getObjs();
                            // A null or empty page shows the no-data view and leaves purseDetails
                            // as it was.
                            if (purseList != null && purseList.size() > 0) {
                                rlNoData.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.VISIBLE);
                                // After a refresh, purseDetails is the response's own list object,
                                // so a later load-more appends to it in place.
                                if (isLoadMore) {
                                    purseDetails.addAll(purseList);
                                } else {
                                    purseDetails = purseList;
                                }
                                // The whole accumulated list is regrouped each time, so headers
                                // and totals cover every loaded page, not just the new one.
                                List<MyPurseDetail> accountTimes = groupByMonth(purseDetails);
                                computeSectionSums(accountTimes);
                            } else {
                                rlNoData.setVisibility(View.VISIBLE);
                                recyclerView.setVisibility(View.GONE);
                            }
                        }
                    }

                    // Failure and completion both stop whichever indicator this request started,
                    // refresh or load-more.
                    @Override
                    public void onFailure(Throwable e) {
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

    /**
     * 分组
     */
    private List<MyPurseDetail> groupByMonth(List<MyPurseDetail> list) {
        // The list must be non-empty, because list.get(0) seeds the first header; the caller only
        // passes lists that received at least one entry. Each item's month (1-12) and year are
        // written in place first.
        for (MyPurseDetail purse : list) {
            long timeStamp = purse.getCreateTime();
            Calendar cd = Calendar.getInstance();
            cd.setTimeInMillis(timeStamp);
            int month = cd.get(Calendar.MONTH);
            int year = cd.get(Calendar.YEAR);
            purse.setMonth(++month);
            purse.setYear(year);
        }
        int lastMonth = list.get(0).getMonth();
        int lastYear = list.get(0).getYear();
        int localPosition = 1;
        List<MyPurseDetail> localList = new ArrayList<>();
        //标题
        MyPurseDetail head = new MyPurseDetail();
        head.setMonth(lastMonth);
        head.setYear(lastYear);
        // The first header goes to index 0 and all items are copied after it; later headers are
        // inserted at i plus the number of headers already added.
        localList.add(0, head);
        // 原列表初始状态
        localList.addAll(list);
        for (int i = 0; i < list.size(); i++) {
            MyPurseDetail purse = list.get(i);
            if (lastMonth != purse.getMonth()) {
                lastMonth = purse.getMonth();
                lastYear = purse.getYear();
                MyPurseDetail header = new MyPurseDetail();
                header.setMonth(lastMonth);
                header.setYear(lastYear);
                // Worked example: items [Mar a, Mar b, Feb c, Jan d] give [H3, a, b, c, d]; at i=2
                // a header goes in at 3, giving [H3, a, b, H2, c, d]; at i=3 one goes in at 3+2=5,
                // giving [H3, a, b, H2, c, H1, d]. A month that appears again later gets a new
                // header.
                localList.add(i + localPosition++, header);
            }
        }
        return localList;
    }

    /**
     * 计算同一个分组的金额统计，添加到首个～
     */
    private void computeSectionSums(List<MyPurseDetail> list) {
        double sum = 0d;
        List<Integer> highlightPositoins = new ArrayList<>();
        MyPurseDetail lastHeader = list.get(0);
        for (int i = 1; i < list.size(); i++) {
            MyPurseDetail purse = list.get(i);
            if (purse != null && !TextUtils.isEmpty(purse.getId())) {
                sum += purse.getScore();
            }
            // A section is closed at each header or at the last entry, and the last entry's score
            // has already been added by then. Example: [H3, a=+10, b=-4, H2, c=+5] gives H3 a sum
            // of 6 with highlight 2, and H2 a sum of 5 with highlight 4.
            if (TextUtils.isEmpty(purse.getId()) || i == list.size() - 1) {
                lastHeader.setSum(sum);
                sum = 0d;
                // For a header, the highlight goes to the entry just before it, which is the last
                // row of the closed month; at the end of the list it goes to the last entry
                // itself.
                if (i != 0 && i != list.size() - 1) {
                    highlightPositoins.add(i - 1);
                } else if (i == list.size() - 1) {
                    highlightPositoins.add(i);
                }
                lastHeader = purse;
            }
        }
        // setData does not notify, so the refresh call that follows is required for the list to
        // redraw.
        adapter.setData(list, highlightPositoins);
        adapter.notifyDataSetChanged();
    }

    /**
     * Must run before the first network load: it creates purseDetails and the adapter that the
     * response handler and computeSectionSums use.
     */
    @Override
    public void loadData() {
        super.loadData();
        tvCommon.setText(getString(R.string.trade_null));
        purseDetails = new ArrayList<>();
        SinaRefreshView sinaRefreshView = new SinaRefreshView(this);
        sinaRefreshView.setArrowResource(R.drawable.arrow);
        sinaRefreshView.setTextColor(0xff745d5c);
        refreshLayout.setHeaderView(sinaRefreshView);
        LoadingView loadingView = new LoadingView(this);
        refreshLayout.setBottomView(loadingView);
        adapter = new IntegralDetailAdapter(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, OrientationHelper.VERTICAL, false));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_details);
        ButterKnife.bind(this);
        loadData();
        initListeners();
        loadData(false);
    }

}
