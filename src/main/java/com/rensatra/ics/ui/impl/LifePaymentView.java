/*
 * Shows one asset's life-payment screen: a grid of payable items plus property and ownership fee
 * summaries, then drives a multi-page payment dialog. initData builds the grid and starts
 * loadSumList, whose response fills sumAssetsList and the summary texts. Tapping a summary row
 * calls selectChargeBody, which sets selectedTotal, fills the shared assetsPayments request and
 * narrows the grid to that body's items. The pay button then hands assetsPayments and
 * selectedTotal to the PayPresenter singleton in showPayDialog. createView must bind the views
 * before initData touches them.
 */
package com.rensatra.ics.ui.impl;

import android.app.Activity;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.http.ui.PrettyProgressDialog;
import app.http.client.RetrofitProvider;
import app.http.lifecycle.LifecycleTransformers;

import com.rensatra.ics.domain.Assets;
import com.rensatra.ics.domain.AssetsPaymentList;
import com.rensatra.ics.domain.AssetsPayments;
import com.rensatra.ics.domain.MyPurse;
import com.rensatra.ics.domain.PayModel;
import com.rensatra.ics.domain.SumAssets;
import com.rensatra.ics.domain.SumAssetsList;
import com.rensatra.ics.domain.UserInfo;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.json.ListJson;
import com.rensatra.ics.ui.activity.lifePayment.LifeOtherPayActivity;
import com.rensatra.ics.ui.activity.lifePayment.LifePaymentDetailActivity;
import com.rensatra.ics.ui.activity.lifePayment.LifePropertyPayActivity;
import com.rensatra.ics.ui.activity.lifePayment.PayItemAdapter;
import com.rensatra.ics.ui.impl.base.BaseView;
import com.rensatra.ics.ui.view.payment.PayCallback;
import com.rensatra.ics.ui.view.payment.PayConfirmDialog;
import com.rensatra.ics.ui.view.payment.PayPresenter;
import com.rensatra.ics.ui.view.payment.PayWayView;
import com.rensatra.ics.ui.view.payment.CommonPayDialog;
import com.rensatra.ics.ui.view.payment.PasswordInputDialog;
import com.rensatra.ics.utils.common.StringUtils;
import com.rensatra.ics.utils.NumberUtils;
import com.rensatra.ics.utils.JsonUtils;
import com.rensatra.ics.utils.viewUtils.ResourceUtils;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Retrofit;

import app.http.api.ApiService;
import app.http.observer.ResponseObserver;

/**
 * Describe:生活缴费界面
 */

public class LifePaymentView extends BaseView {

    /**
     * Host screen: used for inflation context, starting activities, the lifecycle cast in
     * loadSumList and finish() after payment.
     */
    private Activity activity;

    @BindView(R.id.rv_pay_cost_select) RecyclerView mRvPayCostSelect;

    private Assets assets;

    /**
     * Full item list; refreshPayModels restores the grid to it when nothing is selected.
     */
    private List<PayModel> payModels;

    private PayItemAdapter adapter;

    @BindView(R.id.property_group) Group propertyGroup;

    @BindView(R.id.owner_group) Group ownerGroup;

    @BindView(R.id.mPropertyRB) CheckBox mPropertyRB;

    @BindView(R.id.mOwnerShipRB) CheckBox mOwnerShipRB;

    @BindView(R.id.mBtnPropertyDetail) Button mBtnPropertyDetail;

    @BindView(R.id.mBtnOwnerShipDetail) Button mBtnOwnerShipDetail;

    @BindView(R.id.mTvOwnerShip) TextView mTvOwnerShip;

    @BindView(R.id.mTvPropertyDetail) TextView mTvPropertyDetail;

    @BindView(R.id.mTvProperty) TextView mTvProperty;

    @BindView(R.id.mTvOwnerShipDetail) TextView mTvOwnerShipDetail;

    @BindView(R.id.mConstraintProperty) ConstraintLayout mConstraintProperty;

    @BindView(R.id.mConstraintOwnerShip) ConstraintLayout mConstraintOwnerShip;

