/*
 * Runs a one-product service order screen: it loads the product's order model and the user's
 * receipt addresses, lets the user pick a quantity, service time, service type and address, and
 * then posts the order and opens the payment screen. onCreate binds views and listeners and then
 * calls initData, which starts both loads. loadOrderModel feeds fillProductInfo and
 * renderModelItems. Quantity changes, the freight rule in applyTransFee and the totalPrice field
 * keep the shown total and the submitted price in step. submitOrder reads totalPrice,
 * selectedAddress and the two Attr objects, which the service-type picker and onRestart fill.
 */
package com.rensatra.ics.ui.activity.houseKeeping;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rensatra.ics.utils.common.DeviceUtils;
import common.base.core.manager.AccountHelper;
import app.http.ui.PrettyProgressDialog;
import app.http.api.ApiService;
import app.http.observer.ResponseObserver;
import app.http.client.RetrofitProvider;
import app.http.lifecycle.LifecycleTransformers;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.rensatra.ics.domain.Attr;
import com.rensatra.ics.domain.ModelItem;
import com.rensatra.ics.domain.OrderInfo;
import com.rensatra.ics.domain.OrderModel;
import com.rensatra.ics.domain.PaymentMethods;
import com.rensatra.ics.domain.ProductDetail;
import com.rensatra.ics.domain.ReceiptAddress;
import com.rensatra.ics.domain.TransFeeInfo;
import com.rensatra.ics.domain.UserInfo;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.json.ListJson;
import com.rensatra.ics.json.NormalJson;
import com.rensatra.ics.ui.ICSApplication;
import com.rensatra.ics.ui.activity.AddOrEditReceiptAddressActivity;
import com.rensatra.ics.ui.activity.AddressWaterOderActivity;
import com.rensatra.ics.ui.activity.BaseActivity.BaseActivity;
import com.rensatra.ics.ui.activity.OrderPayActivity;
import com.rensatra.ics.ui.activity.houseKeeping.serviceTime.ServiceTimeActivity;
import com.rensatra.ics.ui.activity.houseKeeping.serviceTime.ServiceTimeHelper;
import com.rensatra.ics.ui.activity.shop.ShopCartManager;
import com.rensatra.ics.ui.view.SettingItemView;
import com.rensatra.ics.ui.view.TitleBar;
import com.rensatra.ics.ui.view.shopButton.AnimShopButton;
import com.rensatra.ics.ui.view.shopButton.IOnAddDelListener;
import com.rensatra.ics.urlSelect.UrlConfig;
import com.rensatra.ics.utils.common.StringUtils;
import com.rensatra.ics.utils.JsonUtils;
import com.rensatra.ics.utils.NumberUtils;
import com.rensatra.ics.utils.viewUtils.DensityUtils;
import com.rensatra.ics.utils.viewUtils.ResourceUtils;
import com.rensatra.ics.utils.viewUtils.ViewUtils;
import com.rensatra.ics.utils.viewUtils.ViewHelper;
import com.google.gson.Gson;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import okhttp3.ResponseBody;

/**
 * Description:家政下单页面
 */


