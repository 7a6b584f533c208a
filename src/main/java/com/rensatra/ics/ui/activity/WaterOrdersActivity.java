/*
 * Single-product order screen: the user picks a quantity, a receipt address and a payment mode,
 * sees the goods total plus any delivery fee, and submits the order. The product arrives as a
 * serializable intent extra, and addresses are fetched from the server on create and again on
 * every restart. The quantity field, the plus and minus buttons and the stock check all funnel
 * into refreshPrice, which keeps totalPrice and the visible totals in step. Online payment opens a
 * bottom sheet that swaps between confirm, pay-way and password pages. Cash on delivery posts the
 * order directly.
 */
package com.rensatra.ics.ui.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rensatra.ics.utils.common.DeviceUtils;
import app.http.ui.PrettyProgressDialog;
import app.http.api.ApiService;
import app.http.client.RetrofitProvider;
import app.http.observer.ResponseObserver;
import app.http.lifecycle.LifecycleTransformers;

import com.bumptech.glide.Glide;
import com.rensatra.ics.domain.ProductDetail;
import com.rensatra.ics.domain.ProductSale;
import com.rensatra.ics.domain.ReceiptAddress;
import com.rensatra.ics.domain.TransFeeInfo;
import com.rensatra.ics.domain.UserInfo;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.json.ListJson;
import com.rensatra.ics.json.NormalJson;
import com.rensatra.ics.ui.activity.BaseActivity.BaseActivity;
import com.rensatra.ics.ui.activity.main.MainActivity;
import com.rensatra.ics.ui.activity.shop.ShopCartManager;
import com.rensatra.ics.ui.layout.LayoutUtils;
import com.rensatra.ics.ui.view.CircleImageView;
import com.rensatra.ics.ui.view.SettingItemView;
import com.rensatra.ics.ui.view.alertView.AlertView;
import com.rensatra.ics.ui.view.alertView.OnAlertItemClickListener;
import com.rensatra.ics.ui.view.payment.PayCallback;
import com.rensatra.ics.ui.view.payment.CommonPayDialog;
import com.rensatra.ics.ui.view.payment.PayPresenter;
import com.rensatra.ics.ui.view.payment.PayConfirmDialog;
import com.rensatra.ics.ui.view.payment.PasswordInputDialog;
import com.rensatra.ics.ui.view.payment.PayWayView;
import com.rensatra.ics.utils.ClickUtils;
import com.rensatra.ics.utils.JsonUtils;
import com.rensatra.ics.utils.NumberUtils;
import com.rensatra.ics.utils.ScreenAdapter;
import com.rensatra.ics.utils.ToastUtils;
import com.rensatra.ics.utils.UrlBuilder;
import com.rensatra.ics.utils.viewUtils.DensityUtils;
import com.rensatra.ics.utils.viewUtils.ResourceUtils;
import com.rensatra.ics.utils.viewUtils.ViewHelper;
import com.rensatra.ics.utils.viewUtils.ViewUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.ResponseBody;

public class WaterOrdersActivity extends BaseActivity implements View.OnClickListener, OnAlertItemClickListener {

    @BindView(R.id.stv_activity_water_order_sum)
    SettingItemView stvOrderSum;

    @BindView(R.id.stv_activity_water_order_address)
    SettingItemView stvOrderAddress;

    @BindView(R.id.stv_activity_water_order_pay_way)
    SettingItemView stvOrderPayWay;

    @BindView(R.id.stv_activity_water_order_phone)
    SettingItemView stvOrderPhone;

    @BindView(R.id.activity_water_orders)
    LinearLayout mRoot;

    @BindView(R.id.stv_activity_water_trans_fee)
    SettingItemView mStvTransFee;

    @BindView(R.id.rl_activity_water_order_num)
    RelativeLayout rlOrderNum;

    @BindView(R.id.et_water_order_num)
    EditText etOrderNum;

    @BindView(R.id.btn_submit_order)
    Button btnSubmitOrder;

    @BindView(R.id.edit_phone)
    EditText editPhone;

    @BindView(R.id.tv_activity_water_order_num)
    TextView tvNum;

    @BindView(R.id.civ_water_order_img)
    CircleImageView civOrderImg;

