/*
 * Shows the checkout screen for cart items handed over in the launching intent. It totals them
 * with any delivery fee and submits the order either through an online payment dialog or as a
 * cash-on-delivery form post. onCreate binds views, reads the carts and computes payAmount, then
 * loads receipt addresses from the server; onRestart repeats that load so addresses created or
 * edited elsewhere appear. selectedAddress, receiptAddresses, onlinePay and payAmount are shared
 * state that the address, pay-way and submit handlers read and write. For online payment the order
 * parameters go to the shared PayPresenter, and a bottom-sheet CommonPayDialog switches between
 * confirm, pay-way and password pages.
 */
package com.rensatra.ics.ui.activity.shop.order;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.http.ui.PrettyProgressDialog;
import app.http.api.ApiService;
import app.http.client.RetrofitProvider;
import app.http.observer.ResponseObserver;
import app.http.lifecycle.LifecycleTransformers;
import com.rensatra.ics.utils.common.DeviceUtils;

import com.rensatra.ics.domain.OrderInfo;
import com.rensatra.ics.domain.ReceiptAddress;
import com.rensatra.ics.domain.ShopCart;
import com.rensatra.ics.domain.ShopCartInfo;
import com.rensatra.ics.domain.TransFeeInfo;
import com.rensatra.ics.domain.UserInfo;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.json.ListJson;
import com.rensatra.ics.json.NormalJson;
import com.rensatra.ics.ui.activity.AddOrEditReceiptAddressActivity;
import com.rensatra.ics.ui.activity.AddressWaterOderActivity;
import com.rensatra.ics.ui.activity.BaseActivity.BaseActivity;
import com.rensatra.ics.ui.activity.main.MainActivity;
import com.rensatra.ics.ui.activity.shop.ShopCartManager;
import com.rensatra.ics.ui.view.SettingItemView;
import com.rensatra.ics.ui.view.TitleBar;
import com.rensatra.ics.ui.view.alertView.AlertView;
import com.rensatra.ics.ui.view.alertView.OnAlertItemClickListener;
import com.rensatra.ics.ui.view.payment.PayCallback;
import com.rensatra.ics.ui.view.payment.CommonPayDialog;
import com.rensatra.ics.ui.view.payment.PayPresenter;
import com.rensatra.ics.ui.view.payment.PayConfirmDialog;
import com.rensatra.ics.ui.view.payment.PasswordInputDialog;
import com.rensatra.ics.ui.view.payment.PayWayView;
import com.rensatra.ics.ui.view.recyclerView.layoutManager.ScrollLinearLayoutManager;
import com.rensatra.ics.utils.ClickUtils;
import com.rensatra.ics.utils.JsonUtils;
import com.rensatra.ics.utils.LogUtils;
import com.rensatra.ics.utils.NumberUtils;
import com.rensatra.ics.utils.ScreenAdapter;
import com.rensatra.ics.utils.ToastUtils;
import com.rensatra.ics.utils.viewUtils.DensityUtils;
import com.rensatra.ics.utils.viewUtils.ResourceUtils;
import com.rensatra.ics.utils.viewUtils.ViewHelper;
import com.rensatra.ics.utils.viewUtils.ViewUtils;
import com.rensatra.ics.ui.view.recycler.decoration.ColorDividerDecoration;
import com.rensatra.statusframelayout.StatusFrameLayout;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * 创建订单
 */


public class PlaceOrderActivity extends BaseActivity implements View.OnClickListener, OnAlertItemClickListener {

