/*
 * Shows the fee items for one asset and one pay item, fetched from the server into a list, and
 * lets the user pay them one at a time or select several and pay together. initView inflates the
 * layout, binds the views and attaches the listeners. initData then sizes the header, creates the
 * adapter over feeInfoList and starts the first fetch. The shared feeInfoList and payMode drive
 * the rest: a fetch fills the list, an item tap either opens a single-payment screen or toggles a
 * selection, and updateTotalPrice rebuilds the sum, the button label and the check-all box from
 * the selection flags. setEditMode switches payMode and the adapter between the two modes.
 */
package com.rensatra.ics.ui.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import app.http.observer.ResponseObserver;
import app.http.client.RetrofitProvider;
import app.http.lifecycle.LifecycleTransformers;

import com.rensatra.ics.domain.Assets;
import com.rensatra.ics.domain.OtherPayFeeInfo;
import com.rensatra.ics.domain.PayModel;
import com.rensatra.ics.domain.UserInfo;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.json.ListJson;
import com.rensatra.ics.ui.activity.AddOrDeleteFamilyActivity;
import com.rensatra.ics.ui.activity.PayOrConfirmInfoActivity;
import com.rensatra.ics.ui.activity.property.PropertyPayConfirmActivity;
import com.rensatra.ics.ui.adapter.OtherPayFeeAdapter;
import com.rensatra.ics.ui.impl.base.BaseView;
import com.rensatra.ics.utils.ActivityNavigator;
import com.rensatra.ics.utils.JsonUtils;
import com.rensatra.ics.utils.viewUtils.DensityUtils;
import com.rensatra.ics.utils.viewUtils.ResourceUtils;
import com.rensatra.ics.utils.viewUtils.ViewHelper;
import com.rensatra.ics.utils.viewUtils.ViewUtils;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * 缴费视图
 */

public class MultiOtherPayView extends BaseView {
    /**
     * Fee items shown in the list. The same list object is given to the adapter and holds the
     * selection flags that the total, check-all and pay-button logic read. Each successful fetch
     * replaces it with the parsed server list.
     */
    private List<OtherPayFeeInfo> feeInfoList;
    /**
     * Created in initViews, so refreshList and setEditMode work only after initData has run.
     */
    private OtherPayFeeAdapter adapter;

    /**
     * Multi-select payment bar. It is made visible only in multi-select mode, and only when the
     * list has items.
     */
    @BindView(R.id.rl_multi_pay)
    RelativeLayout mRlMultiPay;
    @BindView(R.id.ll_location)
    RelativeLayout mLlLocation;
    @BindView(R.id.tv_address)
    TextView mTvAddress;
    @BindView(R.id.tv_edit)
    TextView mTvEdit;
    @BindView(R.id.rl_no_data)
    RelativeLayout rlNoData;
    @BindView(R.id.lv_pay)
    ListView rlvPay;
    @BindView(R.id.tv_common)
    TextView tvCommon;
    @BindView(R.id.iv_common)
    ImageView ivCommon;
    @BindView(R.id.iv_location)
    ImageView mIvLocation;
    /**
     * Retry button; a click refetches through refreshData.
     */
    @BindView(R.id.btn_refresh)
    Button btnRrefresh;
    @BindView(R.id.ll_null_network)
    LinearLayout llNullNetwork;
    @BindView(R.id.tv_total_price)
    TextView mTvTotalPrice;
    @BindView(R.id.tv_hint_select_all)
    TextView mTvHintSelectAll;
    @BindView(R.id.cb_products_check_all)
    CheckBox mCbProductsCheckAll;
    @BindView(R.id.btn_shop_cart_operate)
    Button mBtnShopCartOperate;
    private Context context;
    private Assets assets;
    private PayModel payModel;

    // 249：单项缴费，143：多选缴费
    private int payMode = 249;

    /**
     * The activity is kept as the context. It must be an RxAppCompatActivity, because each fetch
     * casts it to bind the request to its lifecycle.
     */
    public MultiOtherPayView(Activity activity, Assets assets, PayModel payModel) {
        super(activity);
        this.context = activity;
        this.assets = assets;
        this.payModel = payModel;

    }


