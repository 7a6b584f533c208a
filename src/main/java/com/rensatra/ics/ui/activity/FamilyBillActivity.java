/*
 * Lists the user's payment bills page by page, with pull-to-refresh, load-more and a first load
 * that shows a progress dialog. loadMode selects the variant before each loadBills call. Mode 0
 * replaces the list with a request that has no currentPage parameter. Mode 1 asks for currentPage
 * + 1 and appends the result. Mode 3 replaces the list on startup. Every parsed response
 * overwrites the paging fields, and showBills switches between the list and the no-data panel.
 * Tapping a bill opens PayOrConfirmInfoActivity with a screen type chosen from the bill's payment
 * type number.
 */
package com.rensatra.ics.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.http.api.ApiService;
import app.http.client.RetrofitProvider;
import app.http.observer.ResponseObserver;
import app.http.ui.PrettyProgressDialog;

import app.http.lifecycle.LifecycleTransformers;

import com.rensatra.ics.domain.PropertyPay;
import com.rensatra.ics.domain.UserInfo;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.json.PageJson;
import com.rensatra.ics.ui.activity.BaseActivity.BaseActivity;
import com.rensatra.ics.ui.adapter.FamilyBillAdapter;
import com.rensatra.ics.ui.view.TitleBar;
import com.rensatra.ics.utils.ActivityNavigator;
import com.rensatra.ics.utils.JsonUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

