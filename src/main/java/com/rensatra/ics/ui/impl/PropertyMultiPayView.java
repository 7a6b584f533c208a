/*
 * Lists an asset's water or electricity fees, chosen by the pay model's name, and lets the user
 * pay one item or several at once. initView inflates the layout, binds views and wires the
 * listeners; initData then builds the list and adapter and starts the load, so setEditMode, which
 * uses the adapter, works only after initData. Each successful load replaces payFeeList, the list
 * that the adapter, totals and listeners all read. viewMode makes an item tap either open a
 * single-item pay screen (249) or toggle a selection (143). In 143 the bottom bar shows the total,
 * select-all and a button that sends every selected item to the confirm screen. A failed request
 * shows the no-network panel, whose refresh button loads again.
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
import app.http.client.RetrofitProvider;
import app.http.observer.ResponseObserver;
import app.http.lifecycle.LifecycleTransformers;

import com.rensatra.ics.domain.Assets;
import com.rensatra.ics.domain.PayFeeInfo;
import com.rensatra.ics.domain.PayModel;
import com.rensatra.ics.domain.UserInfo;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.json.ListJson;
import com.rensatra.ics.ui.activity.AddOrDeleteFamilyActivity;
import com.rensatra.ics.ui.activity.PayOrConfirmInfoActivity;
import com.rensatra.ics.ui.activity.property.PropertyPayConfirmActivity;
import com.rensatra.ics.ui.adapter.PayFeeAdapter;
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

/*******************
 * 添加了家庭户号的时候展示不同的物业页面
 ********************************************************************/
public class PropertyMultiPayView extends BaseView {

    @BindView(R.id.iv_location)
    ImageView mIvLocation;//小区的最前边的定位图标
    @BindView(R.id.ll_location)
    RelativeLayout mLlLocation;//父布局
    @BindView(R.id.tv_address)
    TextView mTvAddress;//地址header
    @BindView(R.id.tv_edit)
    TextView mTvEdit;//编辑状态下的编辑
    @BindView(R.id.lv_pay)
    ListView rlvPay;
    @BindView(R.id.tv_common)
    TextView tvCommon;
    @BindView(R.id.rl_no_data)
    RelativeLayout rlNoData;
    @BindView(R.id.iv_common)
    ImageView ivCommon;
    @BindView(R.id.btn_refresh)
    Button btnRrefresh;
    @BindView(R.id.ll_null_network)
    LinearLayout llNullNetwork;//没有网络置灰
    @BindView(R.id.rl_multi_pay)
    RelativeLayout mRlMultiPay;//编辑状态下新出现的一排提示文字和支付按钮
    @BindView(R.id.cb_products_check_all)
    CheckBox mCbProductsCheckAll;//checkbox:全选
    @BindView(R.id.tv_total_price)
    TextView mTvTotalPrice;//合计缴费金额
    @BindView(R.id.tv_hint_select_all)
    TextView mTvHintSelectAll;
    @BindView(R.id.btn_shop_cart_operate)
    Button mBtnShopCartOperate;//前往支付

    /**
     * The hosting activity; the loaders cast it to RxAppCompatActivity, so any other activity type
     * throws ClassCastException when a load starts.
     */
    private Context context;
    /**
     * Empty after setupViews and replaced by each successful load; every handler reads whichever
     * list is current.
     */
    private List<PayFeeInfo> payFeeList;
    private Assets assets;
    private PayModel payModel;
    /**
     * Created in setupViews, so null before initData.
     */
    private PayFeeAdapter adapter;
    // 当前页面模式：143 为编辑模式，249 为普通模式
    private int viewMode = 249;

    /**
     * assets and payModel are kept as given; loading, taps and paying all dereference them.
     */
    public PropertyMultiPayView(Activity activity, Assets assets, PayModel payModel) {
        super(activity);
        this.context = activity;
        this.assets = assets;
        this.payModel = payModel;
    }

