/*
 * Fetches the fees owed for one asset and payment item, then lets the user pay one fee directly or
 * select several and pay them together. onCreate reads the PayModel and Assets extras, starts the
 * fetch, builds the adapter and wires the listeners. A fetched list goes to showPayList, which
 * fills the adapter and, in multi-select mode, the summary bar. The title bar's right text
 * switches payMode between the two modes. The list is fetched again from the refresh button after
 * a network failure and whenever a PropertyPayedEvent is posted.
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
import app.http.observer.ResponseObserver;
import app.http.lifecycle.LifecycleTransformers;

import com.rensatra.ics.domain.Assets;
import com.rensatra.ics.domain.OtherPayFeeInfo;
import com.rensatra.ics.domain.PayModel;
import com.rensatra.ics.domain.UserInfo;
import com.rensatra.ics.eventBus.PropertyPayedEvent;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.json.ListJson;
import com.rensatra.ics.ui.activity.BaseActivity.BaseActivity;
import com.rensatra.ics.ui.activity.PayOrConfirmInfoActivity;
import com.rensatra.ics.ui.activity.property.PropertyPayConfirmActivity;
import com.rensatra.ics.ui.adapter.OtherPayFeeAdapter;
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

/**
 * 其它缴费
 */
public class LifeOtherPayActivity extends BaseActivity {

    @BindView(R.id.rl_no_data)
    RelativeLayout rlNoData;
    @BindView(R.id.lv_pay)
    ListView rlvPay;
    @BindView(R.id.iv_common)
    ImageView ivCommon;

    @BindView(R.id.rl_multi_pay)
    RelativeLayout mRlMultiPay;
    @BindView(R.id.cb_products_check_all)
    CheckBox mCbProductsCheckAll;
    @BindView(R.id.tv_hint_select_all)
    TextView mTvHintSelectAll;
    @BindView(R.id.tv_total_price)
    TextView mTvTotalPrice;
    @BindView(R.id.btn_shop_cart_operate)
    Button mBtnShopCartOperate;

    @BindView(R.id.title_bar)
    TitleBar title;
    @BindView(R.id.tv_common)
    TextView tvCommon;

    @BindView(R.id.ll_null_network)
    LinearLayout llNullNetwork;
    @BindView(R.id.btn_refresh)
    Button btnRrefresh;

    /**
     * Created in initTitleBar and refilled by showPayList with otherPayFees.
     */
    private OtherPayFeeAdapter adapter;
    /**
     * Holds the last fee list from the server and stays null until a response parses. The
     * selection, summary and pay routines all read it.
     */
    private List<OtherPayFeeInfo> otherPayFees;
    private PayModel payModel;
    private Assets assets;
    /**
     * Mirrors payMode: true while multi-select is on, and flipped only by right.
     */
    private boolean multiSelect;
    // 249: single payment, 143: multi-select payment
    private int payMode = 249;