    /**
     * Fetches the fee items for the current asset and pay item. The progress dialog is closed on
     * completion or error.
     */
    private void loadOtherPayList(){
        // The query is scoped to the logged-in site, the asset and the pay item; chargeType is
        // always sent as the string "1".
        Map<String,Object> params=new HashMap<>();
        params.put("siteId", UserInfo.siteId);
        params.put("assetsId",assets.getAssetsId());
        params.put("chargeType","1");
        params.put("itemId",payModel.getId());
        // The request is bound to the activity lifecycle, and the progress dialog opens when the
        // request is subscribed.
        RetrofitProvider.getInstance().getRetrofit().create(ApiService.class)
                .getWithQuery(context.getString(R.string.url_get_payment_other_list),params)
                .compose(LifecycleTransformers.<ResponseBody>bindLifecycle((RxAppCompatActivity) context))
                .doOnSubscribe(disposable -> PrettyProgressDialog.showDialog(context))
                .doOnTerminate(() -> PrettyProgressDialog.colseDialog())
                .subscribe(new ResponseObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(String json) {
                        rlvPay.setVisibility(View.VISIBLE);
                        llNullNetwork.setVisibility(View.GONE);
                        // In multi-select mode the bar is shown at once; refreshList hides it
                        // again if the parsed list turns out empty.
                        if (payMode == 143) {
                            mRlMultiPay.setVisibility(View.VISIBLE);
                        }
                        ListJson result = JsonUtils.parseListJson(context,json, OtherPayFeeInfo.class, true);
                        // If parsing yields null, feeInfoList and the screen keep their previous
                        // contents.
                        if (result != null) {
                            feeInfoList = result.getObjs();
                            refreshList();
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        // Every content panel is hidden, so only the network-error view stays
                        // visible.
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
     * Rebuilds the total, the pay-button label and the check-all box from the selected items.
     * Example: selecting items of 12.5 and 30 gives totalPrice 42.5, the text 合计：￥42.50 and the
     * button label 去支付(2).
     */
    private void updateTotalPrice() {
        double totalPrice = 0;
        int count = 0;
        for (OtherPayFeeInfo feeInfo : feeInfoList) {
            if (feeInfo.isSelected()) {
                totalPrice += Double.valueOf(feeInfo.getActual_should_amount());
                count++;
            }
        }

        // A zero total hides the price even when some items are selected, for example items whose
        // amount is 0.
        if (totalPrice > 0) {
            mTvTotalPrice.setVisibility(View.VISIBLE);
            String priceText = String.format(Locale.CHINA, "合计：￥%.2f", totalPrice);
            mTvTotalPrice.setText(priceText);
        } else {
            mTvTotalPrice.setVisibility(View.GONE);
        }

        // With nothing selected, the button falls back to the plain go-pay string resource.
        String btnText = count > 0 ? String.format(Locale.CHINA, "去支付(%d)", count) : ResourceUtils.getString(R.string.go_pay);
        mBtnShopCartOperate.setText(btnText);

        //重新判断是否全选
        boolean isAllCheck = true;
        // An empty list leaves isAllCheck true, so the check-all box ends up checked.
        for (OtherPayFeeInfo feeInfo : feeInfoList) {
            if (!feeInfo.isSelected()) {
                isAllCheck = false;
                break;
            }
        }
        mCbProductsCheckAll.setChecked(isAllCheck);
    }


    private void refreshData(){
        // 缴费项目名称不能为空
        payModel.getName().hashCode();
        loadOtherPayList();

    }
    private void initViews() {
        // Starts with an empty list, so the adapter and the selection loops have a non-null list
        // before the first fetch returns.
        feeInfoList = new ArrayList<>();
        // Sizes and margins are given in dp and converted to pixels for the current screen
        // density.
        ViewUtils.setHeight(mRlMultiPay, DensityUtils.dp2px(context, 96));
        ViewHelper.adjust(mRlMultiPay);
        ViewUtils.setTextSize(mTvAddress, ResourceUtils.getInteger(R.integer.text_content_normal_size));
        ViewUtils.setTextSize(mTvEdit, ResourceUtils.getInteger(R.integer.text_content_normal_size));
        ViewUtils.setHeight(mIvLocation, DensityUtils.dp2px(context, 36));
        ViewUtils.setWidth(mIvLocation, DensityUtils.dp2px(context, 36));
        ViewUtils.setMargins(mIvLocation, DensityUtils.dp2px(context, 46), DensityUtils.dp2px(context, 26), DensityUtils.dp2px(context, 20), DensityUtils.dp2px(context, 28));
        ViewUtils.setMargins(mTvEdit, DensityUtils.dp2px(context, 0), DensityUtils.dp2px(context, 26), DensityUtils.dp2px(context, 30), DensityUtils.dp2px(context, 28));
        if (assets!=null){
            mTvAddress.setText(String.format(Locale.CHINA, "%s", assets.getAssetsName()));
        }
        // The adapter is built with the current payMode; later mode changes reach it through
        // setMode in setEditMode.
        adapter = new OtherPayFeeAdapter(context, payModel.getName(), feeInfoList, R.layout.item_pay, payMode);
        rlvPay.setAdapter(adapter);
    }


    private void refreshList() {
        // Null and empty lists are handled the same way: the no-data panel with the empty-payment
        // text and icon replaces the list and the multi-select bar.
        if (feeInfoList != null && feeInfoList.size() > 0) {
            rlvPay.setVisibility(View.VISIBLE);
            adapter.setItems(feeInfoList);
            adapter.notifyDataSetChanged();
            rlNoData.setVisibility(View.GONE);
            if (payMode == 143) {
                mRlMultiPay.setVisibility(View.VISIBLE);
            }
        } else {
            rlvPay.setVisibility(View.GONE);
            rlNoData.setVisibility(View.VISIBLE);
            tvCommon.setText(R.string.pay_null);
            ivCommon.setImageResource(R.mipmap.no_account);
            mRlMultiPay.setVisibility(View.GONE);
        }
    }
    private void bindListeners(){
        mLlLocation.setOnClickListener(view -> {
            if (payMode != 143) {//多选缴费时不允许切换
                ActivityNavigator.startActivity(context, context.getString(R.string.family_management), assets, AddOrDeleteFamilyActivity.class);
            }
        });
        rlvPay.setOnItemClickListener((adapterView, v, i, l) -> {
            OtherPayFeeInfo feeInfo = (OtherPayFeeInfo) adapterView.getAdapter().getItem(i);
            // The asset id is copied onto the tapped item in both modes, so it travels with the
            // item to either payment screen.
            feeInfo.setZhId(assets.getId());
            switch (payMode){
                case 249:
                    // Single mode opens the payment confirmation screen, passing type 6 and the
                    // tapped item as extras.
                    Intent intent = new Intent(context, PayOrConfirmInfoActivity.class);
                    intent.putExtra("type", 6);
                    intent.putExtra("otherPayInfo", feeInfo);
                    context.startActivity(intent);
                    break;
                case 143:
                    // Multi mode only toggles the item's flag; the redraw and the totals update
                    // follow.
                    feeInfo.setSelected(!feeInfo.isSelected());
                    adapter.notifyDataSetChanged();
                    updateTotalPrice();
                    break;
                default:
                    break;
            }

        });
        btnRrefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                refreshData();
            }
        });
        // The click listener runs after the CheckBox has already toggled itself, so isChecked
        // holds the new state, which is copied onto every item.
        mCbProductsCheckAll.setOnClickListener(view -> {
            // 每一项都跟随全选框的状态
            for (OtherPayFeeInfo xlBusinessType : feeInfoList) {
                xlBusinessType.setSelected(mCbProductsCheckAll.isChecked());
            }
            adapter.notifyDataSetChanged();
            // updateTotalPrice then resets the box from the items, which for an empty list means
            // checked.
            updateTotalPrice();
        });

        // Collects the selected items in list order; if none are selected, a toast is shown and no
        // screen opens.
        mBtnShopCartOperate.setOnClickListener(view -> {
            List<OtherPayFeeInfo> infos = new ArrayList<>();
            for (OtherPayFeeInfo info : feeInfoList) {
                if (info.isSelected()) {
                    infos.add(info);
                }
            }
            if (infos.isEmpty()) {
                toast("你还没有选择哦");
                return;
            }
            // Passes the pay item name, the selected items and the asset id to the property pay
            // confirmation screen, with null as the second argument.
            PropertyPayConfirmActivity.start(context,payModel.getName(),null,infos,assets.getId());
        });
    }
    @Override
    public void initData() {
        super.initData();
        initViews();
        refreshData();
    }

    /**
     * Switches to multi-select mode for true and to single mode for false. It needs the adapter,
     * so call it only after initData. Selection flags stay as they are when the mode changes.
     */
    public void setEditMode(boolean editMode) {
        payMode= editMode ? 143 : 249;
        adapter.setMode(editMode ? 143 : 249);
        adapter.notifyDataSetChanged();
        // The edit label is hidden in multi-select mode.
        mTvEdit.setVisibility(payMode == 143 ? View.GONE : View.VISIBLE);
        if (payMode == 143) {
            if (feeInfoList != null&&feeInfoList.size()>0) {
                mRlMultiPay.setVisibility(View.VISIBLE);
            }else {
                mRlMultiPay.setVisibility(View.GONE);
            }
        }else {
            mRlMultiPay.setVisibility(View.GONE);
        }
    }

    @Override
    public View initView() {
        // Binding must come before bindListeners, which attaches handlers to the bound fields.
        View view = ResourceUtils.inflate(R.layout.item_property_pay);
        ButterKnife.bind(this, view);
        bindListeners();
        return view;
    }

    /**
     * Refetches the list for the same asset and pay item when called from outside this view.
     */
    public void reload() {
        refreshData();
    }
}