    /**
     * Requests the electricity fee list for the current site and asset with chargeType "1". The
     * progress dialog opens on subscribe and closes on completion or error.
     */
    private void loadElectricList() {
        // Query parameters: current site, this asset and charge type "1".
        Map<String, Object> params = new HashMap<>();
        params.put("siteId", UserInfo.siteId);
        params.put("assetsId", assets.getAssetsId());
        params.put("chargeType", "1");
        // The progress dialog opens when the request is subscribed and closes on success or error;
        // the request is bound to the activity's lifecycle.
        RetrofitProvider.getInstance().getRetrofit().create(ApiService.class)
                .getWithQuery(context.getString(R.string.url_get_payment_electric_list), params)
                .doOnSubscribe(disposable -> PrettyProgressDialog.showDialog(context))
                .doOnTerminate(PrettyProgressDialog::close)
                .compose(LifecycleTransformers.bindLifecycle((RxAppCompatActivity) context))
                .subscribe(new ResponseObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(String result) {
                        // Any reply hides the no-network panel and shows the list, and in edit
                        // mode brings the bottom bar back, before the body is parsed.
                        rlvPay.setVisibility(View.VISIBLE);
                        llNullNetwork.setVisibility(View.GONE);
                        if (viewMode == 143) {
                            mRlMultiPay.setVisibility(View.VISIBLE);
                        }
                        // When parsing gives null, payFeeList and the adapter keep their previous
                        // contents.
                        ListJson listJson = JsonUtils.parseListJson(context, result, PayFeeInfo.class, true);
                        if (listJson != null) {
                            payFeeList = listJson.getObjs();
                            showPayList();
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        // On error the list, empty state and bottom bar are hidden and only the
                        // no-network panel shows; its refresh button reruns loadByPayType.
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
     * Same query and reply handling as loadElectricList, but with the water-fee address; here the
     * lifecycle binding is applied before the dialog hooks.
     */
    private void loadWaterList() {
        Map<String, Object> params = new HashMap<>();
        params.put("siteId", UserInfo.siteId);
        params.put("assetsId", assets.getAssetsId());
        params.put("chargeType", "1");
        RetrofitProvider.getInstance().getRetrofit().create(ApiService.class)
                .getWithQuery(context.getString(R.string.url_get_payment_water_list), params)
                .compose(LifecycleTransformers.bindLifecycle((RxAppCompatActivity) context))
                .doOnSubscribe(disposable -> PrettyProgressDialog.showDialog(context))
                .doOnTerminate(PrettyProgressDialog::close)
                .subscribe(new ResponseObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(String result) {
                        rlvPay.setVisibility(View.VISIBLE);
                        llNullNetwork.setVisibility(View.GONE);
                        if (viewMode == 143) {
                            mRlMultiPay.setVisibility(View.VISIBLE);
                        }
                        ListJson listJson = JsonUtils.parseListJson(context, result, PayFeeInfo.class, true);
                        if (listJson != null) {
                            payFeeList = listJson.getObjs();
                            showPayList();
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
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
     * 统计已选项的合计金额与数量，并同步全选状态
     */
    private void updateTotal() {
        // Sums should_amount over selected items and counts them. For example, two selected items
        // of "12.5" and "30" give "合计：￥42.50" and "去支付(2)". A selected item with a null or
        // non-numeric amount makes Double.valueOf throw.
        double totalPrice = 0;
        int count = 0;
        for (PayFeeInfo propertyFee : payFeeList) {
            if (propertyFee.isSelected()) {
                totalPrice += Double.valueOf(propertyFee.getShould_amount());
                count++;
            }
        }
        boolean selectedAll = true;
        // The total line shows only for a positive sum, so selected items adding up to 0 hide it
        // while the button still counts them.
        if (totalPrice > 0) {
            mTvTotalPrice.setVisibility(View.VISIBLE);
            mTvTotalPrice.setText(String.format(Locale.CHINA, "合计：￥%.2f", totalPrice));
        } else {
            mTvTotalPrice.setVisibility(View.GONE);
        }

        mBtnShopCartOperate.setText(count > 0 ? String.format(Locale.CHINA, "去支付(%d)", count) : ResourceUtils.getString(R.string.go_pay));

        // Select-all ends up checked only when no item is unselected, so an empty list leaves it
        // checked.
        for (PayFeeInfo propertyFee : payFeeList) {
            if (!propertyFee.isSelected()) {
                selectedAll = false;
                break;
            }
        }
        mCbProductsCheckAll.setChecked(selectedAll);
    }

    private void loadByPayType() {
        // Only "水费" and "电费" start a load; any other name leaves the list as it is, and a null
        // name throws NullPointerException.
        switch (payModel.getName()) {
            case "水费":
                loadWaterList();
                break;
            case "电费":
                loadElectricList();
                break;
            default:
                break;
        }
    }

    private void setupViews() {
        // A fresh empty list lets updateTotal and the listeners iterate safely before the first
        // load returns.
        payFeeList = new ArrayList<>();
        ViewUtils.setHeight(mRlMultiPay, DensityUtils.dp2px(context, 96f));
        ViewHelper.adjust(mRlMultiPay);
        ViewUtils.setTextSize(mTvAddress, ResourceUtils.getInteger(R.integer.text_content_normal_size));
        ViewUtils.setTextSize(mTvEdit, ResourceUtils.getInteger(R.integer.text_content_normal_size));
        ViewUtils.setHeight(mIvLocation, DensityUtils.dp2px(context, 36f));
        ViewUtils.setWidth(mIvLocation, DensityUtils.dp2px(context, 36f));
        ViewUtils.setMargins(mIvLocation, DensityUtils.dp2px(context, 46f), DensityUtils.dp2px(context, 26f), DensityUtils.dp2px(context, 20f), DensityUtils.dp2px(context, 28f));
        ViewUtils.setMargins(mTvEdit, DensityUtils.dp2px(context, 0), DensityUtils.dp2px(context, 26f), DensityUtils.dp2px(context, 30f), DensityUtils.dp2px(context, 28f));
        if (assets != null)
            mTvAddress.setText(String.format(Locale.CHINA, "%s", assets.getAssetsName()));
        // The adapter starts with the current viewMode and this same list object; later loads hand
        // it the new list through setItems.
        adapter = new PayFeeAdapter(context, payModel.getName(), payFeeList, R.layout.item_pay, viewMode);
        rlvPay.setAdapter(adapter);
    }

    private void showPayList() {
        // A null or empty result shows the no-account empty state and hides the bottom bar in
        // either mode.
        if (payFeeList != null && payFeeList.size() > 0) {
            rlvPay.setVisibility(View.VISIBLE);
            adapter.setItems(payFeeList);
            adapter.notifyDataSetChanged();
            rlNoData.setVisibility(View.GONE);
            if (viewMode == 143) {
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

    private void bindListeners() {
        //地址选择
        mLlLocation.setOnClickListener(v -> {
            // 当前为编辑模式，不处理
            if (viewMode != 143) {
                // Opens family management for this asset, titled from the string resource.
                ActivityNavigator.startActivity(context, context.getString(R.string.family_management), assets, AddOrDeleteFamilyActivity.class);
            }
        });

        rlvPay.setOnItemClickListener((parent, view, position, id) -> {
            // The tapped item gets the asset's id before either mode uses it.
            PayFeeInfo info = (PayFeeInfo) parent.getAdapter().getItem(position);
            info.setZhId(assets.getId());
            switch (viewMode) {
                case 143:
                    // Edit mode: flip the item's selection, redraw, then recompute the total and
                    // select-all.
                    info.setSelected(!info.isSelected());
                    adapter.notifyDataSetChanged();
                    updateTotal();
                    break;
                case 249:
                    // Normal mode: open the single pay screen with type 5 and this item.
                    Intent intent = new Intent(context, PayOrConfirmInfoActivity.class);
                    intent.putExtra("type", 5);
                    intent.putExtra("payInfo", info);
                    context.startActivity(intent);
                    break;
                default:
                    break;
            }

        });
        //重新加载
        btnRrefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadByPayType();
            }
        });
        //全选
        mCbProductsCheckAll.setOnClickListener(view -> {
            // A checkbox toggles before its click listener runs, so isChecked is already the new
            // state, and it is applied to every item.
            for (PayFeeInfo propertyFeeInfo : payFeeList)
                propertyFeeInfo.setSelected(mCbProductsCheckAll.isChecked());
            adapter.notifyDataSetChanged();
            updateTotal();
        });
        //去支付
        mBtnShopCartOperate.setOnClickListener(view -> {
            // Collects the selected items in list order.
            List<PayFeeInfo> pays = new ArrayList<>();
            for (PayFeeInfo propertyFeeInfo : payFeeList) {
                if (propertyFeeInfo.isSelected()) {
                    pays.add(propertyFeeInfo);
                }
            }

            // With nothing selected, only a toast appears.
            if (pays.isEmpty()) {
                showToast("你还没有选择哦");
            } else {
                PropertyPayConfirmActivity.start(context, payModel.getName(), pays, null, assets.getId());
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        setupViews();
        loadByPayType();
    }

    /**
     * 判断是否为多户多缴界面
     */
    public void setEditMode(boolean isEdit) {
        // Needs the adapter from setupViews, so call it after initData; this view and the adapter
        // get the same mode value.
        this.viewMode = isEdit ? 143 : 249;
        adapter.setPageMode(isEdit ? 143 : 249);
        adapter.notifyDataSetChanged();
        // The edit label is hidden in edit mode and shown otherwise.
        mTvEdit.setVisibility(this.viewMode == 143 ? View.GONE : View.VISIBLE);
        //编辑态的时候显示数据
        if (viewMode == 143 && payFeeList != null && payFeeList.size() > 0) {
            mRlMultiPay.setVisibility(View.VISIBLE);
        } else {
            mRlMultiPay.setVisibility(View.GONE);
        }
    }

    /**
     * Reloads the current fee type; a successful reply replaces payFeeList.
     */
    public void refresh() {
        loadByPayType();
    }

    @Override
    public View initView() {
        // Each call inflates a new layout and rebinds the views and listeners, with no caching.
        View view = ResourceUtils.inflate(R.layout.item_property_pay);
        ButterKnife.bind(this, view);
        bindListeners();
        return view;
    }
}