    /**
     * Loads the fee list for the current site, assets and payment item, with chargeType fixed to
     * "1". Needs assets and payModel already taken from the intent. The progress dialog opens on
     * subscribe and closes on completion or error, and the request is tied to the activity lifecycle.
     */
    private void isWindowTranslucent() {
        Map<String, Object> map = new HashMap<>();
        map.put("siteId", UserInfo.siteId);
        map.put("assetsId", assets.getAssetsId());
        map.put("chargeType", "1");
        map.put("itemId", payModel.getId());


        // doOnTerminate closes the progress dialog on both success and error, so onComplete has
        // nothing to clean up.
        RetrofitProvider.getInstance().getRetrofit().create(ApiService.class).getWithQuery(activity.getString(R.string.url_get_payment_other_list), map)
                .compose(LifecycleTransformers.bindLifecycle(activity))
                .doOnSubscribe(disposable -> PrettyProgressDialog.showDialog(activity))
                .doOnTerminate(PrettyProgressDialog::close).subscribe(new ResponseObserver<ResponseBody>() {
            @Override
            public void onSuccess(String result) {
                rlvPay.setVisibility(View.VISIBLE);
                llNullNetwork.setVisibility(View.GONE);
                // The multi bar is shown before parsing, and showPayList hides it again if the
                // list turns out empty.
                if (payMode == 143) {
                    mRlMultiPay.setVisibility(View.VISIBLE);
                }
                ListJson json = JsonUtils.parseListJson(activity, result, OtherPayFeeInfo.class, true);
                // If parsing yields null, otherPayFees and the visible list keep their previous
                // state.
                if (json != null) {
                    otherPayFees = json.getObjs();
                    showPayList();
                }
            }

            @Override
            public void onFailure(Throwable e) {
                // On failure every content view is hidden and only the network panel stays, whose
                // refresh button calls reload.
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
     * Recomputes the multi-select bar from the selection flags: it sums should_amount for each
     * selected fee, counts those fees, and sets the check-all box. For selected amounts "12.50"
     * and "7.5", the total reads 合计：￥20.00 and the button reads 去支付(2). With nothing selected, the
     * total is hidden and the button shows the go_pay string.
     */
    private void updateSummary() {
        int count = 0;
        double totalPrice = 0;
        for (OtherPayFeeInfo model : otherPayFees) {
            if (model.isSelected()) {
                // Amounts are strings parsed as doubles, so a non-numeric amount throws
                // NumberFormatException here.
                totalPrice += Double.valueOf(model.getShould_amount());
                count++;
            }
        }

        // A total of zero hides the line, even when zero-amount fees are selected.
        if (totalPrice > 0) {
            mTvTotalPrice.setVisibility(View.VISIBLE);
            mTvTotalPrice.setText(String.format(Locale.CHINA, "合计：￥%.2f", totalPrice));
        } else {
            mTvTotalPrice.setVisibility(View.GONE);
        }

        mBtnShopCartOperate.setText(count > 0 ? String.format(Locale.CHINA, "去支付(%d)", count) : ResourceUtils.getString(R.string.go_pay));

        // Starts true, so an empty list leaves the check-all box checked.
        boolean isAllSelect = true;
        for (OtherPayFeeInfo model : otherPayFees) {
            if (!model.isSelected()) {
                isAllSelect = false;
                break;//只要不是全部选中就不是"全选"
            }
        }
        mCbProductsCheckAll.setChecked(isAllSelect);
    }

    private void reload() {
        isWindowTranslucent();
    }

    /**
     * Shows the list when it has items and otherwise shows the empty panel with the pay_null text
     * and icon. The summary is updated only in multi-select mode.
     */
    private void showPayList() {
        if (otherPayFees != null && otherPayFees.size() > 0) {
            rlvPay.setVisibility(View.VISIBLE);
            adapter.setItems(otherPayFees);
            adapter.notifyDataSetChanged();
            rlNoData.setVisibility(View.GONE);
            if (payMode == 143) {
                mRlMultiPay.setVisibility(View.VISIBLE);
                updateSummary();
            }
        } else {
            rlvPay.setVisibility(View.GONE);
            rlNoData.setVisibility(View.VISIBLE);
            tvCommon.setText(R.string.pay_null);
            ivCommon.setImageResource(R.mipmap.no_account);
            mRlMultiPay.setVisibility(View.GONE);
        }
    }

    private void bindListeners() {
        // Each tapped fee gets the asset id as its zhId before either mode acts on it.
        rlvPay.setOnItemClickListener((parent, clickedView, position, id) -> {
            OtherPayFeeInfo info = (OtherPayFeeInfo) parent.getAdapter().getItem(position);
            info.setZhId(assets.getId());
            switch (payMode) {
                case 249://单独缴费
                    Intent intent = new Intent(activity, PayOrConfirmInfoActivity.class);
                    intent.putExtra("type", 6);
                    intent.putExtra("otherPayInfo", info);
                    activity.startActivity(intent);
                    break;
                case 143://多选缴费
                    // In multi-select mode a tap only flips the selection and refreshes the
                    // summary; nothing is paid until the pay button is pressed.
                    info.setSelected(!info.isSelected());
                    adapter.notifyDataSetChanged();
                    updateSummary();
                    break;
            }

        });
        btnRrefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reload();
            }
        });
        // The box has already toggled by the time onClick runs, so every fee copies its new
        // checked state.
        mCbProductsCheckAll.setOnClickListener(v -> {
            for (OtherPayFeeInfo model : otherPayFees) {
                model.setSelected(mCbProductsCheckAll.isChecked());
            }
            adapter.notifyDataSetChanged();

            updateSummary();
        });

        // Collects the selected fees and opens PropertyPayConfirmActivity only if at least one is
        // chosen and all of them share one charge_body value.
        mBtnShopCartOperate.setOnClickListener(v -> {
            List<OtherPayFeeInfo> list = new ArrayList<>();
            for (OtherPayFeeInfo model : otherPayFees) {
                if (model.isSelected()) {
                    list.add(model);
                }
            }
            if (list.isEmpty()) {
                showToast("你还没有选择哦");
                return;
            }

            int item_type = list.get(0).getCharge_body();
            // Compares each fee's charge_body with the first one's. For values 1, 1, 2, the third
            // shows a toast and stops the payment.
            for (OtherPayFeeInfo info : list) {
                if (item_type != info.getCharge_body()) {
                    showToast("只可选择物业或置业账单进行缴费");
                    return;
                }
            }
            PropertyPayConfirmActivity.start(activity, payModel.getName(), null, list, assets.getId());
        });

        title.setRightViewOnClickListener(v -> right(v));
    }

    /**
     * The extra keys must match those onCreate reads back.
     */
    public static void start(Context context, PayModel payModel, Assets assets) {
        context.startActivity(new Intent(context, LifeOtherPayActivity.class).putExtra("payModel", payModel)
                .putExtra("assets", assets));
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        // Needs payModel already read in onCreate, because the adapter takes its name along with
        // the current payMode.
        adapter = new OtherPayFeeAdapter(activity, payModel.getName(), otherPayFees, R.layout.item_pay, payMode);
        rlvPay.setAdapter(adapter);
    }


    /**
     * Fetches the fee list again; onPropertyPayedEvent calls this.
     */
    public void unlockScreenOrientation() {
        reload();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_life_property_pay);
        ButterKnife.bind(this);

        // Without a payModel extra, the title keeps its defaults and payModel stays null.
        if (getIntent().hasExtra("payModel")) {
            payModel = (PayModel) getIntent().getSerializableExtra("payModel");
            if (!TextUtils.isEmpty(payModel.getName())) {
                title.setMiddleText(payModel.getName());
            }
            title.setRightText("选择");
            title.setRightTextColor(getResources().getColor(R.color.black));
        }
        assets = (Assets) getIntent().getSerializableExtra("assets");
        // The fetch starts here, before initTitleBar creates the adapter that showPayList later
        // fills.
        reload();
        initTitleBar();
        bindListeners();
        // Registering here pairs with the unregister call in onDestroy, so events stop reaching
        // the activity once it is destroyed.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onPropertyPayedEvent(PropertyPayedEvent event) {
        // A null event is ignored, and any other event triggers a fresh fetch.
        if (event == null) {
            return;
        }
        unlockScreenOrientation();
    }

    /**
     * Toggles between single (249) and multi-select (143) payment, updating the right text,
     * payMode and the adapter's mode together. The fees keep their selected flags. The multi bar
     * shows only in multi-select mode with a non-empty list.
     */
    public void right(View view) {
        multiSelect = !multiSelect;
        titleBar.setRightText(multiSelect ? getString(R.string.cancel) : "选择");

        payMode = multiSelect ? 143 : 249;
        adapter.setMode(multiSelect ? 143 : 249);
        adapter.notifyDataSetChanged();

        if (payMode == 143 && otherPayFees != null && otherPayFees.size() > 0) {
            mRlMultiPay.setVisibility(View.VISIBLE);
        } else {
            mRlMultiPay.setVisibility(View.GONE);
        }
    }
}