@SuppressLint("WrongConstant")
public class HouseKeepingOrderActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Attributes sent as the "attr" JSON on submit; the service type and service time Attr objects
     * are added to it each time submitOrder runs. Whether repeated submits keep one entry per
     * attribute depends on Attr's equals and hashCode.
     */
    Set<Attr> attrSet;
    /**
     * Holds key "server_time" and the chosen date-time once onRestart finds both values set in
     * ICSApplication; an empty value blocks submitOrder.
     */
    Attr serviceTimeAttr;
    /**
     * Holds key "server_type", first with the model item's default value and later with the option
     * chosen in the picker built by addAttrTextField.
     */
    Attr serverTypeAttr;


    /**
     * Set to this activity in onCreate; used as the Context for dynamically built views, dialogs
     * and lifecycle binding.
     */
    protected RxAppCompatActivity rxActivity;

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.ll_house_keeping)
    LinearLayout llModelView;
    //订单支付总金额-按钮
    @BindView(R.id.rl_submit_order)
    RelativeLayout rlSubmit;
    //商品名字-价格-数量-
    @BindView(R.id.tv_product_name)
    TextView tvProductName;
    @BindView(R.id.tv_product_price)
    TextView tvProductPrice;
    @BindView(R.id.tv_product_num)
    TextView tvProductNum;
    //详情
    @BindView(R.id.product_detail)
    View view;
    //服务图片
    @BindView(R.id.img_product_thumb)
    ImageView imageService;
    //减按钮-数量-加按钮
    @BindView(R.id.asp_operate_product)
    AnimShopButton animShopButton;
    //至少起！
    @BindView(R.id.tv_house_keeping_amount)
    TextView tvAmount;
    //服务时间选择
    @BindView(R.id.stv_order_order_select_time)
    SettingItemView stvSelectTime;
    //服务数量
    @BindView(R.id.stv_order_order_sum)
    SettingItemView stvOrderSum;
    //订单金额
    @BindView(R.id.rl_order_amount)
    RelativeLayout rlOrderAmount;
    //手机号
    @BindView(R.id.edit_phone)
    EditText editPhone;
    @BindView(R.id.ll_phone)
    LinearLayout llPhone;
    @BindView(R.id.stv_order_order_address)
    SettingItemView stvOrderAddress;
    @BindView(R.id.stv_order_order_phone)
    SettingItemView stvOrderPhone;
    //运费
    @BindView(R.id.stv_order_trans_fee)
    SettingItemView sivTransFee;

    @BindView(R.id.btn_submit_order)
    Button btnSubmitOrder;
    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;

    /**
     * Shared cart singleton, read only in refreshTransFeeVisibility to get the freight rule.
     */
    private ShopCartManager shopCartManager;
    /**
     * 选择的收货地址
     */
    private ReceiptAddress selectedAddress;

    private OrderModel orderModel;
    private ProductDetail product;
    private List<ModelItem> modelItems;
    private List<ReceiptAddress> receiptAddresses;
    private List<PaymentMethods> paymentMethods;
    /**
     * Read from the "productId" extra that start() puts into the intent; it is the query key for
     * loadOrderModel.
     */
    private Long productId;
    /**
     * Freight rule; applyTransFee reads it whenever the freight row is visible.
     */
    private TransFeeInfo transFeeInfo;
    /**
     * Product amount plus any freight, recomputed on every quantity change; it is posted as
     * "price" and passed to the payment screen as "product_count".
     */
    private double totalPrice;


    /**
     * Description: 挑转到当前页
     *
     * @param context   上下文
     * @param productId 商品ID
     */
    public static void start(Context context, Long productId) {
        // The "productId" key must match the one initData checks with hasExtra before loading
        // anything.
        Intent intent = new Intent(context, HouseKeepingOrderActivity.class);
        intent.putExtra("productId", productId);
        context.startActivity(intent);
    }

    /**
     * Checks run in a fixed order (service time, then address, then product), and each failure
     * shows a toast and returns before any request is made. A missing product also triggers
     * loadOrderModel again, so a later tap can succeed.
     */
    private void submitOrder() {
        //先判断时间是否选择
        if (TextUtils.isEmpty(serviceTimeAttr.getValue())){
            showToast("服务时间不能为空");
            return;
        }
        if (selectedAddress == null) {
            showToast(getString(R.string.add_receipt_address));
            return;
        }
        if (product == null) {
            showToast("商品信息加载失败，请重试");
            loadOrderModel();
            return;
        }
        // Both attributes are added only here, after validation, so the set is filled just before
        // it is serialized.
        attrSet.add(serverTypeAttr);
        attrSet.add(serviceTimeAttr);
        List<KeyValue> keyValues = new ArrayList<>();
        // The order holds a single line: the loaded product's id and the count currently shown on
        // the quantity button.
        keyValues.add(new KeyValue(product.getId(), animShopButton.getCount()));

        Map<String, Object> objectMap = new HashMap<>();
        // The phone field is sent only when non-empty; refreshAddressView fills it from the
        // selected address, and the user can edit it.
        if (!TextUtils.isEmpty(editPhone.getText().toString()))
            objectMap.put("phone", editPhone.getText().toString());
        objectMap.put("modelId", DeviceUtils.getModelId());
        /*
        固定设置：1
         */
        objectMap.put("paymentMethodId", 1);
        objectMap.put("productItems", JsonUtils.toJsonWithNulls(keyValues));
        objectMap.put("attr", JsonUtils.toJson2(attrSet));
        objectMap.put("price", totalPrice);
        objectMap.put("receiverId", selectedAddress.getId());
        objectMap.put("siteId", UserInfo.siteId);
        // Blocks double submission while the request runs; onFailure and onComplete turn the
        // button back on.
        btnSubmitOrder.setClickable(false);
        // 生成订单
        RetrofitProvider.getInstance().getRetrofit().create(ApiService.class)
                .postForm(getString(R.string.url_order_create_v1), objectMap)
                .compose(LifecycleTransformers.bindLifecycle(rxActivity))
                .doOnSubscribe(disposable -> PrettyProgressDialog.showDialog(rxActivity))
                .doOnTerminate(() -> {
                    hideLoading();
                })
                .subscribe(new ResponseObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(String result) {
                        // The body is parsed as NormalJson of OrderInfo. The numeric code then
                        // picks the branch, and other codes are ignored.
                        NormalJson<OrderInfo> zMScoreJson = new Gson().fromJson(result, JsonUtils.parameterizedType(NormalJson.class,
                                OrderInfo.class));
                        if (zMScoreJson != null) {
                            switch (Integer.valueOf(zMScoreJson.getCode())) {
                                case 200:
                                    // Code 200: opens the payment screen with the order, its sn,
                                    // the address and totalPrice, then closes this screen so Back
                                    // does not return to a submitted form.
                                    OrderInfo orderInfo = zMScoreJson.getObj();

                                    Intent intent = new Intent(HouseKeepingOrderActivity.this, OrderPayActivity.class);
                                    intent.putExtra("type", "type_product");
                                    intent.putExtra("product_count", totalPrice);
                                    intent.putExtra("receipt_address", selectedAddress);
                                    intent.putExtra("order_info",orderInfo);
                                    intent.putExtra("order_sn",orderInfo.getSn());
                                    HouseKeepingOrderActivity.this.startActivity(intent);
                                    finish();
                                    break;
                                case 404:
                                case 405:
                                    JsonUtils.showMessage(zMScoreJson);
                                    break;
                                // Code 205: shows the server message and reloads the order model,
                                // which re-renders product data and the model item rows.
                                case 205:
                                    JsonUtils.showMessage(zMScoreJson);
                                    loadOrderModel();
                                    break;
                                case 406:
                                    AccountHelper.reLogin(rxActivity);
                                    break;
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        btnSubmitOrder.setClickable(true);
                    }

                    @Override
                    public void onComplete() {
                        btnSubmitOrder.setClickable(true);
                    }
                });
    }

    /**
     * Description: 加載订单信息
     */
    private void loadOrderModel() {
        // Asks the server for the product's order model for the current site. On success it stores
        // the product, model items and payment methods, then renders them. Failures are silently
        // ignored.
        Map<String, Object> objectMap = new HashMap<>();
        objectMap.put("productId", productId);
        objectMap.put("siteId", UserInfo.siteId);
        RetrofitProvider.getInstance().getRetrofit().create(ApiService.class)
                .getWithQuery(getString(R.string.url_order_model), objectMap)
                .compose(LifecycleTransformers.bindLifecycle(this))
                .subscribe(new ResponseObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(String result) {
                        NormalJson<OrderModel> normalJson = JsonUtils.<OrderModel>parseNormalJsonQuiet(
                                rxActivity, result, OrderModel.class, true);
                        if (normalJson != null) {
                            orderModel = normalJson.getObj();
                            // The product, model items and payment methods all come from this one
                            // response; fillProductInfo and renderModelItems read the fields set
                            // here.
                            product = orderModel.getProduct();
                            modelItems = orderModel.getModels();
                            paymentMethods = orderModel.getPaymentMethods();

                            fillProductInfo();
                            renderModelItems();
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

    /**
     * Description:加载用户默认收货地址
     */
    private void loadReceiptAddresses() {
        // Fetches the user's addresses for the current site. A previously chosen address is kept
        // if its id is still in the list; otherwise a default is chosen. An empty list clears the
        // selection and shows the add-address hint. It runs from initData and again on every
        // onRestart.
        Map<String, Object> objectMap = new HashMap<>();
        objectMap.put("siteId", UserInfo.siteId);
        RetrofitProvider.getInstance().getRetrofit().create(ApiService.class)
                .getWithQuery(getString(R.string.url_receipt_address_list), objectMap)
                .compose(LifecycleTransformers.bindLifecycle(this))
                .doOnSubscribe(disposable -> PrettyProgressDialog.showDialog(rxActivity))
                .doOnTerminate(() -> {
                    hideLoading();
                })
                .subscribe(new ResponseObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(String result) {
                        ListJson<ReceiptAddress> addressListJson = JsonUtils.<ReceiptAddress>parseListJson(
                                rxActivity, result, ReceiptAddress.class, true);
                        if (addressListJson != null) {
                            receiptAddresses = addressListJson.getObjs();
                            // A null or empty list falls to the else branch, so
                            // chooseDefaultAddress is never called with no addresses.
                            if (receiptAddresses != null && receiptAddresses.size() > 0) {
                                if (selectedAddress != null) {
                                    selectMatchingAddress();
                                } else {
                                    chooseDefaultAddress();
                                }
                            } else {
                                stvOrderAddress.setHint(getString(R.string.add_receipt_address));
                                stvOrderPhone.setHint("");
                                selectedAddress = null;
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

    /**
     * Description:地址选择默认地址
     */
    private void chooseDefaultAddress() {
        // Picks the first address flagged by isChoose; if none is flagged it falls back to index
        // 0. The caller guarantees the list is non-empty. The separate phone row is hidden because
        // refreshAddressView puts the phone in editPhone instead.
        stvOrderAddress.setVisibility(View.VISIBLE);
        stvOrderPhone.setVisibility(View.GONE);
        boolean hasSelected = false;
        for (ReceiptAddress address : receiptAddresses) {
            if (address.isChoose()) {
                hasSelected = true;
                selectedAddress = address;
                refreshAddressView();
                break;
            }
        }
        if (!hasSelected) {
            selectedAddress = receiptAddresses.get(0);
            refreshAddressView();
        }
    }

    /**
     * Description: 根据运费信息判断是否显示运费
     */
    private void refreshTransFeeVisibility() {
        // The freight row is shown only when the cart manager returns non-null freight info that
        // is both deliverable and has status true. applyTransFee adds a fee only while this row is
        // visible. The method runs once, in initData, before the product loads.
        if (shopCartManager != null) {
            transFeeInfo = shopCartManager.getSecondTransFee();
        }

        if (transFeeInfo != null && transFeeInfo.isDeliveryable() && transFeeInfo.isStatus()) {
            sivTransFee.setVisibility(View.VISIBLE);

        } else {
            sivTransFee.setVisibility(View.GONE);

        }
    }

    /**
     * Requires a non-null selectedAddress; it shows the address text as the row hint and copies
     * its phone into the editable phone field.
     */
    private void refreshAddressView() {
        stvOrderAddress.setHint(selectedAddress.getAddress());
        editPhone.setText(selectedAddress.getTel());
    }

    /**
     * Description: 填充商品信息
     */
    private void fillProductInfo() {
        // A null unit is replaced by a single space and a null minimum by "1" on the product
        // object itself, so the quantity listeners can parse it later. For example, with minimum
        // "2" and price 50.0, orderCount is 100.0, the amount label reads 数量2 plus the unit plus
        // 起, and the quantity starts at 2.
        if (product != null) {
            Glide.with(this)
                    .load(UrlConfig.imageBaseUrl + product.getImg())
                    .error(R.mipmap.icon_default)
                    .into(imageService);
            tvProductName.setText(product.getName());
            if (product.getModelAttr().getUnit() == null) {
                product.getModelAttr().setUnit(" ");
            }
            if (product.getModelAttr().getMinBuyNumber() == null) {
                product.getModelAttr().setMinBuyNumber("1");
            }
            //设置单位-
            SpannableStringBuilder sb = buildPriceText(product.getPrice(), product.getModelAttr().getUnit());
            tvProductPrice.setText(sb);
            // Integer.parseInt needs the minimum buy number to be a plain integer string.
            int minBuyNum = Integer.parseInt(product.getModelAttr().getMinBuyNumber());
            double orderCount = minBuyNum * product.getPrice();
            tvAmount.setText(String.format(Locale.CHINA, "数量%d%s起", minBuyNum, product.getModelAttr().getUnit()));
            stvOrderSum.setHint(String.format(Locale.CHINA, "￥%s", orderCount));
            animShopButton.setCount(minBuyNum);
            animShopButton.postInvalidate();
            // The button's upper limit comes from getBuyNum; onAddSuccess compares against the
            // same value.
            animShopButton.setMaxCount(product.getBuyNum());

            // Freight is applied to the starting amount so the first total shown already includes
            // any fee.
            totalPrice = applyTransFee(orderCount);
            SpannableStringBuilder stringBuilder = buildTotalPriceText(totalPrice);
            tvTotalPrice.setText(stringBuilder);
        }
    }

    /**
     * Formats the amount with pattern #0.00 after a fixed label and currency sign, then colours
     * from index 4 to the end. The label and the sign take indices 0 to 3, so only the digits are
     * coloured. For 120 the text is 合计：￥120.00 and the span covers indices 4 to 10.
     */
    private SpannableStringBuilder buildTotalPriceText(double orderAmount) {

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append("合计：").append("￥")
                .append(String.format(Locale.CHINA, "%s",
                        NumberUtils.format("#0.00", orderAmount)));
        int length = spannableStringBuilder.toString().length();
        ForegroundColorSpan indexColorSpan = new ForegroundColorSpan(Color.parseColor("#ff3d10"));
        spannableStringBuilder.setSpan(indexColorSpan, 4, length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        return spannableStringBuilder;
    }

    /**
     * Wires the time, address and submit rows to onClick and the quantity button to price
     * recalculation. It runs in onCreate before initData, so the product may still be null when
     * the listeners are attached.
     */
    private void bindListeners() {
        stvSelectTime.setOnClickListener(this);
        animShopButton.setOnAddDelListener(new IOnAddDelListener() {
            @Override
            public void onAddSuccess(int countNum) {
                // Within the limit, the order-amount hint and totalPrice are recomputed from count
                // times price plus freight. Above it, a toast names the available stock and the
                // count is reset to that stock.
                if (countNum <= product.getBuyNum()) {

                    double orderAmount = countNum * product.getPrice();
                    stvOrderSum.setHint(String.format(Locale.CHINA, "￥%.2f", orderAmount));
                    double productCount = countNum * product.getPrice();
                    totalPrice = applyTransFee(productCount);
                    SpannableStringBuilder stringBuilder = buildTotalPriceText(totalPrice);
                    tvTotalPrice.setText(stringBuilder);
                } else {
                    showToast("不能超过最大库存数" + product.getAvailableStock());
                    animShopButton.setCount(product.getAvailableStock());
                }
            }

            @Override
            public void onDelSuccess(int countNum) {
                //判断减法-最小起步为-起步金额
                int minCount = Integer.parseInt(product.getModelAttr().getMinBuyNumber());
                if (countNum < minCount) {
                    double orderAmount = minCount * product.getPrice();
                    showToast("服务起步为" + minCount + product.getModelAttr().getUnit());
                    animShopButton.setCount(minCount);

                    totalPrice = applyTransFee(orderAmount);

                } else {
                    double orderAmount = countNum * product.getPrice();
                    stvOrderSum.setHint(String.format(Locale.CHINA, "￥%.2f", orderAmount));
                    totalPrice = applyTransFee(orderAmount);

                }
                SpannableStringBuilder stringBuilder = buildTotalPriceText(totalPrice);
                tvTotalPrice.setText(stringBuilder);

            }

            @Override
            public void onAddFailed(int countNum, FailType failType) {
            }

            @Override
            public void onDelFailed(int countNum, FailType failType) {
            }
        });
        stvOrderAddress.setOnClickListener(this);
        btnSubmitOrder.setOnClickListener(this);
    }

    /**
     * Description:设置服务品项
     */
    private void renderModelItems() {

        // Rows are sorted by ascending priority, with equal priorities compared as 0.
        Collections.sort(modelItems, new Comparator<ModelItem>() {
            @Override
            public int compare(ModelItem modelItem, ModelItem t1) {
                if (modelItem.getPriority() > t1.getPriority())
                    return 1;
                else if (modelItem.getPriority() == t1.getPriority())
                    return 0;
                else
                    return -1;
            }
        });
        // Old rows are cleared first, so a reload after code 205 does not stack duplicate rows.
        // Each item gets its own white horizontal row, even when addModelItemView adds nothing to
        // it.
        llModelView.removeAllViews();
        for (ModelItem item : modelItems) {
            LinearLayout layout = new LinearLayout(this);
            layout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            layout.setOrientation(LinearLayout.HORIZONTAL);
            layout.setBackgroundColor(Color.WHITE);
            addModelItemView(layout, item);
            llModelView.addView(layout);
        }
    }

    /**
     * Replaces the stored selection with the fresh list entry that has the same id, so edited
     * address text and phone show up. If the id is gone, it falls back to chooseDefaultAddress.
     */
    private void selectMatchingAddress() {
        for (ReceiptAddress address : receiptAddresses) {
            if (address.getId().equals(selectedAddress.getId())) {
                selectedAddress = address;
                refreshAddressView();
                return;
            }
        }
        chooseDefaultAddress();
    }

    /**
     * Adds freight only while the freight row is visible. With full-cut support, the fee is added
     * only when the product amount is below the condition; otherwise the row reads 免运费. For
     * example, with condition 99 and fee 10, 80 becomes 90, while 120 stays 120.
     */
    private double applyTransFee(double productTotalPrice) {
        if (sivTransFee.getVisibility() == View.VISIBLE) {
            if (transFeeInfo.isSupportFullcut()) {
                if (transFeeInfo.getFullcutCondition() > productTotalPrice) {
                    sivTransFee.setHint(String.format(Locale.CHINA, "￥%s",
                            transFeeInfo.getPrice()));
                    productTotalPrice += transFeeInfo.getPrice();
                } else {
                    sivTransFee.setHint("免运费");
                }
            } else {
                sivTransFee.setHint(String.format(Locale.CHINA, "￥%s",
                        transFeeInfo.getPrice()));
                productTotalPrice += transFeeInfo.getPrice();
            }
        }

        return productTotalPrice;

    }

    /**
     * One order line, with a product id and a count; a list of these is serialized into the
     * "productItems" form field.
     */
    private class KeyValue implements Serializable {

        private Long productId;

        private int count;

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

        public KeyValue(Long productId, int count) {

            this.productId = productId;
            this.count = count;
        }
    }


    /**
     * Builds a label of fixed width 216dp with a colon and a 500dp value view whose view id is the
     * item's data type. The hint is the default value, or a "请输入" prompt when there is no default.
     * The value view opens a single-column picker.
     */
    private void addAttrTextField(LinearLayout layout, final ModelItem item) {
        TextView tv = new TextView(rxActivity);
        tv.setLayoutParams(new LinearLayout.LayoutParams(DensityUtils.dp2px(rxActivity, 216), ViewGroup.LayoutParams.WRAP_CONTENT));
        tv.setPadding(DensityUtils.dp2px(rxActivity, 28), DensityUtils.dp2px(rxActivity, 25),
                DensityUtils.dp2px(rxActivity, 8), DensityUtils.dp2px(rxActivity, 25));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                DensityUtils.sp2px(rxActivity, ResourceUtils.getInteger(R.integer.text_content_big_size)));
        tv.setText(String.format(Locale.CHINA, "%s%s", item.getItemLabel(), ":"));
        layout.addView(tv);

        final TextView valueView = new TextView(rxActivity);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtils.dp2px(rxActivity, 500),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, 0, DensityUtils.dp2px(rxActivity, 26));
        valueView.setLayoutParams(layoutParams);
        valueView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                DensityUtils.sp2px(rxActivity, ResourceUtils.getInteger(R.integer.text_content_big_size)));
        valueView.setBackgroundColor(Color.WHITE);
        valueView.setId(item.getDataType());
        valueView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        valueView.setHint(StringUtils.isEmpty(item.getDefaultValue()) ?
                String.format(Locale.CHINA, "请输入%s", item.getItemLabel()) : item.getDefaultValue());

        //这里是给该属性设置一个默认值
        serverTypeAttr.setKey("server_type");
        serverTypeAttr.setValue(item.getDefaultValue());
        layout.addView(valueView);
        valueView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Options come from splitting optionValue on commas; the picker starts on index 0,
                // and a selection writes the chosen text both to the view and to serverTypeAttr.
                String dataString = item.getOptionValue();
                String[] dataStrings = dataString.split(",");
                List<String> stringList = new ArrayList<>(Arrays.asList(dataStrings));
                OptionsPickerView.Builder builder = new OptionsPickerView.Builder(rxActivity, new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View view) {
                        valueView.setText(stringList.get(options1));
                        //保存所选的服务类型
                        serverTypeAttr.setKey("server_type");
                        serverTypeAttr.setValue(stringList.get(options1));
                    }
                });
                builder.setOutSideCancelable(true);
                builder.setSelectOptions(0);
                builder.setCyclic(false, false, false);
                OptionsPickerView<String> options = builder.build();
                options.setPicker(stringList);
                options.show();
            }
        });


    }

    /**
     * Read-only row: the item label is on the left and its optionValue is shown as a right-aligned
     * hint. No click listener is attached.
     */
    private void addSettingItem(LinearLayout layout, final ModelItem item) {
        SettingItemView settingItemView = new SettingItemView(rxActivity);
        settingItemView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(rxActivity, 90)));
        ViewUtils.setMargins(settingItemView, 0, DensityUtils.dp2px(rxActivity, 16), 0, 0);
        settingItemView.setContentMargin(DensityUtils.dp2px(rxActivity, 28), DensityUtils.dp2px(rxActivity, 30), 0, DensityUtils.dp2px(rxActivity, 30));
        settingItemView.setHintMargin(0, 0, DensityUtils.dp2px(rxActivity, 28), 0);
        settingItemView.setContentPadding(DensityUtils.dp2px(rxActivity, 28), 0, 0, 0);
        settingItemView.setHintPadding(0, 0, DensityUtils.dp2px(rxActivity, 28), 0);
        settingItemView.setContentSize(28);
        settingItemView.setHintSize(28);
        settingItemView.setContent(item.getItemLabel());
        settingItemView.setHint(item.getOptionValue());


        settingItemView.setHintGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        layout.addView(settingItemView);
    }

    //这里就是根据type的选择不同的控件
    private void addModelItemView(LinearLayout layout, ModelItem item) {
        // Data type 1 gives a read-only setting row and 6 gives the picker field; any other type
        // leaves the row empty.
        switch (item.getDataType()) {
            case 1:
                addSettingItem(layout, item);
                break;
            case 6:
                addAttrTextField(layout, item);
                break;
        }
    }


    /**
     * Renders the price as ￥ plus its default double text, with relative-size spans split at the
     * decimal point. When a unit is given, " /unit " is appended and colour and size spans run
     * from the unit's first occurrence to the end. For 35.0 and the unit 小时, the text is ￥35.0 /小时
     * , with dotIndex 3 and the unit span covering indices 7 to 10.
     */
    public SpannableStringBuilder buildPriceText(double price, String unit) {

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        RelativeSizeSpan dotSizeSpan = new RelativeSizeSpan(1f);
        RelativeSizeSpan numberSizeSpan = new RelativeSizeSpan(0.9f);
        spannableStringBuilder.append("￥").append(String.format(Locale.CHINA, "%s",
                price));
        String string = spannableStringBuilder.toString();
        int length = string.length();
        int dotIndex = string.indexOf(".");
        spannableStringBuilder.setSpan(numberSizeSpan, 0, 1,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        if (dotIndex > 0) {
            spannableStringBuilder.setSpan(dotSizeSpan, 1, dotIndex,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            spannableStringBuilder.setSpan(numberSizeSpan, dotIndex, length,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        } else {
            spannableStringBuilder.setSpan(dotSizeSpan, 1, length,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }

        if (!StringUtils.isEmpty(unit)) {

            spannableStringBuilder.append(" /").append(unit).append(" ");
            string = spannableStringBuilder.toString();
            length = string.length();
            int unitIndex = string.indexOf(unit);

            spannableStringBuilder.setSpan(numberSizeSpan, unitIndex, length,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            ForegroundColorSpan indexColorSpan = new ForegroundColorSpan(Color.parseColor("#ff0101"));
            spannableStringBuilder.setSpan(indexColorSpan, unitIndex, length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        return spannableStringBuilder;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2 is the one used when the address list is opened from onClick. The chosen
        // address comes back under the "receiptAddress" extra.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 2:
                    selectedAddress = (ReceiptAddress) data.getSerializableExtra("receiptAddress");
                    refreshAddressView();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.stv_order_order_select_time:
                //服务选择时间
                Intent intent = new Intent(this,ServiceTimeActivity.class);
                startActivity(intent);
                break;
            case R.id.stv_order_order_address:
                // With saved addresses, the picker opens for a result and is passed the current
                // selection. With none, the create screen opens as the default address and without
                // a result; the new address is picked up by the reload in onRestart.
                if (receiptAddresses != null && receiptAddresses.size() > 0) {
                    Intent intent1 = new Intent(rxActivity, AddressWaterOderActivity.class);
                    if (selectedAddress != null)
                        intent1.putExtra("receiptAddress", selectedAddress);
                    startActivityForResult(intent1, 2);
                }else{
                    Intent intentCreate = new Intent(rxActivity, AddOrEditReceiptAddressActivity.class);
                    intentCreate.putExtra("type", getString(R.string.create_receipt_address));
                    //没有收货地址哪就默认为true
                    intentCreate.putExtra("isDefault",true);
                    rxActivity.startActivity(intentCreate);
                }
                break;
            case R.id.btn_submit_order:
                //提交订单
                submitOrder();
                break;
            default:
                break;
        }
    }



    @Override
    public void initData() {
        super.initData();
        //隐藏商品数量
        tvProductNum.setVisibility(View.GONE);
        refreshTransFeeVisibility();
        //加载订单信息
        if (getIntent().hasExtra("productId")) {
            productId = getIntent().getLongExtra("productId", 0);
            if (productId != null) {
                loadOrderModel();
                //加载收货地址
                loadReceiptAddresses();
            }

        }
        attrSet = new HashSet<>();
        serviceTimeAttr = new Attr();
        serverTypeAttr = new Attr();

    }

    /**
     * ButterKnife binding must happen before the layout adjustments and listener wiring, which use
     * the bound views. rxActivity and shopCartManager must be set before initData, which uses
     * both.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_keeping_order);
        ButterKnife.bind(this);
        ViewHelper.adjust(rlSubmit);
        ViewHelper.adjust(rlOrderAmount);
        ViewHelper.adjust(view);
        ViewHelper.adjust(llPhone);
        rxActivity = this;
        shopCartManager = ShopCartManager.getInstance();
        bindListeners();
        initData();

    }


    /**
     * When the user returns from another screen, both the service date and time must be non-empty
     * before they are shown and stored. The current year prefix is prepended to the display text
     * and to the submitted value. Addresses are reloaded each time, so additions or edits from the
     * address screens appear.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (!TextUtils.isEmpty(ICSApplication.getServiceDate()) && !TextUtils.isEmpty(ICSApplication.getServiceTime())) {

            stvSelectTime.setHint(ServiceTimeHelper.getCurrentYearPrefix() + ICSApplication.getServiceDate() + "  " + ICSApplication.getServiceTime());
            serviceTimeAttr.setKey("server_time");
            serviceTimeAttr.setValue(ServiceTimeHelper.getCurrentYearPrefix() +
                    ICSApplication.getServiceDate() + "  " + ICSApplication.getServiceTime());
        }
        loadReceiptAddresses();

    }

}
