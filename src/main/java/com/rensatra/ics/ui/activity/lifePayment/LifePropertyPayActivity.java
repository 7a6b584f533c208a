/*
 * Shows the electricity or water bills for one asset and lets the user pay one bill or several at
 * once. onCreate reads the PayModel and Assets extras, starts loadPayList, then builds the adapter
 * and listeners and registers with EventBus. A successful response stores payFeeInfos, and
 * refreshListView pushes them into the adapter and switches between the list, empty and
 * network-error panels. payMode, flipped through right() from the title bar, decides whether
 * tapping a row opens a single-bill pay screen or toggles that bill's selection. In multi mode,
 * updateSelectionSummary keeps the total, the button count and the check-all box in step with the
 * selections, and a PropertyPayedEvent reloads the list.
 */
package com.rensatra.ics.ui.activity.lifePayment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.http.ui.PrettyProgressDialog;
import app.http.api.ApiService;
import app.http.client.RetrofitProvider;
import app.http.lifecycle.LifecycleTransformers;
import app.http.observer.ResponseObserver;

import com.rensatra.ics.domain.Assets;
import com.rensatra.ics.domain.PayFeeInfo;
import com.rensatra.ics.domain.PayModel;
import com.rensatra.ics.domain.UserInfo;
import com.rensatra.ics.eventBus.PropertyPayedEvent;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.json.ListJson;
import com.rensatra.ics.ui.activity.BaseActivity.BaseActivity;
import com.rensatra.ics.ui.activity.PayOrConfirmInfoActivity;
import com.rensatra.ics.ui.activity.property.PropertyPayConfirmActivity;
import com.rensatra.ics.ui.adapter.PayFeeAdapter;
import com.rensatra.ics.ui.view.TitleBar;
import com.rensatra.ics.utils.JsonUtils;
import com.rensatra.ics.utils.viewUtils.ResourceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LifePropertyPayActivity extends BaseActivity {

    /**
     * Asset whose bills are listed; its assetsId goes into each request and its id is stamped onto
     * bills before they are paid.
     */
    private Assets assets;
    /**
     * Bill category from the start extras; its name picks the request in loadPayList, fills the
     * title and is passed to the adapter and the confirm screen.
     */
    private PayModel payModel;



    @BindView(R.id.title_bar)
    TitleBar title;
    @BindView(R.id.lv_pay)
    ListView rlvPay;
    @BindView(R.id.rl_no_data)
    RelativeLayout rlNoData;
    @BindView(R.id.iv_common)
    ImageView ivCommon;
    @BindView(R.id.tv_common)
    TextView tvCommon;
    @BindView(R.id.ll_null_network)
    LinearLayout llNullNetwork;
    @BindView(R.id.btn_refresh)
    Button btnRrefresh;
    @BindView(R.id.cb_products_check_all)
    CheckBox mCbProductsCheckAll;
    @BindView(R.id.tv_hint_select_all)
    TextView mTvHintSelectAll;
    @BindView(R.id.tv_total_price)
    TextView mTvTotalPrice;
    @BindView(R.id.btn_shop_cart_operate)
    Button mBtnShopCartOperate;
    @BindView(R.id.rl_multi_pay)
    RelativeLayout mRlMultiPay;

    /**
     * Created in initAdapter and handed each newly loaded list through setItems in
     * refreshListView.
     */
    private PayFeeAdapter adapter;
    /**
     * Null until the first parsed response; each reload replaces the list, and the selection flags
     * set on the old bills go with it.
     */
    private List<PayFeeInfo> payFeeInfos;
    // 249: single pay, 143: multi pay
    private int payMode = 249;

    /**
     * Both extras are read back in onCreate with getSerializableExtra under these same keys, so a
     * key renamed here must be renamed there too.
     */
    public static void start(Context context, PayModel payModel, Assets assets) {
        Intent intent = new Intent(context, LifePropertyPayActivity.class)
                .putExtra("payModel", payModel)
                .putExtra("assets", assets);
        context.startActivity(intent);
    }

    @Override
    protected void initAdapter() {
        super.initAdapter();
        // Needs payModel already read and rlvPay bound; payFeeInfos is whatever loadPayList has
        // stored so far, possibly still null.
        adapter = new PayFeeAdapter(mContext, payModel.getName(), payFeeInfos, R.layout.item_pay, payMode);
        rlvPay.setAdapter(adapter);
    }

    /**
     * Public hook used by the payment event handler; it re-runs the same request as the refresh
     * button.
     */
    public void reloadData() {
        loadPayList();
    }

    /**
     * 加载电费账单列表
     */
    private void loadElectricList() {
        // Query for the electricity bill endpoint: the site id from UserInfo, the asset's assetsId
        // and chargeType fixed at "1".
        Map<String, Object> map = new HashMap<>();
        map.put("siteId", UserInfo.siteId);
        map.put("assetsId", assets.getAssetsId());
        map.put("chargeType", "1");
        RetrofitProvider.getInstance().getRetrofit()
                .create(ApiService.class)
                .getWithQuery(mContext.getString(R.string.url_get_payment_electric_list), map)
                .doOnSubscribe(disposable -> {
                    PrettyProgressDialog.showDialog(mContext);
                })
                .doOnTerminate(() -> {
                    PrettyProgressDialog.close();
                })
                .compose(LifecycleTransformers.bindLifecycle(mContext))
                .subscribe(new ResponseObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(String json) {
                        // On success, the list is shown again and the network panel hidden, and
                        // the multi-pay bar appears only in multi mode (143), all before parsing.
                        rlvPay.setVisibility(View.VISIBLE);
                        llNullNetwork.setVisibility(View.GONE);
                        if (payMode == 143) {
                            mRlMultiPay.setVisibility(View.VISIBLE);
                        }
                        // If parsing yields null, the previous payFeeInfos stay as they were and
                        // refreshListView is skipped, with the list view already made visible.
                        ListJson<PayFeeInfo> payFeeInfoListJson = JsonUtils.parseListJson(mContext, json, PayFeeInfo.class, true);
                        if (payFeeInfoListJson != null) {
                            payFeeInfos = payFeeInfoListJson.getObjs();
                            refreshListView();
                        }
                    }
                    @Override
                    public void onFailure(Throwable e) {
                        // Any failure hides the list, the empty panel and the multi-pay bar
                        // together and shows the network panel, whose refresh button re-runs
                        // loadPayList.
                        rlNoData.setVisibility(View.GONE);
                        rlvPay.setVisibility(View.GONE);
                        mRlMultiPay.setVisibility(View.GONE);
                        llNullNetwork.setVisibility(View.VISIBLE);
                    }
                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Mirrors loadElectricList with the same three query values against the water bill endpoint,
     * and handles success and failure the same way.
     */
    private void loadWaterList() {
        Map<String, Object> map = new HashMap<>();
        map.put("siteId", UserInfo.siteId);
        map.put("assetsId", assets.getAssetsId());
        map.put("chargeType", "1");
        RetrofitProvider.getInstance().getRetrofit()
                .create(ApiService.class)
                .getWithQuery(mContext.getString(R.string.url_get_payment_water_list), map)
                .compose(LifecycleTransformers.bindLifecycle(mContext))
                .doOnSubscribe(disposable -> {
                    PrettyProgressDialog.showDialog(mContext);
                })
                .doOnTerminate(() -> {
                    PrettyProgressDialog.close();
                })
                .subscribe(new ResponseObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(String json) {
                        rlvPay.setVisibility(View.VISIBLE);
                        llNullNetwork.setVisibility(View.GONE);
                        if (payMode == 143) {
                            mRlMultiPay.setVisibility(View.VISIBLE);
                        }
                        ListJson<PayFeeInfo> payFeeInfoListJson = JsonUtils.parseListJson(mContext, json, PayFeeInfo.class, true);
                        if (payFeeInfoListJson != null) {
                            payFeeInfos = payFeeInfoListJson.getObjs();
                            refreshListView();
                        }
                    }
                    @Override
                    public void onFailure(Throwable e) {
                        rlNoData.setVisibility(View.GONE);
                        rlvPay.setVisibility(View.GONE);
                        mRlMultiPay.setVisibility(View.GONE);
                        llNullNetwork.setVisibility(View.VISIBLE);

                    }
                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Recomputes the multi-pay bar from every bill's selection flag. Example: selected bills with
     * should_amount "12.5" and "30" give a total of 42.5, shown as 合计：￥42.50, and a button reading
     * 去支付(2).
     */
    private void updateSelectionSummary() {
        double total = 0;
        int selectedCount = 0;
        for (PayFeeInfo info : payFeeInfos) {
            if (info.isSelected()) {
                selectedCount += 1;
                // should_amount is a string parsed for each selected bill, and a value Double
                // cannot parse throws out of this method.
                total += Double.valueOf(info.getShould_amount());
            }
        }

        // A total of zero, whether nothing is selected or every selected amount is 0, hides the
        // price text instead of showing ￥0.00.
        mTvTotalPrice.setVisibility(total > 0 ? View.VISIBLE : View.GONE);
        if (total > 0) {
            mTvTotalPrice.setText(String.format(Locale.CHINA, "合计：￥%.2f", total));
        }
        // With nothing selected, the button falls back to the go_pay string resource.
        mBtnShopCartOperate.setText(selectedCount > 0
                ? String.format(Locale.CHINA, "去支付(%d)", selectedCount)
                : ResourceUtils.getString(R.string.go_pay));


        // The check-all box ends checked only when no bill is unselected, which includes an empty
        // list, since the loop then never clears the flag.
        boolean allSelected = true;
        for(PayFeeInfo info : payFeeInfos) {
            if (!info.isSelected()) {
                allSelected = false;
                break;
            }
        }
        mCbProductsCheckAll.setChecked(allSelected);
    }

    /**
     * 根据类型选择是电费还是水费列表
     */
    private void loadPayList() {
        // Compares the model name with the two literal category names; any other name sends no
        // request and leaves the screen unchanged.
        switch (payModel.getName()) {
            case "电费":
                loadElectricList();
                break;
            case "水费":
                loadWaterList();
                break;
        }
    }


    private void refreshListView() {
        // A null list and an empty list both lead to the empty panel with the pay_null text and
        // the no_account image, and the multi-pay bar is hidden.
        if (payFeeInfos != null && payFeeInfos.size() > 0) {
            rlvPay.setVisibility(View.VISIBLE);
            adapter.setItems(payFeeInfos);
            adapter.notifyDataSetChanged();
            rlNoData.setVisibility(View.GONE);
            // The summary is recomputed here only in multi mode; in single mode the bar is left as
            // it is.
            if (payMode == 143) {
                mRlMultiPay.setVisibility(View.VISIBLE);
                updateSelectionSummary();
            }
        } else {
            rlvPay.setVisibility(View.GONE);
            rlNoData.setVisibility(View.VISIBLE);
            tvCommon.setText(R.string.pay_null);
            ivCommon.setImageResource(R.mipmap.no_account);
            mRlMultiPay.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // setContentView must come before ButterKnife.bind so that the ids exist, and binding must
        // come before any use of title or the other views.
        setContentView(R.layout.activity_life_property_pay);
        ButterKnife.bind(this);      //绑定
        // loadPayList and initAdapter both read payModel's name, so the screen relies on this
        // extra being present, as start supplies it.
        if (getIntent().hasExtra("payModel")) {
            payModel = (PayModel) getIntent().getSerializableExtra("payModel");
            if (!TextUtils.isEmpty(payModel.getName())) {
                title.setMiddleText(payModel.getName());
            }
            // The right text starts as 选择 and is swapped for the cancel string by right().
            title.setRightText("选择");
            title.setRightTextColor(getResources().getColor(R.color.black));
        }
        assets = (Assets) getIntent().getSerializableExtra("assets");
        // The request starts before initAdapter runs; the adapter is used only once a response
        // reaches refreshListView.
        loadPayList();
        initAdapter();
        initListeners();
        //注册事件
        EventBus.getDefault().register(this);
    }

    /**
     * 初始化监听
     */
    private void initListeners() {
        //列表条目的监听
        rlvPay.setOnItemClickListener((adapterView, view, i, l) -> {
            // The tapped bill is fetched from the adapter by position and stamped with the asset's
            // id before either branch uses it.
            PayFeeInfo payFeeInfo = (PayFeeInfo) adapterView.getAdapter().getItem(i);
            payFeeInfo.setZhId(assets.getId());

            switch (payMode) {
                // Single mode opens the pay/confirm screen with type 5 and just this bill.
                case 249:
                    Intent intent = new Intent(mContext, PayOrConfirmInfoActivity.class);
                    intent.putExtra("type", 5);
                    intent.putExtra("payInfo", payFeeInfo);
                    mContext.startActivity(intent);
                    break;
                // Multi mode only flips this bill's selection flag, redraws the rows and
                // recomputes the bar.
                case 143:
                    payFeeInfo.setSelected(!payFeeInfo.isSelected());
                    adapter.notifyDataSetChanged();
                    updateSelectionSummary();
                    break;
            }
        });

        //刷新网络
        btnRrefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LifePropertyPayActivity.this.loadPayList();
            }
        });

        // By the time of the click the checkbox has already toggled, so isChecked gives the new
        // state, which is copied onto every bill before the summary re-derives the box from the
        // bills.
        mCbProductsCheckAll.setOnClickListener(view -> {
            for (PayFeeInfo info : payFeeInfos) {
                info.setSelected(mCbProductsCheckAll.isChecked());
            }
            adapter.notifyDataSetChanged();
            updateSelectionSummary();
        });

        mBtnShopCartOperate.setOnClickListener(view -> {

            // Collects the selected bills in list order; an empty selection shows a message and
            // stops.
            List<PayFeeInfo> bills = new ArrayList<>();
            for (PayFeeInfo info : payFeeInfos) {
                if (info.isSelected()) {
                    bills.add(info);
                }
            }

            if (bills.isEmpty()) {
                showMessage("你还没有选择哦");
                return;
            }
            // Every selected bill must share the first bill's charge_body. For example, values 1,
            // 1, 2 stop at the third bill with a message, and nothing opens.
            int billType = bills.get(0).getCharge_body();
            for (PayFeeInfo info : bills) {
                if (billType != info.getCharge_body()) {
                    showMessage("只可选择物业或置业账单进行缴费");
                    return;
                }
            }

            // Only a non-empty selection with one charge_body reaches the confirm screen, together
            // with the model name and the asset id.
            PropertyPayConfirmActivity.start(mContext, payModel.getName(), bills, null, assets.getId());
        });
        title.setRightViewOnClickListener(v->right(v));

    }

    @Subscribe
    public void onPropertyPayedEvent(PropertyPayedEvent event) {
        // Any non-null event reloads the list payModel names, replacing the bills along with their
        // selection flags.
        if (event != null) {
            reloadData();
        }
    }

    /**
     * Switches between single (249) and multi (143) mode by changing payMode, the adapter's page
     * mode and the title text together. Selection flags already on the bills are left as they are.
     */
    public void right(View view){
        multiSelectMode = !multiSelectMode;
        title.setRightText(multiSelectMode ? getString(R.string.cancel) : "选择");
        payMode = multiSelectMode ? 143 : 249;
        adapter.setPageMode(multiSelectMode ? 143 : 249);
        adapter.notifyDataSetChanged();
        if(payMode == 143){
            // Entering multi mode shows the bar only when bills are loaded; the summary is not
            // recomputed here, so its texts keep their last values.
            mRlMultiPay.setVisibility((payFeeInfos != null && payFeeInfos.size() > 0) ? View.VISIBLE : View.GONE);
        }
        else {
            mRlMultiPay.setVisibility(View.GONE);
        }
    }

    /**
     * Starts false, matching the initial payMode of 249 and the 选择 title text.
     */
    private boolean multiSelectMode;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so this activity receives no events after it
        // is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