    @BindView(R.id.mBtnPay) Button mBtnPay;

    @BindView(R.id.mTvPay) TextView mTvPay;

    /**
     * Server summary, one entry per charge body; stays null until a non-empty response arrives,
     * and the detail buttons and selectChargeBody handle that null case.
     */
    private List<SumAssets> sumAssetsList;

    /**
     * Filtered subset handed to the adapter while a charge body is selected; cleared and refilled
     * in place on each refresh.
     */
    private List<PayModel> selectedPayModels = new ArrayList<>();

    /**
     * Empty or null means nothing is selected, which blocks the pay button.
     */
    private String selectedType;//选中的费用类型

    /**
     * Set only by selectChargeBody; the pay button rejects zero, and the amount is passed to the
     * presenter and the confirm page as a string.
     */
    private double selectedTotal;

    /**
     * Request body sent to the presenter; rebuilt by fillPaymentRequest each time a charge body is
     * selected.
     */
    private AssetsPayments assetsPayments;

    private CommonPayDialog dialog;

    /**
     * Confirm page, kept so the other pages' callbacks can navigate back to it with bindPage.
     */
    private PayConfirmDialog dialogConfig;

    /**
     * The span starts at 4 because "合计：" is 3 chars and "￥" sits at index 3, so only the amount is
     * coloured; if NumberUtils gives "12.50" for 12.5, the text is 9 chars and chars 4 to 9 turn
     * red.
     */
    private SpannableStringBuilder buildTotalText(double total) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append("合计：").append("￥").append(String.format(Locale.CHINA, "%s", NumberUtils.format("#0.00", total)));
        int length = spannableStringBuilder.toString().length();
        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#ff3d10")), 4, length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return spannableStringBuilder;
    }

    /**
     * Only stores the arguments; the purse is read later for the balance shown on the pay-way
     * page.
     */
    public LifePaymentView(Activity activity, Assets assets, List<PayModel> payModels, MyPurse purse) {
        super(activity);
        this.activity = activity;
        this.assets = assets;
        this.payModels = payModels;
        this.purse = purse;

    }

    /**
     * The adapter must exist before bindListeners, which registers its item click listener; both
     * groups start hidden until a checkbox is checked.
     */
    @Override public void initData() {
        super.initData();
        assetsPayments = new AssetsPayments();
        adapter = new PayItemAdapter(activity);
        adapter.setPayModels(payModels);
        adapter.notifyDataSetChanged();
        // Three fixed columns, scrolling vertically.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 3, GridLayoutManager.VERTICAL, false);
        mRvPayCostSelect.setLayoutManager(gridLayoutManager);
        mRvPayCostSelect.setAdapter(adapter);
        loadSumList();
        propertyGroup.setVisibility(View.GONE);
        ownerGroup.setVisibility(View.GONE);

        bindListeners();
    }

    private MyPurse purse;

    /**
     * 填充请求的参数
     */
    private void fillPaymentRequest(SumAssets sumAssets, int chargeBody) {
        assetsPayments.setSiteId(UserInfo.siteId);
        assetsPayments.setChargeBody(chargeBody);
        if (assetsPayments.getAssetsPaymentList() != null) {
            assetsPayments.getAssetsPaymentList().clear();
        }
        List<AssetsPaymentList> assetsPaymentLists = new ArrayList<>();
        for (int i = 0; i < sumAssets.getList().size(); i++) {
            SumAssetsList sumAssetsList = (SumAssetsList) sumAssets.getList().get(i);
            AssetsPaymentList assetsPaymentList = new AssetsPaymentList();
            assetsPaymentList.setMoney(sumAssetsList.getShould_amount() + "");
            String shouldDate = sumAssetsList.getShould_date();
            // Cuts at the last '-', so a year-month-day string becomes year-month; a date with no
            // '-' makes substring throw.
            String month = shouldDate.substring(0, shouldDate.lastIndexOf("-"));
            assetsPaymentList.setMonth(month);
            assetsPaymentList.setReceivableId(sumAssetsList.getReceivable_id());
            assetsPaymentList.setZhId(assets.getId().toString());
            assetsPaymentList.setChargeBody(chargeBody);
            assetsPaymentLists.add(assetsPaymentList);
        }
        // The request total comes from the summary's own total, not from summing the lines.
        assetsPayments.setSumMoney(sumAssets.getTotalMoney());
        assetsPayments.setAssetsPaymentList(assetsPaymentLists);
    }

    /**
     * 物业费用、置业费用汇总展示
     */
    private void showAssetsSummary(List<SumAssets> sumAssets) {
        for (SumAssets sumAsset : sumAssets) {
            if (sumAsset.getChargeBodyType() == 1) {//物业
                String payItemNames = "待缴：";
                List<SumAssets.Payments> payments = sumAsset.getPayments();
                for (SumAssets.Payments payment : payments) {
                    payItemNames += payment.getItemName() + "，";
                }
                // "待缴：" is 3 chars. With no items the label stays 3 chars and gets "暂无"; up to 10
                // chars only the trailing comma is dropped; above 10 it is cut to 8 chars plus
                // "等", e.g. items 水费, 电费, 燃气费 give 13 chars and become "待缴：水费，电费等".
                if (payItemNames.length() > 10) {
                    String name = payItemNames.substring(0, payItemNames.length() - 1);
                    payItemNames = name.substring(0, 8) + "等";
                } else {
                    if (payItemNames.length() == 3) {
                        payItemNames += "暂无";
                    } else {
                        payItemNames = payItemNames.substring(0, payItemNames.length() - 1);
                    }
                }
                mTvProperty.setText(payItemNames);
                // Kept so the row tap can show this total without searching the list again.
                propertyMoney = sumAsset.getTotalMoney();
                String format = NumberUtils.format("#.##", sumAsset.getTotalMoney());
                String total = String.format(Locale.CHINA, "合计：￥%s元", format);
                format = String.format(Locale.CHINA, "已选：%d项缴费 %s", sumAsset.getCount(), total);
                mTvPropertyDetail.setText(format);
            } else {//置业
                String payItemNames = "待缴：";
                List<SumAssets.Payments> payments = sumAsset.getPayments();
                for (SumAssets.Payments payment : payments) {
                    payItemNames += payment.getItemName() + "，";
                }
                if (payItemNames.length() > 10) {
                    String name = payItemNames.substring(0, payItemNames.length() - 1);
                    payItemNames = name.substring(0, 8) + "等";
                } else {
                    if (payItemNames.length() == 3) {
                        payItemNames += "暂无";
                    } else {
                        payItemNames = payItemNames.substring(0, payItemNames.length() - 1);
                    }
                }
                mTvOwnerShip.setText(payItemNames);
                ownerShipMoney = sumAsset.getTotalMoney();
                String format = NumberUtils.format("#.##", sumAsset.getTotalMoney());
                String total = String.format(Locale.CHINA, "合计：￥%s元", format);
                format = String.format(Locale.CHINA, "已选：%d项缴费 %s", sumAsset.getCount(), total);
                mTvOwnerShipDetail.setText(format);
            }
        }
    }

    /**
     * Asks for charge type "1" for the current site and asset; a null parse result or an empty
     * list leaves the earlier summary and labels unchanged, and failures are ignored.
     */
    private void loadSumList() {
        Map map = new HashMap<>();
        map.put("siteId", UserInfo.siteId);
        map.put("assetsId", assets.getAssetsId());
        map.put("chargeType", "1");
        Retrofit defaultRetrofit = RetrofitProvider.getInstance().createDefaultRetrofit();
        ApiService apiService = defaultRetrofit.create(ApiService.class);

        // The cast requires the host activity to be an RxAppCompatActivity. The progress dialog
        // opens on subscribe and is closed on completion or error.
        apiService.getWithQuery(activity.getString(R.string.url_get_sumlist_app), map)
            .compose(LifecycleTransformers.bindLifecycle((RxAppCompatActivity) activity))
            .doOnSubscribe(disposable -> {
                PrettyProgressDialog.showDialog(activity);
            })
            .doOnTerminate(PrettyProgressDialog::close)
            .subscribe(new ResponseObserver<ResponseBody>() {
                @Override public void onSuccess(String strBody) {
                    ListJson listJson = JsonUtils.parseListJson(activity, strBody, SumAssets.class, true);
                    if (listJson == null) {
                        return;
                    }
                    List<SumAssets> objs = listJson.getObjs();
                    if (objs != null && objs.size() > 0) {
                        sumAssetsList = objs;
                        showAssetsSummary(sumAssetsList);
                    }
                }

                @Override public void onFailure(Throwable e) {

                }

                @Override public void onComplete() {

                }
            });
    }

    private void bindListeners() {
        // The two checkbox listeners keep the choices exclusive: checking one shows its group and
        // unchecks the other, and that uncheck hides the other group through its own listener.
        mPropertyRB.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                propertyGroup.setVisibility(View.VISIBLE);
                ownerGroup.setVisibility(View.GONE);
                mOwnerShipRB.setChecked(false);
            } else {
                propertyGroup.setVisibility(View.GONE);
            }
        });
        mOwnerShipRB.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                propertyGroup.setVisibility(View.GONE);
                ownerGroup.setVisibility(View.VISIBLE);
                mPropertyRB.setChecked(false);
            } else {
                ownerGroup.setVisibility(View.GONE);
            }
        });
        // A tap on a checked row clears the selection, resets the total text to 0 and restores the
        // full grid; a tap on an unchecked row selects it, computes selectedTotal and shows the
        // summary's stored total.
        mConstraintOwnerShip.setOnClickListener(v -> {
            if (mOwnerShipRB.isChecked()) {
                mOwnerShipRB.setChecked(false);
                selectedType = "";
                mTvPay.setText(buildTotalText(0));
                refreshPayModels(null, false);
            } else {
                selectedType = "置业缴费";
                selectChargeBody(2);
                //缴费合计
                mTvPay.setText(buildTotalText(ownerShipMoney));
                mOwnerShipRB.setChecked(true);
                mPropertyRB.setChecked(false);
            }

        });
        mConstraintProperty.setOnClickListener(v -> {
            if (mPropertyRB.isChecked()) {
                mPropertyRB.setChecked(false);
                selectedType = "";
                mTvPay.setText(buildTotalText(0));
                refreshPayModels(null, false);
            } else {
                selectChargeBody(1);
                selectedType = "物业缴费";
                //缴费合计
                mTvPay.setText(buildTotalText(propertyMoney));
                mPropertyRB.setChecked(true);
                mOwnerShipRB.setChecked(false);

            }
        });

        // Uses the last summary entry of type 2; with no summary loaded or no such entry it only
        // shows a message.
        mBtnOwnerShipDetail.setOnClickListener(v -> {
            SumAssets sumAssets = null;
            if (sumAssetsList != null)
                for (SumAssets assets : sumAssetsList) {
                    if (assets.getChargeBodyType() == 2) {
                        sumAssets = assets;
                    }
                }
            if (sumAssets == null) {
                showMessage("暂无缴费信息明细");
                return;
            }
            LifePaymentDetailActivity.start(activity, "置业缴费单", sumAssets);
        });
        mBtnPropertyDetail.setOnClickListener(v -> {
            SumAssets sumAssets = null;
            if (sumAssetsList != null)
                for (SumAssets assets : sumAssetsList) {
                    if (assets.getChargeBodyType() == 1) {
                        sumAssets = assets;
                    }
                }
            if (sumAssets == null) {
                showMessage("暂无缴费信息明细");
                return;
            }
            LifePaymentDetailActivity.start(activity, "物业缴费单", sumAssets);
        });
        adapter.setOnItemClickListener((view, pos, model) -> {
            // Water and electricity items open one payment screen; every other item opens the
            // general one.
            if (TextUtils.equals(model.getName(), "水费") || TextUtils.equals(model.getName(), "电费")) {
                LifePropertyPayActivity.start(activity, model, assets);
            } else {
                LifeOtherPayActivity.start(activity, model, assets);
            }

        });
        mBtnPay.setOnClickListener(v -> {
            // Both checks must pass: a type chosen and a nonzero total computed by
            // selectChargeBody.
            if (StringUtils.isEmpty(selectedType)) {
                showMessage("请选择物业缴费或置业缴费");
                return;
            }
            if (selectedTotal == 0) {
                showMessage("暂无待缴费用");
                return;
            }
            showPayDialog();//缴费弹框
        });
    }

    /**
     * With null payments and isSelected false the full list comes back. Otherwise the grid shows
     * the items whose names match a payment's item name, which is empty when payments is null; a
     * name matched by two payments is added twice.
     */
    private void refreshPayModels(List<SumAssets.Payments> payments, boolean isSelected) {
        selectedPayModels.clear();
        if (payments != null || isSelected) {
            if (payments != null) {
                for (PayModel payModel : payModels) {
                    for (SumAssets.Payments payment : payments) {
                        if (TextUtils.equals(payment.getItemName(), payModel.getName())) {
                            selectedPayModels.add(payModel);
                        }
                    }
                }
            }
            adapter.setPayModels(selectedPayModels);
            adapter.notifyDataSetChanged();
        } else {
            adapter.setPayModels(payModels);
            adapter.notifyDataSetChanged();
        }
    }

    //物业、置业缴费合计
    double propertyMoney = 0;
    double ownerShipMoney = 0;

    /**
     * Each entry of the given type rebuilds the request, filters the grid and sets the total. A
     * missing summary, no matching entry or a zero total all end with an empty grid and
     * selectedTotal 0, which the pay button rejects.
     */
    private void selectChargeBody(int chargeBodyType) {
        selectedTotal = 0;
        if (sumAssetsList == null) {
            refreshPayModels(null, true);
            return;
        }
        for (SumAssets sumAssets : sumAssetsList) {
            if (sumAssets.getChargeBodyType() == chargeBodyType) {
                fillPaymentRequest(sumAssets, chargeBodyType);

                refreshPayModels(sumAssets.getPayments(), true);
                selectedTotal = sumAssets.getTotalMoney();
            }
        }
        if (selectedTotal == 0) {
            refreshPayModels(null, true);
        }
    }

    @Override public View createView() {
        View inflate = ResourceUtils.inflate(R.layout.item_life_payment);
        ButterKnife.bind(this, inflate);
        return inflate;
    }

    /**
     * 缴费
     */
    public void showPayDialog() {
        // A shared singleton, so every setter below overwrites what an earlier dialog left.
        PayPresenter presenter = PayPresenter.getInstance();
        presenter.setPayType("type_different_property_multi");
        presenter.setActivity(activity);
        presenter.setAssetsPayments(assetsPayments);
        presenter.setPrice(selectedTotal + "");
        presenter.setCallback(new PayCallback() {
            @Override
            public void onClose() {
                if (dialog != null) if (dialog.isShowing()) dialog.dismiss();
                activity.finish();
            }

            @Override
            public void onAction(int actionName) {
                if (actionName == 2) {
                    dialog.bindPage(dialogConfig);
                }
            }

            @Override
            public void onError(String msg) {
                showMessage(msg);
            }
        });
        // The cast picks the List<String> overload of setIds.
        presenter.setIds((List<String>) null);

        PayConfirmDialog.PayConfirmDialogBuilder builder = new PayConfirmDialog.PayConfirmDialogBuilder(activity);
        builder.setCancelable(false);
        builder.setAmount(selectedTotal + "");
        builder.setOrderInfo(selectedType);
        builder.setConfirmListener(presenter);
        PayWayView.Builder payBuilder = new PayWayView.Builder(activity);
        payBuilder.setAmount(NumberUtils.format("#0.00", purse.getBalance()));
        // Passes true only when the balance is strictly above the selected total; equal amounts
        // give false.
        payBuilder.setCancelable(purse.getBalance() > selectedTotal);
        // Maps the chosen label to a local index and then to a channel code; a label outside the
        // five cases leaves style at -1, so no channel is set, though the label is still shown on
        // the confirm page.
        payBuilder.setPayWayListener(payStyle -> {
            final int _ali_pay = 0;
            final int _we_chat = 1;
            final int _cloud_pay = 2;
            final int _dragon_pay = 3;
            final int _cash_cloud_pay = 4;
            int style = -1;
            switch (payStyle) {
                case "支付宝":
                    style = _ali_pay;
                    break;
                case "微信支付":
                    style = _we_chat;
                    break;
                case "云闪付":
                    style = _cloud_pay;
                    break;
                case "龙支付":
                    style = _dragon_pay;
                    break;
                case "振华币":
                    style = _cash_cloud_pay;
                    break;
            }
            String payWay;
            switch (style) {
                case _ali_pay:// 支付宝
                    payWay = "39";
                    presenter.setPayChannel(payWay);
                    break;
                case _we_chat:// 微信支付
                    payWay = "40";
                    presenter.setPayChannel(payWay);
                    break;
                case _cloud_pay:// 云闪付
                    payWay = "44";
                    presenter.setPayChannel(payWay);
                    break;
                case _dragon_pay:// 龙支付
                    payWay = "45";
                    presenter.setPayChannel(payWay);
                    break;
                case _cash_cloud_pay:// 振华币
                    payWay = "41";
                    presenter.setPayChannel(payWay);
                    break;
            }
            builder.setPayWay(payStyle);
        });
        payBuilder.setCallback(new PayCallback() {
            @Override
            public void onClose() {

            }

            @Override
            public void onAction(int actionName) {
                if (actionName == 2) {
                    dialog.bindPage(dialogConfig);
                }
            }

            @Override
            public void onError(String msg) {

            }
        });
        PayWayView payWayView = payBuilder.build();

        PasswordInputDialog.PasswordInputDialogBuilder passwordBuilder = new PasswordInputDialog.PasswordInputDialogBuilder(activity);

        passwordBuilder.setPayWayListener(new PayCallback() {
            @Override
            public void onClose() {
                if (dialog != null && dialog.isShowing()) dialog.dismiss();
                activity.finish();
            }

            @Override
            public void onAction(int actionName) {

            }

            @Override
            public void onError(String msg) {
                showMessage(msg);
            }
        });
        passwordBuilder.setRomEnabled(true);
        passwordBuilder.setListener(presenter);
        PasswordInputDialog passwordDialog = passwordBuilder.build();

        builder.setPayWayListener(new PayCallback() {
            @Override
            public void onClose() {
                if (dialog != null && dialog.isShowing()) dialog.dismiss();
            }

            @Override
            public void onAction(int actionName) {
                if (actionName == 1) {
                    dialog.bindPage(payWayView);
                } else {
                    dialog.bindPage(passwordDialog);
                }
            }

            @Override
            public void onError(String msg) {
                showMessage(msg);
            }
        });

        // The confirm page is built only after its listener is set, and becomes the dialog's first
        // page.
        dialogConfig = builder.build();
        dialog = new CommonPayDialog(activity, R.style.custom_dialog2);
        dialog.bind(activity, dialogConfig, dialog);
        dialog.setCallback(new PayCallback() {
            @Override
            public void onClose() {
                if (dialog != null && dialog.isShowing()) dialog.dismiss();
            }

            @Override
            public void onAction(int actionName) {
                if (actionName == 1) {
                    dialog.dismiss();
                } else {
                    dialog.bindPage(dialogConfig);
                }
            }

            @Override
            public void onError(String msg) {
                showMessage(msg);
            }
        });
        // Docks the dialog at the bottom, full width and 75% of the screen height, e.g. 1440 px on
        // a 1920 px screen.
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialogAnim);
        Display display = activity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = display.getWidth();
        lp.height = (int) ((double) display.getHeight() * 0.75);
        window.setAttributes(lp);
        dialog.show();
    }

}