public class FamilyBillActivity extends BaseActivity {
    @BindView(R.id.rlv_announce_view)
    ListView listView;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rl_no_data)
    RelativeLayout rlNoData;
    @BindView(R.id.ll_null_network)
    LinearLayout llNullNetwork;
    @BindView(R.id.iv_common)
    ImageView ivCommon;
    @BindView(R.id.tv_common)
    TextView tvCommon;
    @BindView(R.id.btn_refresh)
    Button btnRrefresh;
    @BindView(R.id.title_bar)
    TitleBar mTitleBar;

    /**
     * Starts as the list given to billAdapter; refresh and the first load replace the reference,
     * and showBills hands the current one to the adapter.
     */
    private List<PropertyPay> bills;
    /**
     * Paging state as reported by the last parsed response; all four stay zero until then.
     */
    private int currentPage;
    private int totalPage;
    private int totalCount;
    private int pageSize;
    // 0 = pull to refresh, 1 = load more, 3 = first load
    public int loadMode;
    /**
     * True only for mode 3; it decides whether loadBills opens the progress dialog.
     */
    private boolean loading = false;

    private FamilyBillAdapter billAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_bill);
        ButterKnife.bind(this);
        initData();
        bindListeners();
        // Mode 3 is set before the first call so the progress dialog is shown.
        loadMode = 3;
        loadBills();
    }

    @Override
    protected void initData() {
        super.initData();
        bills = new ArrayList<>();
        billAdapter = new FamilyBillAdapter(bills, activity);
        listView.setAdapter(billAdapter);
    }

    private void loadBills() {
        Map<String, Object> maps = new HashMap<>();
        switch (loadMode) {
            case 0:
                loading = false;
                break;
            case 1:
                loading = false;
                // Load-more stops early only when the last page is reached and more than ten bills
                // are listed. With currentPage 2, totalPage 2 and 25 bills, it shows a toast and
                // ends; with 8 bills, it still requests page 3.
                if (currentPage >= totalPage && bills.size() > 10) {
                    showToast(getString(R.string.in_the_end), 1);
                    refreshLayout.finishLoadMore();
                    return;
                }
                // The next page number is sent as a string.
                maps.put("currentPage", "" + (currentPage + 1));
                break;
            case 3:
                loading = true;
                break;
        }
        maps.put("siteId", UserInfo.siteId);
        // The dialog opens only in mode 3; onComplete or onFailure closes it.
        if (loading) {
            PrettyProgressDialog.showDialog(activity);
        }
        RetrofitProvider.getInstance().getRetrofit()
                .create(ApiService.class)
                .getWithQuery(activity.getString(R.string.url_get_my_payment_page_list), maps)
                .compose(LifecycleTransformers.bindLifecycle(FamilyBillActivity.this))
                .subscribe(new ResponseObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(String res) {
                        llNullNetwork.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                        rlNoData.setVisibility(View.GONE);
                        PageJson json = JsonUtils.parsePageJson(activity, res, PropertyPay.class);
                        if (json != null) {
                            // The paging fields are overwritten by each parsed response, whatever
                            // the mode.
                            currentPage = json.getCurrentPage();
                            totalPage = json.getTotalPage();
                            totalCount = json.getTotalCount();
                            pageSize = json.getPageSize();
                            switch (loadMode) {
                                case 0:
                                    // Refresh replaces the list with this page; a null list
                                    // becomes empty, which leads to the no-data panel.
                                    bills = json.getObjs() != null ? json.getObjs() : new ArrayList<PropertyPay>();
                                    showBills();
                                    showToast(getString(R.string.refresh_success), 0);
                                    refreshLayout.finishRefresh();
                                    break;
                                case 1:
                                    // Load-more appends only non-empty pages, but the load-more
                                    // spinner is finished either way.
                                    if (json.getObjs() != null && json.getObjs().size() > 0) {
                                        bills.addAll(json.getObjs());
                                        showBills();
                                    }
                                    refreshLayout.finishLoadMore();
                                    break;
                                case 3:
                                    bills = json.getObjs() != null ? json.getObjs() : new ArrayList<PropertyPay>();
                                    showBills();
                                    break;
                            }
                        } else {
                            // An unparsable body still ends the matching spinner and redraws from
                            // the bills already held.
                            if (loadMode == 0) {
                                refreshLayout.finishRefresh();
                            } else if (loadMode == 1) {
                                refreshLayout.finishLoadMore();
                            }
                            showBills();
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        switch (loadMode) {
                            case 0:
                                refreshLayout.finishRefresh();
                                break;
                            case 1:
                                refreshLayout.finishLoadMore();
                                break;
                            case 3:
                                loading = true;
                                break;
                        }
                        // Any failure hides both the list and the no-data panel in favour of the
                        // network panel. Its refresh button reruns loadBills in whichever loadMode
                        // was set last.
                        listView.setVisibility(View.GONE);
                        rlNoData.setVisibility(View.GONE);
                        llNullNetwork.setVisibility(View.VISIBLE);
                        // The dialog is closed here too, rather than left to onComplete.
                        PrettyProgressDialog.close();
                    }

                    @Override
                    public void onComplete() {
                        PrettyProgressDialog.close();
                    }
                });

    }

    private void showBills() {
        if (bills != null && bills.size() > 0) {
            listView.setVisibility(View.VISIBLE);
            rlNoData.setVisibility(View.GONE);
            // The list is handed to the adapter each time because refresh and the first load
            // replace the bills reference.
            billAdapter.setItems(bills);
            billAdapter.notifyDataSetChanged();

        } else {
            listView.setVisibility(View.GONE);
            rlNoData.setVisibility(View.VISIBLE);
            ivCommon.setImageResource(R.mipmap.no_account);
            tvCommon.setText(R.string.pay_null);
        }
    }

    private void bindListeners() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is read from the adapter, not from bills.
                PropertyPay pay = (PropertyPay) parent.getAdapter().getItem(position);
                if (pay != null) {
                    Intent intent = new Intent(activity, PayOrConfirmInfoActivity.class);
                    // Maps the payment type number to the screen type extra: 1 gives 3, 2 gives 2,
                    // 3 gives 4. Any other number opens nothing.
                    switch (pay.getPaymentTypeNum()) {
                        case 1:
                            // Type 1 bills whose payment type text contains the given marker are
                            // not opened; bills with empty text still are.
                            if (TextUtils.isEmpty(pay.getPaymentType()) || !pay.getPaymentType().contains("临时停")) {
                                intent.putExtra("type", 3);
                                intent.putExtra("paymentId",pay.getId());
                                activity.startActivity(intent);
                            }
                            break;
                        case 2:
                            intent.putExtra("type", 2);
                            intent.putExtra("paymentId",pay.getId());
                            activity.startActivity(intent);
                            break;
                        case 3:
                            intent.putExtra("type", 4);
                            intent.putExtra("paymentId",pay.getId());
                            activity.startActivity(intent);
                            break;
                    }
                }
            }
        });

        btnRrefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reruns with the current loadMode; after a failed first load that is still 3, so
                // the dialog shows again.
                loadBills();
            }
        });
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadMode = 0;
                loadBills();
            }

            @Override

            public void onLoadMore(RefreshLayout refreshLayout) {
                loadMode = 1;
                loadBills();
            }
        });
    }
    /**
     * Opens the bill search screen through ActivityNavigator under the key FamilyBillSearch.
     */
    public void search(View view) {
        ActivityNavigator.startActivity(activity, "FamilyBillSearch", FamilyBillSearchActivity.class);
    }
}