    /**
     * Labels of the selectable payment ways. showPaymentDialog matches the label reported by
     * PayWayView against these to pick the channel code for PayPresenter, so only labels equal to
     * one of them change the channel.
     */
    private static final String PAYTYPE_WEIXIN = "微信支付";
    private static final String PAYTYPE_YUNSF = "云闪付";
    private static final String PAYTYPE_ALIPAY = "支付宝";
    private static final String PAYTYPE_LONGPAY = "龙支付";
    private static final String PAYTYPE_ZHENHUA = "振华币";
    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.stv_order_order_address)
    SettingItemView mStvOrderOrderAddress;
    @BindView(R.id.rv_order_products_list)
    RecyclerView mRvOrderProductsList;
    @BindView(R.id.stv_order_order_sum)
    SettingItemView mStvOrderOrderSum;
    @BindView(R.id.stv_order_order_trans_fee)
    SettingItemView mStvOrderOrderTransFee;
    @BindView(R.id.tv_total_price)
    TextView mTvTotalPrice;
    @BindView(R.id.stv_order_order_pay_way)
    SettingItemView mStvOrderOrderPayWay;
    @BindView(R.id.ll_order_info)
    LinearLayout mLlOrderInfo;
    @BindView(R.id.rl_submit_order)
    RelativeLayout rlSubmitOrder;
    @BindView(R.id.btn_submit_order)
    Button mBtnSubmitOrder;
    @BindView(R.id.stv_order_order_phone)
    SettingItemView mStvOrderOrderPhone;
    @BindView(R.id.edit_phone)
    EditText editPhone;
    @BindView(R.id.ll_phone)
    LinearLayout llPhone;
    @BindView(R.id.root)
    StatusFrameLayout mRoot;

    private PlaceOrderAdapter adapter;
    private AlertView alertView;
    private List<ShopCart> shopCarts;
    private ShopCartManager shopCartManager;
    private boolean onlinePay = true; // true: 在线支付, false: 货到（现金）支付
    /**
     * Amount to charge, set only by refreshOrderSummary as the checked cart total plus any
     * delivery fee; both submit paths send it as the price.
     */
    private double payAmount;
    /**
     * Null until loadReceiptAddresses succeeds. Both submit paths refuse to proceed while it is
     * null or empty, and onClick uses it to choose between the address picker and the
     * create-address screen.
     */
    private List<ReceiptAddress> receiptAddresses;
    /**
     * Its id is sent as receiverId. It is kept across reloads by id in refreshSelectedAddress and
     * replaced by the picker result in onActivityResult.
     */
    private ReceiptAddress selectedAddress;
    private Context context;
    /**
     * Rebuilt on every showPaymentDialog call; the payment callbacks switch its pages and dismiss
     * it.
     */
    private CommonPayDialog payDialog;
    /**
     * Confirm page built in showPaymentDialog. The dialog starts on it, and callbacks return to it
     * when they report step 2.
     */
    private PayConfirmDialog payDialogInfo;

    // 加载收货地址列表
    private void loadReceiptAddresses() {
        // Fetches the site's addresses with a query GET. The progress dialog shows on subscribe
        // and closes on terminate, and the lifecycle transformer ties the request to this
        // activity. Failures do nothing, so the previous list and selection stay as they were.
        Map<String, Object> params = new HashMap<>();
        params.put("siteId", UserInfo.siteId);
        ApiService apiService = RetrofitProvider.getInstance().createDefaultRetrofit().create(ApiService.class);
        apiService.getWithQuery(getString(R.string.url_receipt_address_list), params)
                .compose(LifecycleTransformers.bindLifecycle(this))
                .doOnSubscribe(disposable -> PrettyProgressDialog.showDialog(context))
                .doOnTerminate(() -> PrettyProgressDialog.close())
                .subscribe(new ResponseObserver<ResponseBody>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSuccess(String json) {
                        // A null parse result changes nothing. A null or empty list clears
                        // selectedAddress and shows the add-address hint, so a later submit is
                        // refused with a toast.
                        ListJson listJson = JsonUtils.parseListJson(context, json, ReceiptAddress.class, true);
                        if (listJson != null) {
                            receiptAddresses = listJson.getObjs();
                            if (receiptAddresses != null && receiptAddresses.size() > 0) {
                                // 已设置收货地址
                                if (selectedAddress != null) {
                                    // An address chosen earlier, for example from the picker, is
                                    // matched again by id against the fresh list so edits to it
                                    // show up; with none chosen, the default is picked.
                                    refreshSelectedAddress();
                                } else {
                                    chooseDefaultAddress();
                                }
                            } else {
                                // 未设置收货地址
                                mStvOrderOrderAddress.setHint(getString(R.string.add_receipt_address));
                                mStvOrderOrderPhone.setHint("");
                                selectedAddress = null;
                            }

                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {

                    }
                });

    }

    // 获取收货地址，选择收货地址，选择默认收货地址
    private void chooseDefaultAddress() {
        // Shows the address row and hides the separate phone row, then selects the first address
        // flagged by isChoose. Precondition: receiptAddresses is non-empty, which both callers
        // ensure, so the fallback to index 0 cannot go out of range.
        mStvOrderOrderAddress.setVisibility(View.VISIBLE);
        mStvOrderOrderPhone.setVisibility(View.GONE);
        boolean defaultAddressExist = false;
        for (ReceiptAddress receiptAddress : receiptAddresses) {
            if (receiptAddress.isChoose()) {
                selectedAddress = receiptAddress;
                fillAddressInfo();
                defaultAddressExist = true;
                break;
            }
        }
        // Example: with three addresses and none flagged, the first one in the server's order
        // becomes the selection.
        if (!defaultAddressExist) {
            // 获取一个默认收货地址
            selectedAddress = receiptAddresses.get(0);
            fillAddressInfo();
        }
    }

    // 初始化订单数据
    private void refreshOrderSummary() {
        // Needs adapter and shopCartManager set first, so initData calls it only after creating
        // both. With no carts passed in, the screen shows the empty status and payAmount stays 0.
        if (shopCarts != null) {
            adapter.setCartList(shopCarts);
            mRvOrderProductsList.setAdapter(adapter);

            // The content status is set when there is cart data, and the empty status below when
            // there is none.
            mRoot.setStatus(StatusFrameLayout.STATUS_CONTENT);
            // get total price
            double total = shopCartManager.getCheckedTotal(shopCarts);
            // show sum price
            mStvOrderOrderSum.setHint(String.format(Locale.CHINA, "￥%s", NumberUtils.format("#0.00", total)));
            // show trans fee
            TransFeeInfo transFee = shopCartManager.getTransFee();
            // The fee row shows only when a fee config exists and both its status and deliverable
            // flags are true; otherwise the row is hidden and no fee is added.
            if (transFee != null && transFee.isStatus() && transFee.isDeliveryable()) {
                mStvOrderOrderTransFee.setVisibility(View.VISIBLE);

                // Free delivery needs both the threshold reached and full-cut support. Example:
                // goods of 120 with threshold 99 and price 10 give payAmount 120; goods of 80 give
                // 80 + 10 = 90 and the fee hint "￥ 10.00".
                if (total >= transFee.getFullcutCondition() && transFee.isSupportFullcut()) {
                    // fullcut
                    payAmount = total;
                    mStvOrderOrderTransFee.setHint(String.format(Locale.CHINA, "%s", "免运费"));
                } else {
                    mStvOrderOrderTransFee.setHint(String.format(Locale.CHINA, "￥ %s", NumberUtils.format("#0.00", transFee.getPrice())));
                    total += transFee.getPrice();
                    payAmount = total;
                }
            } else {
                mStvOrderOrderTransFee.setVisibility(View.GONE);
                payAmount = total;
            }
            // show total price
            mTvTotalPrice.setText(shopCartManager.formatTotal(payAmount, false));
        } else {
            // order summary is null
            mRoot.setStatus(StatusFrameLayout.STATUS_EMPTY);
        }

    }

    // 提交[在线支付]订单
    private void submitOnlineOrder() {
        // 收货地址为空
        if (receiptAddresses == null || receiptAddresses.size() < 1) {
            // show dialog
            showToast(getString(R.string.receipt_address_is_null), 1);
            // Both checks return before any parameters are built, so no payment dialog opens
            // without an address.
            return;
        }
        // 选择收货地址
        if (selectedAddress == null) {
            showToast(getString(R.string.please_select_receipt_address), 1);
            return;
        }
        // 接口请求
        Map<String, Object> params = new HashMap<>();
        // Unlike submitCashOrder, nothing is posted here. The params are handed to PayPresenter
        // through showPaymentDialog, and this path puts paymentMethodId 1.
        params.put("siteId", UserInfo.siteId);
        params.put("paymentMethodId", 1);
        List<KeyValue> list = new ArrayList<KeyValue>();
        // Each cart becomes a productId/count pair; a ShopCart can be assigned to ShopCartInfo
        // because it is a subtype. The whole list is sent as one JSON string under productItems.
        for (ShopCart shopCart : shopCarts) {
            ShopCartInfo shopCartInfo = shopCart;
            KeyValue pi = new KeyValue(shopCartInfo.getId(), shopCartInfo.getCount());
            list.add(pi);
        }
        params.put("productItems", JsonUtils.toJsonWithNulls(list));

        // Rounds to two decimals with US symbols so the separator is always a dot and
        // Double.valueOf can parse the text under any device locale. Example: payAmount 90.0 gives
        // "90.00", then 90.0, and the dialog gets the text "90.0".
        String roundedText = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US)).format(payAmount);
        LogUtils.log(roundedText);
        Double roundedAmount = Double.valueOf(roundedText);
        LogUtils.log(roundedAmount);
        params.put("price", roundedAmount);
        params.put("modelId", DeviceUtils.getModelId());

        params.put("receiverId", selectedAddress.getId());
        // The phone is sent only when the field is non-empty; fillAddressInfo prefills it from the
        // address, and the user may change it.
        if (!TextUtils.isEmpty(editPhone.getText().toString())) {
            params.put("phone", editPhone.getText().toString());
        }
        showPaymentDialog("订单支付", String.valueOf(roundedAmount), params);
    }

    /**
     * Requires selectedAddress to be non-null. It writes the address into the row hint and the
     * address's phone into editPhone, replacing any number the user typed.
     */
    private void fillAddressInfo() {
        mStvOrderOrderAddress.setHint(selectedAddress.getAddress());
        editPhone.setText(selectedAddress.getTel());
    }

    /**
     * Submit clicks go through onClick, where a fast-click check decides whether submit runs.
     */
    private void bindClickListeners() {
        mStvOrderOrderAddress.setOnClickListener(this);
        mStvOrderOrderPayWay.setOnClickListener(this);
        mBtnSubmitOrder.setOnClickListener(this);
    }

    private void submitCashOrder() {
        // 收货地址为空
        if (receiptAddresses == null || receiptAddresses.size() < 1) {
            // show dialog
            showToast(getString(R.string.receipt_address_is_null), 1);
            return;
        }
        // 选择收货地址
        if (selectedAddress == null) {
            showToast(getString(R.string.please_select_receipt_address), 1);
            return;
        }
        // Disables the button before posting so repeated taps cannot send a second order while
        // this one is pending; onComplete and onFailure turn it back on.
        setSubmitEnabled(false);
        Map<String, Object> params = new HashMap<>();
        params.put("siteId", UserInfo.siteId);
        // Cash path: paymentMethodId "2" and the unrounded payAmount go in one form POST to the
        // order-create URL.
        params.put("paymentMethodId", "2");
        params.put("modelId", DeviceUtils.getModelId());
        // 产品列表信息
        List<KeyValue> list = new ArrayList<KeyValue>();
        for (ShopCart shopCart : shopCarts) {
            ShopCartInfo shopCartInfo = shopCart;
            KeyValue pi = new KeyValue(shopCartInfo.getId(), shopCartInfo.getCount());
            list.add(pi);
        }
        if (!TextUtils.isEmpty(editPhone.getText().toString())) {
            params.put("phone", editPhone.getText().toString());
        }
        params.put("productItems", JsonUtils.toJsonWithNulls(list));
        params.put("price", payAmount);
        params.put("receiverId", selectedAddress.getId());
        ApiService apiService = RetrofitProvider.getInstance().createDefaultRetrofit().create(ApiService.class);
        apiService.postForm(getString(R.string.url_order_create_v1), params)
                .compose(LifecycleTransformers.bindLifecycle(this))
                .doOnSubscribe(disposable -> PrettyProgressDialog.showDialog(context))
                .doOnTerminate(PrettyProgressDialog::close)
                .subscribe(new ResponseObserver<ResponseBody>() {
                    @Override
                    public void onComplete() {
                        setSubmitEnabled(true);
                    }

                    @Override
                    public void onSuccess(String json) {
                        // Success needs a non-null order object. Then a toast confirms it, the
                        // ordered carts are removed from the cart manager, and MainActivity is
                        // started; a null object shows nothing.
                        NormalJson normalJson = JsonUtils.parseNormalJsonQuiet(context, json, OrderInfo.class, true);
                        if (normalJson != null) {
                            OrderInfo o = (OrderInfo) normalJson.getObj();
                            if (o != null) {
                                ToastUtils.getInstance().show(context, getString(R.string.buyer_had_order));
                                // 从购物车中移除已下单的商品
                                shopCartManager.removeCarts(shopCarts);
                                // 回到主页面
                                Intent intent = new Intent(context, MainActivity.class);
                                startActivity(intent);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        setSubmitEnabled(true);
                    }
                });
    }

    // 控制提交，防重复提交
    public void setSubmitEnabled(boolean enabled) {
        mBtnSubmitOrder.setEnabled(enabled);
    }

    // 点击提交订单按钮
    public void submit(View v) {
        // onlinePay starts as true, so without a pay-way choice the online flow runs.
        if (onlinePay) {
            submitOnlineOrder();
        } else {
            submitCashOrder();
        }
    }

    @Override
    public Resources getResources() {
        // Re-applies ScreenAdapter's design width of 750 on each call before returning the
        // resources, so each lookup through this activity gets them after that adjustment.
        Resources resources = super.getResources();
        ScreenAdapter.setDesignWidth(resources, 750);
        return resources;
    }

    // 刷新选中的收货地址信息
    private void refreshSelectedAddress() {
        // Precondition: receiptAddresses is non-empty and selectedAddress is non-null, as the
        // caller in loadReceiptAddresses checks. A match by id swaps in the fresh object, so
        // changes to address or phone appear.
        for (ReceiptAddress receiptAddress : receiptAddresses) {
            // When nothing matches, the default address is chosen again.
            if (receiptAddress.getId().equals(selectedAddress.getId())) {
                selectedAddress = receiptAddress;
                fillAddressInfo();
                return;
            }
        }
        chooseDefaultAddress();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2 pairs with the picker started in onClick. The result must carry a
        // ReceiptAddress under "receiptAddress", which replaces the selection and prefills the
        // phone.
        if (resultCode == RESULT_OK) {
            if (requestCode == 2) {
                selectedAddress = (ReceiptAddress) data.getSerializableExtra("receiptAddress");
                fillAddressInfo();
            }
        }
    }

    /**
     * Entry point for this screen; initData reads the list back under the same "products" key.
     */
    public static void start(Context context, ArrayList<ShopCart> shopCarts) {
        Intent intent = new Intent(context, PlaceOrderActivity.class);
        intent.putExtra("products", shopCarts);
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open pay-way sheet; the activity handles back only when no sheet is
        // showing.
        if (alertView != null && alertView.isShowing())
            alertView.dismiss();
        else
            super.onBackPressed();
    }

    /**
     * Builds the online payment flow and shows it, and returns at once when price is empty. The
     * presenter's own callback removes the ordered carts and finishes the activity when it closes.
     */
    private void showPaymentDialog(String title, String price, Map<String, Object> params) {
        if (TextUtils.isEmpty(price)) {
            return;
        }
        // PayPresenter is a shared instance, so each call sets its type, activity, params,
        // callback and price again.
        PayPresenter presenter = PayPresenter.getInstance();
        presenter.setPayType("type_product");
        presenter.setActivity(this);
        presenter.setParams(params);
        presenter.setCallback(new PayCallback() {
            @Override
            public void onClose() {
                if (payDialog != null && payDialog.isShowing()) {
                    payDialog.dismiss();
                }
                // 从购物车中移除已下单的商品
                shopCartManager.removeCarts(shopCarts);
                finish();
            }

            @Override
            public void onAction(int nextStep) {
                if (nextStep == 2) {
                    payDialog.bindPage(payDialogInfo);
                }
            }

            @Override
            public void onError(String error) {
                showError(error);
            }
        });
        presenter.setPrice(price);
        // Confirm page: it cannot be cancelled, shows the amount and title, and hands its confirm
        // action to the presenter.
        PayConfirmDialog.PayConfirmDialogBuilder confirmBuilder = new PayConfirmDialog.PayConfirmDialogBuilder(this);
        confirmBuilder.setCancelable(false);
        confirmBuilder.setAmount(price);
        confirmBuilder.setOrderInfo(title);

        confirmBuilder.setConfirmListener(presenter);
        PayWayView.Builder payWayViewBuilder = new PayWayView.Builder(context);
        payWayViewBuilder.setAmount(price);
        // Maps the chosen label to a channel code on the presenter and shows the label on the
        // confirm page; a label not among the five constants leaves the channel unchanged.
        payWayViewBuilder.setPayWayListener(payWay -> {
            switch (payWay) {
                case PAYTYPE_ZHENHUA:
                    presenter.setPayChannel("41");
                    break;
                case PAYTYPE_ALIPAY:
                    presenter.setPayChannel("39");
                    break;
                case PAYTYPE_WEIXIN:
                    presenter.setPayChannel("40");
                    break;
                case PAYTYPE_LONGPAY:
                    presenter.setPayChannel("45");
                    break;
                case PAYTYPE_YUNSF:
                    presenter.setPayChannel("44");
                    break;
            }
            confirmBuilder.setPayWay(payWay);
        });
        payWayViewBuilder.setCallback(new PayCallback() {
            @Override
            public void onClose() {
            }

            @Override
            public void onAction(int nextStep) {
                // Step 2 from the pay-way page returns to the confirm page.
                if (nextStep == 2) {
                    payDialog.bindPage(payDialogInfo);
                }
            }

            @Override
            public void onError(String error) {

            }
        });
        PayWayView payWayView = payWayViewBuilder.build();
        // Password page: it gets the presenter as listener and the amount as a float parsed from
        // price. Closing it dismisses the dialog and finishes the activity, without the cart
        // removal done in the presenter callback.
        PasswordInputDialog.PasswordInputDialogBuilder passwordInputDialogBuilder = new PasswordInputDialog.PasswordInputDialogBuilder(this);

        passwordInputDialogBuilder.setPayWayListener(new PayCallback() {
            @Override
            public void onClose() {
                if (payDialog != null && payDialog.isShowing()) {
                    payDialog.dismiss();
                }
                finish();
            }

            @Override
            public void onAction(int nextStep) {

            }

            @Override
            public void onError(String error) {
                showError(error);
            }
        });
        passwordInputDialogBuilder.setRomEnabled(true);
        passwordInputDialogBuilder.setAmount(Float.valueOf(price));
        passwordInputDialogBuilder.setListener(presenter);
        PasswordInputDialog passwordInputDialog = passwordInputDialogBuilder.build();
        confirmBuilder.setPayWayListener(new PayCallback() {
            @Override
            public void onClose() {
                if (payDialog != null && payDialog.isShowing()) {
                    payDialog.dismiss();
                }
            }

            @Override
            public void onAction(int nextStep) {
                // Step 1 opens the pay-way page; any other step opens the password page.
                if (nextStep == 1) {
                    payDialog.bindPage(payWayView);
                } else {
                    payDialog.bindPage(passwordInputDialog);
                }
            }

            @Override
            public void onError(String error) {
                showError(error);
            }
        });
        // payDialogInfo must be built before the CommonPayDialog, which binds it as its first
        // page.
        payDialogInfo = confirmBuilder.build();
        payDialog = new CommonPayDialog(context, R.style.custom_dialog2);
        payDialog.bind(context, payDialogInfo, payDialog);
        payDialog.setCallback(new PayCallback() {
            @Override
            public void onClose() {
                if (payDialog != null && payDialog.isShowing()) {
                    payDialog.dismiss();
                }
            }

            @Override
            public void onAction(int nextAction) {
                // At the dialog level, step 1 dismisses the dialog and any other step returns to
                // the confirm page.
                if (nextAction == 1) {
                    payDialog.dismiss();
                } else {
                    payDialog.bindPage(payDialogInfo);
                }
            }

            @Override
            public void onError(String error) {
                showError(error);
            }
        });
        Window dialogWindow = payDialog.getWindow();
        // Anchors the sheet to the bottom of the screen with the dialog animation style.
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.dialogAnim);
        Display d = getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); //获取对话框当前的参数值
        lp.width = d.getWidth(); //宽度与屏幕相同
        // Example: a 1920-pixel-tall display gives a 1440-pixel dialog; the int cast drops any
        // fraction.
        lp.height = (int) (d.getHeight() * 0.75); //高度为屏幕的75%

        dialogWindow.setAttributes(lp);
        payDialog.show();


    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_place_order);
        // ButterKnife.bind must run before initData, which reads bound views. context is set
        // before initData and loadReceiptAddresses because both use it.
        ButterKnife.bind(this);
        context = this;
        initData();
        bindClickListeners();
        loadReceiptAddresses();
    }

    @Override
    protected void initData() {
        super.initData();

        // Gives the order info block a 96dp bottom margin and lets ViewHelper adjust the submit
        // bar and phone row.
        ViewUtils.setMargins(mLlOrderInfo, 0, 0, 0, DensityUtils.dp2px(context, 96.0F));
        ViewHelper.adjust(rlSubmitOrder);
        ViewHelper.adjust(llPhone);


        // RecyclerView ListLayout
        ScrollLinearLayoutManager linearLayoutManager = new ScrollLinearLayoutManager(this, ScrollLinearLayoutManager.VERTICAL, false);
        // Products are laid out vertically, with rows separated by a divider of 16 in the
        // separator color.
        mRvOrderProductsList.setLayoutManager(linearLayoutManager);
        // Divider
        ColorDividerDecoration colorDividerDecoration = new ColorDividerDecoration(context, RecyclerView.VERTICAL, 16, ResourceUtils.getColor(R.color.separator));
        mRvOrderProductsList.addItemDecoration(colorDividerDecoration);
        adapter = new PlaceOrderAdapter();
        shopCartManager = ShopCartManager.getInstance();
        // Get the shop carts passed from the previous activity.
        Intent intent = getIntent();
        if (intent != null) {

            // Carts arrive from start(). A missing extra leaves shopCarts null, which
            // refreshOrderSummary shows as the empty state.
            shopCarts = (ArrayList<ShopCart>) intent.getSerializableExtra("products");
        }
        refreshOrderSummary();
    }

    @Override
    public void onItemClick(Object o, int position) {
        // Positions follow the sheet's item array built in onClick: 0 is online payment and 1 is
        // cash on delivery. Other positions change nothing.
        switch (position) {
            case 0:
                mStvOrderOrderPayWay.setHint(getString(R.string.online_payment));
                onlinePay = true;
                break;
            case 1:
                mStvOrderOrderPayWay.setHint(getString(R.string.cash_on_delivery));
                onlinePay = false;
                break;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads addresses on return, for example after the create-address screen, which is
        // started without a result.
        loadReceiptAddresses();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // With addresses, the picker opens for a result with the current choice passed in.
            // Without any, the create screen opens flagged as default, and onRestart reloads the
            // list afterwards.
            case R.id.stv_order_order_address://收货地址
                if (receiptAddresses != null && receiptAddresses.size() > 0) {
                    Intent intent = new Intent(context, AddressWaterOderActivity.class);
                    if (selectedAddress != null) {
                        intent.putExtra("receiptAddress", selectedAddress);
                    }
                    startActivityForResult(intent, 2);
                } else {
                    Intent intent = new Intent(context, AddOrEditReceiptAddressActivity.class);
                    intent.putExtra("type", getString(R.string.create_receipt_address));
                    intent.putExtra("isDefault", true);
                    context.startActivity(intent);
                }
                break;
            case R.id.stv_order_order_pay_way: //支付方式
                // Rebuilt on each tap as an action sheet whose item clicks call onItemClick here;
                // it is kept in alertView so onBackPressed can close it.
                alertView = new AlertView(null,
                        null,
                        getString(R.string.cancel),
                        new String[]{getString(R.string.online_payment), getString(R.string.cash_on_delivery)},
                        null,
                        this,
                        AlertView.Style.ActionSheet, this);
                alertView.show();
                break;
            case R.id.btn_submit_order://提交订单
                // Submission runs only when ClickUtils.isFastClick returns true; otherwise the tap
                // is dropped.
                if (ClickUtils.isFastClick()) {
                    submit(v);
                } else {
                    return;
                }
                break;
        }
    }

    /**
     * Serializable productId/count pair. Both submit paths turn a list of these into the
     * productItems JSON.
     */
    private class KeyValue implements Serializable {
        private Long productId;
        private int count;

        public KeyValue(Long productId, int count) {
            this.productId = productId;
            this.count = count;
        }

        public int getCount() {
            return count;
        }

        public Long getProductId() {
            return productId;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setProductId(Long productId) {
            this.productId = productId;
        }
    }
}