    @BindView(R.id.tv_water_order_title)
    TextView tvOrderTitle;

    @BindView(R.id.tv_water_order_content)
    TextView tvOrderContent;

    @BindView(R.id.tv_water_order_price)
    TextView tvOrderPrice;

    @BindView(R.id.view_bottom)
    View viewBottom;

    @BindView(R.id.rl_submit_order)
    RelativeLayout mRlSubmitOrder;

    @BindView(R.id.tv_total_price)
    TextView mTvTotalPrice;

    @BindView(R.id.ll_phone)
    LinearLayout llPhone;

    @BindView(R.id.img_activity_water_order_decrease)
    ImageView imgOrderDecrease;

    @BindView(R.id.img_activity_orders_plus)
    ImageView imgOrdersPlus;

    /**
     * Upper limit for quantity, copied from productDetail.getBuyNum() in showProductInfo; it stays
     * 0 until a product has been shown.
     */
    private int maxStock;
    /**
     * Overwritten by refreshPrice from ShopCartManager on every price refresh, so the fee shown
     * always comes from the shared manager and not from a value kept here.
     */
    private TransFeeInfo transFeeInfo;
    private ProductDetail productDetail;

    /**
     * Starts at 1 and is meant to stay between 1 and maxStock through the text watcher and
     * clampQuantity.
     */
    private int quantity = 1;
    private List<ReceiptAddress> receiptAddresses;
    private ReceiptAddress selectedAddress;

    private AlertView alertView;
    /**
     * Defaults to online payment; onItemClick flips it, and submit branches on it.
     */
    private boolean isOnlinePayment = true;

    /**
     * Goods total, plus the delivery fee when refreshPrice charges one; this exact value is sent
     * as the order's price parameter and shown in the pay dialog.
     */
    private double totalPrice;
    /**
     * Held as fields because the pay callbacks created in showPayDialog switch pages and dismiss
     * through them after that method has returned.
     */
    private CommonPayDialog payDialog;
    private PayConfirmDialog payBody;
    private ShopCartManager shopConfig;

    /**
     * Clamps typed input: empty text counts as 1 without rewriting the field, more than maxStock
     * is cut to maxStock with a message, and zero or less becomes 1.
     */
    private TextWatcher quantityWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Detached while it may call setText itself, so that setText does not re-enter this
            // method; it is re-attached at the end.
            etOrderNum.removeTextChangedListener(quantityWatcher);

            if (!TextUtils.isEmpty(s)) {
                // For example, with maxStock 5, typing 8 shows the limit message, sets quantity to
                // 5 and rewrites the field to "5"; typing 0 rewrites it to "1".
                quantity = Integer.valueOf(s.toString());
            } else {
                quantity = 1;
            }

            if (quantity > maxStock) {
                showMessage("数量已达上限:" + maxStock);
                quantity = maxStock;
                etOrderNum.setText(String.format(Locale.CHINA, "%d", maxStock));
            } else if (quantity <= 0) {
                quantity = 1;
                etOrderNum.setText(String.format(Locale.CHINA, "%d", quantity));
            }

            refreshPrice();
            // Setting the text resets the cursor, so it is moved back to the end of the number.
            etOrderNum.setSelection(etOrderNum.getText().length());

            etOrderNum.addTextChangedListener(quantityWatcher);

        }
    };

    /**
     * Requires a non-empty receiptAddresses; both callers check that first. It picks the first
     * address flagged as chosen, or the first in the list if none is flagged.
     */
    private void selectDefaultAddress() {
        stvOrderAddress.setVisibility(View.VISIBLE);
        // The separate phone item is hidden because showSelectedAddress puts the phone number into
        // the editable editPhone field instead.
        stvOrderPhone.setVisibility(View.GONE);
        boolean exist = false;

        for (ReceiptAddress receiptAddress : receiptAddresses) {
            if (receiptAddress.isChoose()) {
                selectedAddress = receiptAddress;
                exist = true;
                showSelectedAddress();
                break;
            }
        }

        if (!exist) {
            selectedAddress = receiptAddresses.get(0);
            showSelectedAddress();
        }
    }

    /**
     * Runs from onCreate after ButterKnife.bind, so every bound view used here already exists. It
     * only sizes and spaces views and sets the starting quantity text.
     */
    @Override
    protected void setupViews() {
        super.setupViews();

        setupDetailViews();

        //价格
        LayoutUtils.setupItemView(mActivity, stvOrderSum);
        LayoutUtils.setupItemView(mActivity, mStvTransFee);
        ViewUtils.setMargins(mStvTransFee, 0, 0, 0, DensityUtils.dp2px(mActivity, 20f));

        //数量
        adjustNumberViews();

        //配送地址
        LayoutUtils.setupItemView(mActivity, stvOrderAddress);

        //支付方式
        LayoutUtils.setupItemView(mActivity, stvOrderPayWay);

        //手机号码
        LayoutUtils.setupItemView(mActivity, stvOrderPhone);

        ViewUtils.setHeight(viewBottom, DensityUtils.dp2px(mActivity, 96f));
        ViewHelper.adjust(mRlSubmitOrder);
        ViewHelper.adjust(llPhone);
    }

    /**
     * Order matters: views must be bound before setupViews, and loadProductFromIntent must run
     * before checkStock, because it sets maxStock. Without a product extra, maxStock stays 0, 0 <
     * 1 holds, and the submit button starts disabled.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_water_orders);
        ButterKnife.bind(this);

        shopConfig = ShopCartManager.getInstance();

        setupViews();

        bindListeners();
        // Asynchronous; the address fields fill in when the response arrives, after onCreate has
        // finished.
        loadReceiptAddresses();
        loadProductFromIntent();
        checkStock();
    }

    /**
     * Reloads addresses on return to this screen, for example after a new address was created in
     * AddOrEditReceiptAddressActivity, which is started without a result.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        loadReceiptAddresses();
    }

    //加载数量监听
    private void bindListeners() {
        imgOrderDecrease.setOnClickListener(this);
        imgOrdersPlus.setOnClickListener(this);
        stvOrderAddress.setOnClickListener(this);
        stvOrderPayWay.setOnClickListener(this);
        btnSubmitOrder.setOnClickListener(this);
        // The watcher is attached only after adjustNumberViews has set the initial "1", so that
        // first setText does not trigger it.
        etOrderNum.addTextChangedListener(quantityWatcher);
    }

    //加载收货地址
    private void loadReceiptAddresses() {
        Map<String, Object> configParams = new HashMap<>();
        configParams.put("siteId", UserInfo.siteId);
        RetrofitProvider.getInstance().getRetrofit()
                .create(ApiService.class)
                .getWithQuery(getString(R.string.url_receipt_address_list), configParams)
                .compose(LifecycleTransformers.bindLifecycle(this))
                .doOnSubscribe(disposable -> PrettyProgressDialog.showDialog(mActivity))
                .doOnTerminate(PrettyProgressDialog::close)
                .subscribe(new ResponseObserver<ResponseBody>() {
                    @Override
                    public void onFailure(Throwable throwable) {

                    }

                    @Override
                    public void onSuccess(String string) {
                        ListJson<ReceiptAddress> listJson = JsonUtils.parseListJson(mActivity, string, ReceiptAddress.class, true);
                        if (listJson != null) {
                            receiptAddresses = listJson.getObjs();

                            if (receiptAddresses != null && receiptAddresses.size() > 0) {
                                // A previous choice survives a reload; refreshSelectedAddress
                                // swaps it for the fresh copy with the same id.
                                if (selectedAddress != null) {
                                    refreshSelectedAddress();
                                } else {
                                    selectDefaultAddress();
                                }
                            } else {
                                stvOrderAddress.setHint(getString(R.string.add_receipt_address));
                                stvOrderPhone.setHint("");
                                selectedAddress = null;
                            }
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    //刷新查看收货地址
    private void refreshSelectedAddress() {
        for (ReceiptAddress receiptAddress : receiptAddresses) {
            if (receiptAddress.getId().equals(selectedAddress.getId())) {
                selectedAddress = receiptAddress;
                showSelectedAddress();
                return;
            }
        }
        selectDefaultAddress();
    }

    //读取传递过来的商品详情
    private void loadProductFromIntent() {
        if (getIntent().hasExtra("productDetail")) {
            productDetail = (ProductDetail) getIntent().getSerializableExtra("productDetail");

            showProductInfo();
        }
    }

    //加载商品详情
    private void loadProductDetail() {
        Map<String, Object> params = new HashMap<>();
        params.put("siteId", UserInfo.siteId);
        params.put("productId", productDetail.getId());

        RetrofitProvider.getInstance().getRetrofit()
                .create(ApiService.class)
                .getWithQuery(getString(R.string.url_get_product_detail), params)
                .compose(LifecycleTransformers.bindLifecycle(this))
                .doOnSubscribe(disposable -> PrettyProgressDialog.showDialog(mActivity))
                .doOnTerminate(PrettyProgressDialog::close)
                .subscribe(new ResponseObserver<ResponseBody>() {
                    @Override
                    public void onFailure(Throwable throwable) {

                    }

                    @Override
                    public void onSuccess(String string) {
                        NormalJson<ProductDetail> normalJson = JsonUtils.parseNormalJsonQuiet(mActivity, string, ProductDetail.class, true);
                        if (normalJson != null) {
                            productDetail = normalJson.getObj();
                            showProductInfo();
                            refreshPrice();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    //显示详情页面的内容
    private void showProductInfo() {
        if (productDetail != null) {
            tvOrderTitle.setText(String.format(Locale.CHINA, "%s", productDetail.getName()));
            ProductSale productSale = productDetail.getProductSales();
            if (productSale != null) {
                tvOrderPrice.setText(String.format(Locale.CHINA, "￥%s", formatPrice(productSale.getSalesPrice())));
            } else {
                tvOrderPrice.setText(String.format(Locale.CHINA, "￥%s", formatPrice(productDetail.getPrice())));
            }

            // Runs before maxStock is updated, so the total uses the current quantity even when it
            // is above the new stock limit.
            refreshPrice();

            maxStock = productDetail.getBuyNum();

            Glide.with(this).load(UrlBuilder.buildServerUrl(productDetail.getImg())).crossFade().error(R.mipmap.icon_default)
                    .placeholder(R.mipmap.icon_default).into(civOrderImg);
        }
    }

    //获取运费
    private void loadTransFee() {
        Map<String, Object> params = new HashMap<>();
        params.put("siteId", UserInfo.siteId);
        RetrofitProvider.getInstance().getRetrofit()
                .create(ApiService.class)
                .getWithQuery(getString(R.string.url_get_trans_fee), params)
                .compose(LifecycleTransformers.bindLifecycle(this))
                .doOnSubscribe(disposable -> PrettyProgressDialog.showDialog(mActivity))
                .doOnTerminate(PrettyProgressDialog::close)
                .subscribe(new ResponseObserver<ResponseBody>() {

                    @Override
                    public void onSuccess(String body) {
                        NormalJson<TransFeeInfo> normalJson = JsonUtils.parseNormalJsonQuiet(mActivity, body, TransFeeInfo.class, true);
                        if (normalJson != null) {
                            TransFeeInfo info = normalJson.getObj();
                            shopConfig.setTransFee(info);
                            if (info != null && info.isStatus()) {
                                refreshPrice();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    //限制数量在1和库存之间
    private void clampQuantity() {
        quantity = quantity < 1 ? 1 : quantity;
        quantity = quantity > maxStock ? maxStock : quantity;
        etOrderNum.setText(String.format(Locale.CHINA, "%d", quantity));
        refreshPrice();
    }

    //刷新价格
    private void refreshPrice() {
        if (productDetail != null) {
            double price = productDetail.getProductSales() != null ? productDetail.getProductSales().getSalesPrice() : productDetail.getPrice();
            totalPrice = quantity * price;
            stvOrderSum.setHint(NumberUtils.format("￥%s", NumberUtils.formatDecimal("#0.00", this.totalPrice)));
            //读取运费
            transFeeInfo = shopConfig.getTransFee();
            // The fee item shows only when the fee settings are enabled and delivery is available;
            // otherwise it is hidden and nothing is added.
            if (transFeeInfo != null && transFeeInfo.isStatus() && transFeeInfo.isDeliveryable()) {
                mStvTransFee.setVisibility(View.VISIBLE);
                // Free delivery needs both full-cut support and a goods total at or above the
                // threshold; the comparison uses the total before any fee is added.
                if (totalPrice >= transFeeInfo.getFullcutCondition() && transFeeInfo.isSupportFullcut()) {
                    mStvTransFee.setHint(NumberUtils.format("%s", "免运费"));
                } else {
                    mStvTransFee.setHint(String.format(Locale.CHINA, "￥ %s", transFeeInfo.getPrice()));
                    totalPrice += transFeeInfo.getPrice();
                }
            } else {
                mStvTransFee.setVisibility(View.GONE);
            }

            mTvTotalPrice.setText(shopConfig.formatTotal(totalPrice, false));
        } else {
            mTvTotalPrice.setText(shopConfig.formatTotal(totalPrice, false));
            mStvTransFee.setVisibility(View.VISIBLE);
            mStvTransFee.setHint(String.format(Locale.CHINA, "%s", "免运费"));
            stvOrderSum.setHint(NumberUtils.format("￥%s", NumberUtils.formatDecimal("#0.00", totalPrice)));
        }
    }

    //显示选择的收货地址信息
    private void showSelectedAddress() {
        stvOrderAddress.setHint(selectedAddress.getAddress());
        editPhone.setText(selectedAddress.getTel());
    }

    //根据支付方式提交订单
    public void submit(View v) {
        if (isOnlinePayment) {
            submitOnlineOrder();
        } else {
            submitCashOrder();
        }
    }

    //检查库存
    private void checkStock() {
        if (maxStock < this.quantity) {
            showToast("商品库存暂时不足", 1);
            btnSubmitOrder.setBackgroundColor(getResources().getColor(R.color.darker_gray));
            btnSubmitOrder.setClickable(false);
        } else {
            btnSubmitOrder.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.selector_btn_red2white_no_corner));
            btnSubmitOrder.setClickable(true);
        }
    }

    //在线支付模式数据
    private void submitOnlineOrder() {
        if (receiptAddresses == null || receiptAddresses.size() < 1) {
            showToast(getString(R.string.receipt_address_is_null), 1);
            return;
        }

        if (selectedAddress == null) {
            showToast(getString(R.string.please_select_receipt_address), 1);
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("siteId", UserInfo.siteId);
        //在线支付模式
        params.put("paymentMethodId", "1");
        params.put("modelId", DeviceUtils.getModelId());

        List<KeyValue> productItems = new ArrayList<>();
        // The order always holds exactly one item: this product with the current quantity,
        // serialized to JSON as a list.
        productItems.add(new KeyValue(productDetail.getId(), quantity));

        params.put("productItems", JsonUtils.toJson(productItems));
        params.put("price", "" + totalPrice);
        params.put("receiverId", selectedAddress.getId());
        // The phone parameter is sent only when the field is non-empty.
        if (!TextUtils.isEmpty(editPhone.getText().toString())) {
            params.put("phone", editPhone.getText().toString());
        }

        showPayDialog("订单支付", String.valueOf(totalPrice), params);
    }

    //输入密码和支付
    private void showPayDialog(String title, String price, Map<String, Object> params) {
        if (TextUtils.isEmpty(price)) {
            return;
        }

        // PayPresenter is a shared instance, so each call here replaces its type, activity,
        // params, callback and price from any earlier dialog.
        final PayPresenter payPresenter = PayPresenter.getInstance();
        payPresenter.setPayType("type_product");
        payPresenter.setActivity(mActivity);
        payPresenter.setParams(params);
        payPresenter.setCallback(new PayCallback() {
            @Override
            public void onError(String message) {
                showMessage(message);
            }

            @Override
            public void onAction(int type) {
                if (type == 2) {
                    payDialog.bindPage(payBody);
                }
            }

            // Closing from the presenter dismisses the dialog and also finishes this activity.
            @Override
            public void onClose() {
                if (payDialog != null && payDialog.isShowing()) {
                    payDialog.dismiss();
                }
                mActivity.finish();
            }

        });
        payPresenter.setPrice(price);

        PayConfirmDialog.PayConfirmDialogBuilder payConfirmBuilder = new PayConfirmDialog.PayConfirmDialogBuilder(mActivity);
        payConfirmBuilder.setCancelable(false);
        payConfirmBuilder.setAmount(price);
        payConfirmBuilder.setOrderInfo(title);
        payConfirmBuilder.setConfirmListener(payPresenter);

        PayWayView.Builder payWayBuilder = new PayWayView.Builder(mActivity);
        payWayBuilder.setAmount(price);
        // The chosen pay-way label is mapped to an index 0 to 4, and the index to a channel code.
        // A label outside the five cases leaves index at -1 and sets no channel, but the label
        // still reaches the confirm page.
        payWayBuilder.setPayWayListener(payWay -> {
            int index = -1;
            switch (payWay) {
                case "支付宝":
                    index = 0;
                    break;
                case "微信支付":
                    index = 1;
                    break;
                case "云闪付":
                    index = 2;
                    break;
                case "龙支付":
                    index = 3;
                    break;
                case "振华币":
                    index = 4;
                    break;
            }
            switch (index) {
                case 0:
                    payPresenter.setPayChannel("39");
                    break;
                case 1:
                    payPresenter.setPayChannel("40");
                    break;
                case 2:
                    payPresenter.setPayChannel("44");
                    break;
                case 3:
                    payPresenter.setPayChannel("45");
                    break;
                case 4:
                    payPresenter.setPayChannel("41");
                    break;
            }
            payConfirmBuilder.setPayWay(payWay);
        });
        // The pay-way page's own action 2 returns to the confirm page; its errors and close are
        // ignored.
        payWayBuilder.setCallback(new PayCallback() {
            @Override
            public void onError(String message) {

            }

            @Override
            public void onAction(int type) {
                if (type == 2) {
                    payDialog.bindPage(payBody);
                }
            }

            @Override
            public void onClose() {

            }
        });
        final PayWayView payWayView = payWayBuilder.build();

        PasswordInputDialog.PasswordInputDialogBuilder passwordBuilder = new PasswordInputDialog.PasswordInputDialogBuilder(mActivity);
        passwordBuilder.setPayWayListener(new PayCallback() {
            @Override
            public void onError(String message) {
                showMessage(message);
            }

            @Override
            public void onAction(int type) {

            }

            // Closing the password page dismisses the dialog and finishes the activity, the same
            // as the presenter's close.
            @Override
            public void onClose() {
                if (payDialog != null && payDialog.isShowing()) {
                    payDialog.dismiss();
                }
                mActivity.finish();
            }
        });
        passwordBuilder.setRomEnabled(true);
        // The amount string comes from String.valueOf(totalPrice), for example "30.0", so it
        // parses back as a float.
        passwordBuilder.setAmount(Float.valueOf(price));
        passwordBuilder.setListener(payPresenter);

        final PasswordInputDialog passwordDialog = passwordBuilder.build();

        // From the confirm page, action 1 opens the pay-way page and any other action opens the
        // password page.
        payConfirmBuilder.setPayWayListener(new PayCallback() {
            @Override
            public void onError(String message) {
                showMessage(message);
            }

            @Override
            public void onAction(int type) {
                if (type == 1) {
                    payDialog.bindPage(payWayView);
                } else {
                    payDialog.bindPage(passwordDialog);
                }
            }

            @Override
            public void onClose() {
                if (payDialog != null && payDialog.isShowing()) {
                    payDialog.dismiss();
                }
            }
        });
        // payBody must be built before the dialog binds it as the first page, and payDialog must
        // be assigned before any callback above runs, since they all use these fields.
        payBody = payConfirmBuilder.build();
        payDialog = new CommonPayDialog(mActivity, R.style.custom_dialog2);
        payDialog.bind(mActivity, payBody, payDialog);

        // The dialog's own action 1 dismisses it, and any other action returns it to the confirm
        // page.
        payDialog.setCallback(new PayCallback() {
            @Override
            public void onError(String message) {
                showMessage(message);
            }

            @Override
            public void onAction(int type) {
                if (type == 1) {
                    payDialog.dismiss();
                } else {
                    payDialog.bindPage(payBody);
                }
            }

            @Override
            public void onClose() {
                if (payDialog != null && payDialog.isShowing()) {
                    payDialog.dismiss();
                }
            }
        });

        // 设置参数
        Window window = payDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialogAnim);
        Display d = mActivity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = window.getAttributes();
        p.width = d.getWidth();
        // The dialog spans the full display width and three quarters of its height; for example,
        // on a 1920-pixel-tall display it is 1440 pixels tall.
        p.height = (int) (d.getHeight() * 0.75);
        window.setAttributes(p);
        payDialog.show();
    }

    //货到付款提交订单
    private void submitCashOrder() {
        if (receiptAddresses == null || receiptAddresses.size() < 1) {
            showToast(getString(R.string.receipt_address_is_null), 1);
            return;
        }

        if (selectedAddress == null) {
            showToast(getString(R.string.please_select_receipt_address), 1);
            return;
        }

        setSubmitEnabled(false);

        Map<String, Object> params = new HashMap<>();
        params.put("siteId", UserInfo.siteId);
        params.put("paymentMethodId", "2");
        params.put("modelId", DeviceUtils.getModelId());

        List<KeyValue> productItems = new ArrayList<>();
        productItems.add(new KeyValue(productDetail.getId(), quantity));

        params.put("productItems", JsonUtils.toJson(productItems));
        params.put("price", "" + totalPrice);
        params.put("receiverId", selectedAddress.getId());
        if (!TextUtils.isEmpty(editPhone.getText().toString())) {
            params.put("phone", editPhone.getText().toString());
        }

        RetrofitProvider.getInstance().getRetrofit()
                .create(ApiService.class)
                .postJson(getString(R.string.url_order_create_v1), params)
                .compose(LifecycleTransformers.bindLifecycle(this))
                .doOnSubscribe(disposable -> PrettyProgressDialog.showDialog(mActivity))
                .doOnTerminate(PrettyProgressDialog::close)
                .subscribe(new ResponseObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(String string) {
                        ToastUtils.getInstance().show(mActivity, getString(R.string.buyer_had_order));
                        startActivity(new Intent(mActivity, MainActivity.class));
                        // On success it confirms with a toast and opens MainActivity. This
                        // activity is not finished, so it stays on the back stack.
                        setSubmitEnabled(true);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        // On failure it reloads the product and the delivery fee, so a changed
                        // price or stock limit shows up before the user retries.
                        loadProductDetail();
                        loadTransFee();
                        setSubmitEnabled(true);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    //调整商品信息视图
    private void setupDetailViews() {
        ViewUtils.setHeight(civOrderImg, DensityUtils.dp2px(mActivity, 120));
        ViewUtils.setWidth(civOrderImg, DensityUtils.dp2px(mActivity, 120));

        ViewUtils.setMargins(civOrderImg, DensityUtils.dp2px(mActivity, 28), DensityUtils.dp2px(mActivity, 18),
                DensityUtils.dp2px(mActivity, 20), DensityUtils.dp2px(mActivity, 18));

        ViewUtils.setTextSize(tvOrderTitle, ResourceUtils.getInteger(R.integer.text_content_big_size));
        ViewUtils.setTextSize(tvOrderPrice, ResourceUtils.getInteger(R.integer.text_content_big_size));
        ViewUtils.setPadding(tvOrderPrice, 0, 0, DensityUtils.dp2px(mActivity, 28), 0);
    }

    //整数价格不显示小数部分
    public String formatPrice(double price) {
        double fraction = price - Math.round(price);
        if (fraction == 0) {
            return String.valueOf((long) (price));
        } else {
            return String.valueOf(price);
        }

    }

    //按设计宽度适配资源
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        ScreenAdapter.adapt(resources, 750);
        return resources;
    }

    //选择支付方式
    @Override
    public void onItemClick(Object obj, int position) {
        switch (position) {
            case 0:
                isOnlinePayment = true;
                stvOrderPayWay.setHint(getString(R.string.online_payment));
                break;
            case 1:
                isOnlinePayment = false;
                stvOrderPayWay.setHint(getString(R.string.cash_on_delivery));
                break;
        }
    }

    /**
     * Toggles the enabled state only; checkStock separately controls whether the button is
     * clickable and its background.
     */
    public void setSubmitEnabled(boolean enabled) {
        btnSubmitOrder.setEnabled(enabled);
    }

    private void adjustNumberViews() {
        ViewUtils.setHeight(rlOrderNum, DensityUtils.dp2px(mActivity, 88));
        ViewUtils.setTextSize(tvNum, ResourceUtils.getInteger(R.integer.text_content_big_size));
        ViewUtils.setMargins(tvNum, DensityUtils.dp2px(mActivity, 28), DensityUtils.dp2px(mActivity, 23),
                DensityUtils.dp2px(mActivity, 14), DensityUtils.dp2px(mActivity, 23));

        ViewUtils.setWidth(imgOrderDecrease, DensityUtils.dp2px(mActivity, 42));
        ViewUtils.setHeight(imgOrderDecrease, DensityUtils.dp2px(mActivity, 42));

        ViewUtils.setHeight(etOrderNum, DensityUtils.dp2px(mActivity, 42));
        ViewUtils.setWidth(etOrderNum, DensityUtils.dp2px(mActivity, 98));
        ViewUtils.setMargins(etOrderNum, DensityUtils.dp2px(mActivity, 16), DensityUtils.dp2px(mActivity, 23),
                DensityUtils.dp2px(mActivity, 14), DensityUtils.dp2px(mActivity, 23));

        ViewUtils.setWidth(imgOrdersPlus, DensityUtils.dp2px(mActivity, 42));
        ViewUtils.setHeight(imgOrdersPlus, DensityUtils.dp2px(mActivity, 42));
        ViewUtils.setMargins(imgOrdersPlus, DensityUtils.dp2px(mActivity, 16), DensityUtils.dp2px(mActivity, 23),
                DensityUtils.dp2px(mActivity, 28), DensityUtils.dp2px(mActivity, 23));

        // Writes the starting quantity of 1 into the field before the watcher is attached in
        // bindListeners.
        etOrderNum.setText(String.format(Locale.CHINA, "%d", quantity));
    }

    //结果返回
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 2) {
            //返回选定的收货地址
            selectedAddress = (ReceiptAddress) data.getSerializableExtra("receiptAddress");
            showSelectedAddress();
        }
    }

    //弹窗显示时先关闭弹窗
    @Override
    public void onBackPressed() {
        if (alertView != null && alertView.isShowing()) {
            alertView.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_activity_orders_plus:
                // Plus and minus change quantity directly, then clampQuantity pulls it back into
                // range and checkStock updates the submit button. For example, minus at 1 gives 0,
                // which is clamped back to 1.
                quantity += 1;
                clampQuantity();
                checkStock();
                break;
            case R.id.img_activity_water_order_decrease:
                quantity -= 1;
                clampQuantity();
                checkStock();
                break;
            case R.id.stv_activity_water_order_address:
                // With addresses, it opens the picker for a result and passes the current choice.
                // Without any, it opens the address creator with no result; the new address
                // arrives through the reload in onRestart.
                if (receiptAddresses != null && receiptAddresses.size() > 0) {
                    Intent intent = new Intent(mActivity, AddressWaterOderActivity.class);
                    if (selectedAddress != null) {
                        intent.putExtra("receiptAddress", selectedAddress);
                    }
                    startActivityForResult(intent, 2);
                } else {
                    Intent intent = new Intent(mActivity, AddOrEditReceiptAddressActivity.class);
                    intent.putExtra("type", getString(R.string.create_receipt_address));
                    intent.putExtra("isDefault", true);
                    mActivity.startActivity(intent);
                }
                break;
            case R.id.stv_activity_water_order_pay_way:
                // The sheet is kept in alertView so onBackPressed can dismiss it; its item clicks
                // come back to onItemClick.
                alertView = new AlertView(null, null, getString(R.string.cancel), new String[]{getString(R.string.online_payment), getString(R.string.cash_on_delivery)}, null, this, AlertView.Style.ActionSheet, this);
                alertView.show();
                break;
            case R.id.btn_submit_order:
                // Clicks rejected by ClickUtils.isClickAllowed are dropped, so quick repeated taps
                // do not submit twice.
                if (!ClickUtils.isClickAllowed()) {
                    return;
                }
                submit(v);
                break;
        }
    }

    /**
     * One order line, holding a product id and a count; submitOnlineOrder and submitCashOrder put
     * it in a list and serialize that list with JsonUtils.toJson for the productItems parameter.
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
