/*
 * Lets the user pay one of five kinds of charge (a product order, one property fee, several
 * property fees at once, a parking fee, or a place reservation) from the wallet balance, WeChat
 * Pay or Alipay. The "type" intent extra selects the kind; onCreate reads the matching extras into
 * amount and the per-type fields, then asks the server whether the balance covers amount and
 * preselects a method. pay() either opens the trade-password dialog first (balance, payMethod 5)
 * or calls the per-type submit request directly; verifyPassword, once accepted, calls that same
 * request. Each submit stores the server's order serial in sn and then either hands the parameters
 * to the WeChat SDK or calls checkPayStatus. On success checkPayStatus opens OperateResultActivity
 * through goToResult. The needRetryPay and needPasswordDialog flags are set from EventBus events
 * and acted on in onRestart.
 */
package com.rensatra.ics.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.shared.core.callback.OnRootClickListener;
import app.core.base.constants.SalesConstants;
import app.http.ui.PrettyProgressDialog;
import app.http.api.ApiService;
import app.http.client.RetrofitProvider;
import app.http.observer.ResponseObserver;
import app.http.lifecycle.LifecycleTransformers;

import com.rensatra.ics.domain.Balance;
import com.rensatra.ics.domain.FeeInfo;
import com.rensatra.ics.domain.OrderInfo;
import com.rensatra.ics.domain.PayDetail;
import com.rensatra.ics.domain.PropertyPay;
import com.rensatra.ics.domain.ReceiptAddress;
import com.rensatra.ics.domain.UserInfo;
import com.rensatra.ics.domain.WXPayDomain;
import com.rensatra.ics.eventBus.PayMessageEvent;
import com.rensatra.ics.eventBus.PayPasswordEvent;
import com.rensatra.ics.eventBus.PropertyPayedEvent;
import com.rensatra.ics.eventBus.WxPayResult;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.json.NoObjJson;
import com.rensatra.ics.json.NormalJson;
import com.rensatra.ics.json.SimpleJson;
import com.rensatra.ics.pay.alipay.PayResult;
import com.rensatra.ics.ui.activity.BaseActivity.BaseActivity;
import com.rensatra.ics.ui.activity.myPurse.ForgetTradeActivity;
import com.rensatra.ics.ui.activity.myPurse.SettingOrderPSActivity;
import com.rensatra.ics.ui.layout.LayoutUtils;
import com.rensatra.ics.ui.view.PasswordInputDialog;
import com.rensatra.ics.ui.view.alertView.AlertView;
import com.rensatra.ics.ui.view.alertView.OnAlertItemClickListener;
import com.rensatra.ics.utils.JsonUtils;
import com.rensatra.ics.utils.UserPreferences;
import com.rensatra.ics.utils.common.StringUtils;
import com.rensatra.ics.utils.crypto.PasswordEncryptor;
import com.rensatra.ics.utils.viewUtils.DensityUtils;
import com.rensatra.ics.utils.viewUtils.ResourceUtils;
import com.rensatra.ics.utils.viewUtils.ViewUtils;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderPayActivity extends BaseActivity implements OnRootClickListener {
    /**
     * Built in onCreate with pattern "###.###" before any init*Info method runs, because those
     * methods format amount with it: 12.5 shows as "12.5" and 30 as "30".
     */
    private DecimalFormat moneyFormat;

    @BindView(R.id.activity_order_pay)
    LinearLayout llRoot;
    @BindView(R.id.tv_my_purse_title)
    TextView tvMyPurseTitle;
    @BindView(R.id.img_wechat_icon)
    ImageView imgWechatIcon;
    @BindView(R.id.ll_order_way_my_purse)
    LinearLayout llMyPurse;
    @BindView(R.id.cb_wechat_checkable)
    CheckBox cbWechatCheckable;
    @BindView(R.id.img_wechat_title)
    TextView tvWechatTitle;
    @BindView(R.id.cb_alipay_checkable)
    CheckBox cbAlipayCheckable;
    @BindView(R.id.tv_alipay_title)
    TextView tvAlipayTitle;
    @BindView(R.id.img_alipay_pay)
    ImageView imgAlipayPay;
    @BindView(R.id.ll_order_way_wechat)
    LinearLayout llWechat;
    @BindView(R.id.tv_activity_order_pay_pay_way)
    TextView tvActivityOrderPayPayWay;
    @BindView(R.id.tv_order_amount)
    TextView tvOrderAmount;
    @BindView(R.id.tv_money_symbol)
    TextView tvMoneySymbol;
    @BindView(R.id.tv_pay_num)
    TextView tvPayNum;
    @BindView(R.id.rl_order_pay_info)
    RelativeLayout rlOrderPayInfo;
    @BindView(R.id.btn_pay)
    Button btnPay;
    @BindView(R.id.ll_order_way_alipay)
    LinearLayout llAlipay;
    @BindView(R.id.img_my_purse_pay)
    ImageView imgMyPursePay;
    @BindView(R.id.cb_my_purse_checkable)
    CheckBox cbMyPurseCheckable;

    /**
     * Starts at 5 and is rewritten by loadBalance and by the three row click listeners, which keep
     * exactly one checkbox ticked to match it; the per-type requests translate it to the server's
     * "type" field.
     */
    private int payMethod = 5;      //支付方式, 1支付宝,2微信, 5余额
    private OrderInfo order;
    private String type;
    /**
     * Total shown to the user and sent to the balance check; filled by whichever init*Info method
     * matches type, so it stays 0 for an unknown type or missing extras.
     */
    private float amount;
    private PayDetail payDetail;
    private FeeInfo feeInfo;
    private List<PropertyPay> propertyPays;
    /**
     * Order serial number shared by every step. It is read from the intent for products,
     * overwritten by each submit response, and sent by checkPayStatus, so checkPayStatus must run
     * only after the submit that set it.
     */
    private String sn;
    private PasswordInputDialog passwordDialog;
    /**
     * Set by a PayPasswordEvent and cleared in onRestart after the password dialog is reopened.
     */
    private boolean needPasswordDialog;

    /**
     * Sends amount as "money" to the valid-balance endpoint and preselects the method from the
     * reply. It is called after the init*Info methods so amount is already filled.
     */
    private void loadBalance() {
        Map<String, Object> map = new HashMap<>();
        map.put("money", amount);
        RetrofitProvider.getInstance().getRetrofit().create(ApiService.class)
                .getWithQuery(getString(R.string.url_get_valid_balance), map)
                .compose(LifecycleTransformers.bindLifecycle(this))
                .subscribe(new ResponseObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(String json) {
                        // Any null parse or a code other than "200" returns early and leaves the
                        // default selection (balance, payMethod 5) untouched.
                        NormalJson bean = JsonUtils.parseNormalJson(context, json, Balance.class, true);
                        if (bean == null || !TextUtils.equals(bean.getCode(), "200")) {
                            return;
                        }
                        // When the balance covers the amount, the wallet row stays selected;
                        // otherwise the wallet row is made unclickable and Alipay becomes the
                        // default.
                        if (((Balance) bean.getObj()).isBalance()) {
                            cbMyPurseCheckable.setChecked(true);
                            cbAlipayCheckable.setChecked(false);
                            cbWechatCheckable.setChecked(false);
                            payMethod = 5;
                        } else {
                            cbMyPurseCheckable.setChecked(false);
                            llMyPurse.setClickable(false);
                            cbAlipayCheckable.setChecked(true);
                            cbWechatCheckable.setChecked(false);
                            payMethod = 1;
                            // The string resource must have at least 16 characters: chars 0 to 4
                            // get the myPurse style and chars 4 to 16 the myPurseNotEnough style.
                            // A shorter string makes setSpan throw.
                            SpannableStringBuilder builder = new SpannableStringBuilder(getString(R.string.order_for_purse_not_enough));
                            builder.setSpan(new TextAppearanceSpan(context, R.style.myPurse), 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            builder.setSpan(new TextAppearanceSpan(context, R.style.myPurseNotEnough), 4, 16, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            tvMyPurseTitle.setText(builder);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // A failed balance query is treated like an insufficient balance, falling
                        // back to Alipay with the wallet row unclickable, but the wallet title
                        // text is not restyled.
                        cbMyPurseCheckable.setChecked(false);
                        llMyPurse.setClickable(false);
                        cbAlipayCheckable.setChecked(true);
                        cbWechatCheckable.setChecked(false);
                        payMethod = 1;
                    }

                    @Override
                    public void onComplete() {}
                });
    }

    /**
     * 提交预定场地付款信息
     */
    private void submitReservedPay() {
        // Submits the reserved place ids from initPlaceInfo with the chosen method and, on code
        // "200", stores the returned serial and checks its status.
        Map map = new HashMap();
        map.put("siteId", UserInfo.siteId);
        map.put("ids", ids);

        // Same translation used by every submit: payMethod 1 sends type 2, payMethod 2 sends type
        // 3, and payMethod 5 sends type 1. Any other value sends no type.
        switch (payMethod) {
            case 0x1:
                map.put("type", 2);
                break;
            case 0x2:
                map.put("type", 3);
                break;
            case 0x5:
                map.put("type", 1);
                break;
        }

        RetrofitProvider.getInstance().getRetrofit().create(ApiService.class)
                .postForm(getString(R.string.url_post_reserved_pay), map)
                .compose(LifecycleTransformers.bindLifecycle(context))
                .doOnSubscribe(subscription -> PrettyProgressDialog.showDialog(context)).doOnTerminate(PrettyProgressDialog::close)
                .subscribe(new ResponseObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(String json) {
                        NormalJson normalJson = JsonUtils.parseNormalJson(context, json, FeeInfo.class, true);
                        if (normalJson != null && normalJson.getCode().equals("200")) {
                            FeeInfo obj = (FeeInfo) normalJson.getObj();
                            // The new serial must replace sn before checkPayStatus, which posts it
                            // to the place-pay check.
                            sn = obj.getSn();
                            checkPayStatus();
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Picks the status-check endpoint for the current type, posts sn and the site id, and on
     * success opens the result screen. A type outside the five cases leaves observable null, so no
     * request is sent.
     */
    private void checkPayStatus() {
        io.reactivex.Observable observable = null;
        ResponseObserver<ResponseBody> observer = null;
        // Switching on a String throws on null, so type must already be set; pay() and onCreate
        // guard this by requiring the extra.
        switch (type) {
            case "type_product":
                Map<String, Object> map = new HashMap<>();
                map.put("sn", sn);
                map.put("siteId", UserInfo.siteId);
                observable = RetrofitProvider.getInstance().getRetrofit().create(ApiService.class)
                        .postForm(getString(R.string.url_check_order), map)
                        .compose(LifecycleTransformers.bindLifecycle(this))
                        .doOnSubscribe(subscription -> PrettyProgressDialog.showDialog(context))
                        .doOnTerminate(PrettyProgressDialog::close);
                observer = new ResponseObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(String json) {
                        SimpleJson simpleJson = JsonUtils.parseSimpleJson(context, json);
                        // For products, single and multi property payments, any non-null parse
                        // counts as paid; the code field is not compared here.
                        if (simpleJson != null) {
                            goToResult();
                        } else {
                            showMessage(getString(R.string.pay_error), 1);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        showMessage(getString(R.string.pay_error), 1);
                    }

                    @Override
                    public void onComplete() {

                    }
                };
                break;
            case "type_property_multi":
                map = new HashMap<>();
                map.put("sn", sn);
                map.put("siteId", UserInfo.siteId);
                observable = RetrofitProvider.getInstance().getRetrofit().create(ApiService.class)
                        .postForm(getString(R.string.url_check_multi_property_pay), map)
                        .compose(LifecycleTransformers.bindLifecycle(this))
                        .doOnSubscribe(subscription -> PrettyProgressDialog.showDialog(context))
                        .doOnTerminate(PrettyProgressDialog::close);
                observer = new ResponseObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(String json) {
                        SimpleJson json2 = JsonUtils.parseSimpleJson(context, json);
                        if (json2 != null) {
                            goToResult();
                        } else {
                            showMessage(getString(R.string.pay_error), 1);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        showMessage(getString(R.string.pay_error), 1);
                    }

                    @Override
                    public void onComplete() {
                    }
                };
                break;
            case "type_property":
                map = new HashMap<>();
                map.put("sn", sn);
                map.put("siteId", UserInfo.siteId);
                observable = RetrofitProvider.getInstance().getRetrofit().create(ApiService.class)
                        .postForm(getString(R.string.url_check_property_pay), map)
                        .compose(LifecycleTransformers.bindLifecycle(this))
                        .doOnSubscribe(subscription -> PrettyProgressDialog.showDialog(context))
                        .doOnTerminate(PrettyProgressDialog::close);
                observer = new ResponseObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(String json) {
                        SimpleJson json2 = JsonUtils.parseSimpleJson(context, json);
                        if (json2 != null) {
                            goToResult();
                        } else {
                            showMessage(getString(R.string.pay_error), 1);
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        showMessage(getString(R.string.pay_error), 1);
                    }

                    @Override
                    public void onComplete() {
                    }
                };
                break;
            case "type_parking":
                map = new HashMap<>();
                map.put("sn", sn);
                map.put("siteId", UserInfo.siteId);
                observable = RetrofitProvider.getInstance().getRetrofit().create(ApiService.class)
                        .postForm(getString(R.string.url_check_parking), map)
                        .compose(LifecycleTransformers.bindLifecycle(this))
                        .doOnSubscribe(subscription -> PrettyProgressDialog.showDialog(context))
                        .doOnTerminate(PrettyProgressDialog::close);
                observer = new ResponseObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(String json) {
                        SimpleJson json2 = JsonUtils.parseSimpleJson(context, json);
                        // Parking and place checks also require code "200" before treating the
                        // payment as done.
                        if (json2 != null && json2.getCode().equals("200")) {
                            goToResult();
                        } else {
                            showMessage(getString(R.string.pay_error), 1);
                        }
                    }

                    // A network failure in the parking and place checks shows nothing.
                    @Override
                    public void onFailure(Throwable e) {}

                    @Override
                    public void onComplete() {

                    }
                };
                break;
            case "type_place":
                map = new HashMap<>();
                map.put("sn", sn);
                map.put("siteId", UserInfo.siteId);
                // The place check is the only one sent as a GET query instead of a form post.
                observable = RetrofitProvider.getInstance().getRetrofit().create(ApiService.class)
                        .getWithQuery(getString(R.string.url_check_place_pay), map)
                        .compose(LifecycleTransformers.bindLifecycle(this))
                        .doOnSubscribe(subscription -> PrettyProgressDialog.showDialog(context))
                        .doOnTerminate(PrettyProgressDialog::close);
                observer = new ResponseObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(String json) {
                        SimpleJson json2 = JsonUtils.parseSimpleJson(context, json);
                        if (json2 != null && json2.getCode().equals("200")) {
                            goToResult();
                        } else {
                            showMessage(getString(R.string.pay_error), 1);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {}

                    @Override
                    public void onComplete() {

                    }
                };
                break;
        }
        // The observer is subscribed only when a case matched, so observable and observer are set
        // together.
        if (observable != null) {
            observable.subscribe(observer);
        }
    }

    /**
     * Created in startWxPay for the app id the server returned and kept so the request is sent
     * through the registered instance.
     */
    private IWXAPI wxApi;
    /**
     * Set when a WxPayResult of type 935 arrives; onRestart then re-runs checkPayStatus once and
     * clears it.
     */
    private boolean needRetryPay;

    /**
     * Styles the three method rows with the same sizes; the WeChat row, last in the list, gets a
     * 130 dp bottom margin while the other two get 10 dp.
     */
    @Override
    protected void initViews() {
        super.initViews();
        // Runs before the rows are styled so the amount block sizes are set on first layout.
        applyLayoutSizes();

        //支付宝支付方式布局
        styleMethodItem(llAlipay, imgAlipayPay, tvAlipayTitle, cbAlipayCheckable);
        ViewUtils.setMargins(llAlipay, 0, 0, 0, DensityUtils.dp2px(context, 10));

        //我的钱包布局
        styleMethodItem(llMyPurse, imgMyPursePay, tvMyPurseTitle, cbMyPurseCheckable);
        ViewUtils.setMargins(llMyPurse, 0, 0, 0, DensityUtils.dp2px(context, 10));

        //微信支付方式布局
        styleMethodItem(llWechat, imgWechatIcon, tvWechatTitle, cbWechatCheckable);
        ViewUtils.setMargins(llWechat, 0, 0, 0, DensityUtils.dp2px(context, 130));

        LayoutUtils.setBottomButton(context, btnPay);
    }

    /**
     * Binding must precede initTitleBar and initViews because they use the bound views, and
     * moneyFormat must exist before the per-type init methods format amount. EventBus registration
     * comes before the balance request so no event is missed while this screen is open.
     * loadBalance runs after the type switch so the "money" query holds the real amount.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_pay);
        ButterKnife.bind(this);
        initTitleBar();
        initViews();
        moneyFormat = new DecimalFormat("###.###");
        EventBus.getDefault().register(this);

        // Without a "type" extra nothing is loaded and pay() returns at once, leaving the screen
        // inert.
        if (getIntent().hasExtra("type")) {
            type = getIntent().getStringExtra("type");

            switch (type) {
                case "type_product":
                    initProductInfo();
                    break;
                case "type_property":
                    initPropertyDetail();
                    break;
                case "type_property_multi":
                    initPropertyMulti();
                    break;
                case "type_parking":
                    initFeeInfo();
                    break;
                case "type_place":
                    initPlaceInfo();
                    break;
            }
        }
        //获取余额
        loadBalance();

        // Listeners are attached last, after loadBalance has been started, so a row click and the
        // balance reply both write payMethod; whichever arrives later wins.
        bindClickListeners();
    }

    /**
     * Dismisses the password dialog so its window does not outlive the activity, and unregisters
     * from EventBus to match the registration in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (passwordDialog != null) {
            passwordDialog.dismiss();
            passwordDialog = null;
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Sends the back key to the exit confirmation instead of to super, so back never closes the
     * screen without the dialog; other keys keep the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            confirmExit();
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return false;
    }

    /**
     * Clears typed digits whenever the screen leaves the foreground, for example while WeChat or
     * the forget-password page is shown.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (passwordDialog != null) {
            passwordDialog.reset();
        }
    }

    /**
     * Runs when the user comes back from another activity. A pending WeChat retry re-checks the
     * status, and a pending password request reopens the dialog. Each flag is cleared after use so
     * it acts once.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        // The check comes before reopening the password dialog, so a finished WeChat payment can
        // move to the result screen first.
        if (needRetryPay) {
            checkPayStatus();
            needRetryPay = false;
        }
        if (needPasswordDialog) {
            showPayPasswordDialog();
            needPasswordDialog = false;
        }
    }

    /**
     * Reads the product total, order and serial from the intent. Nothing is read unless
     * "product_count" is present.
     */
    private void initProductInfo() {
        if (getIntent().hasExtra("product_count")) {
            // The extra is stored as a double and narrowed to float, so values are kept to float
            // precision.
            amount = (float) getIntent().getDoubleExtra("product_count", 0);
            ReceiptAddress receiptAddress = (ReceiptAddress) getIntent().getSerializableExtra("receipt_address");
            order = (OrderInfo) getIntent().getSerializableExtra("order_info");
            sn = getIntent().getStringExtra("order_sn");
            titleBar.setMiddleText(getString(R.string.order_pay_title));
            tvOrderAmount.setText(getString(R.string.order_amount));
            tvPayNum.setText(String.format(Locale.CHINA, "%s", moneyFormat.format(amount)));
        }
    }

    /**
     * Takes the amount from the PropertyPayDetail extra; a missing extra leaves the title and
     * amount unset.
     */
    private void initPropertyDetail() {
        payDetail = (PayDetail) getIntent().getSerializableExtra("property_detail");
        if (payDetail != null) {
            amount = payDetail.getMoney();
            titleBar.setMiddleText(getString(R.string.pay_fee));
            tvOrderAmount.setText(getString(R.string.living_payment));
            tvPayNum.setText(String.format(Locale.CHINA, "%s", moneyFormat.format(amount)));
        }
    }

    /**
     * Sums the money of every selected fee; an absent or empty list closes the screen at once.
     */
    private void initPropertyMulti() {
        propertyPays = (List<PropertyPay>) getIntent().getSerializableExtra("type_property_multi");
        if (propertyPays == null || propertyPays.isEmpty()) {
            finish();
            return;
        }
        titleBar.setMiddleText(getString(R.string.pay_fee));
        tvOrderAmount.setText(getString(R.string.living_payment));
        amount = 0;
        for (PropertyPay propertyPay : propertyPays) {
            // Each fee's money is a string parsed with Float.valueOf, so a non-numeric value
            // throws. For example "12.5" and "7.5" give amount 20.
            amount += Float.valueOf(propertyPay.getMoney());
        }
        tvPayNum.setText(String.format(Locale.CHINA, "%s", moneyFormat.format(amount)));
    }

    /**
     * Reads the parking FeeInfo used by requestParkingSn and goToResult; both read it again later,
     * so it must stay set for parking payments.
     */
    private void initFeeInfo() {
        feeInfo = (FeeInfo) getIntent().getSerializableExtra("fee_info");
        if (feeInfo != null) {
            amount = feeInfo.getMoney();
            titleBar.setMiddleText(getString(R.string.pay_fee));
            tvOrderAmount.setText(getString(R.string.submit_parking_fee));
            tvPayNum.setText(String.format(Locale.CHINA, "%s", moneyFormat.format(amount)));
        }
    }

    /**
     * Parses a comma-separated id string whose last character is dropped, so "3,7," gives ids [3,
     * 7]. The "ids" extra must be non-null and non-empty, or substring throws.
     */
    private void initPlaceInfo() {
        Float sum = getIntent().getFloatExtra("sum", 0);
        String ids = getIntent().getStringExtra("ids");
        ids = ids.substring(0, ids.length() - 1);
        this.ids = new ArrayList<>();
        for (String s : ids.split(",")) {
            this.ids.add(s);
        }
        // The float extra "sum" defaults to 0 when absent.
        amount = sum;
        tvPayNum.setText(String.format(Locale.CHINA, "%s", moneyFormat.format(sum)));
    }

    /**
     * Delivered on the main thread; it only marks that the dialog should reopen in onRestart.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSetPasswordEvent(PayPasswordEvent event) {
        if (event != null) {
            needPasswordDialog = true;
        }
    }

    /**
     * No threadMode is given, so EventBus runs this on the posting thread. Type 244 toasts
     * user_cancel, type 935 only marks a retry for onRestart without a toast, and any other type
     * toasts pay_error.
     */
    @Subscribe
    public void onWXPayResultEvent(WxPayResult event) {
        if (event != null) {
            int toastRes;
            switch (event.type) {
                case 244:
                    toastRes = R.string.user_cancel;
                    break;
                case 935:
                    needRetryPay = true;
                    return;
                default:
                    toastRes = R.string.pay_error;
                    break;
            }

            showToast(getString(toastRes));
        }
    }

    /**
     * Each row makes its method the only checked box and sets payMethod to match; the title bar's
     * left view asks before leaving, as the back key does.
     */
    private void bindClickListeners() {
        llAlipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Row clicks set the boxes directly, so the checkboxes themselves only show the
                // state.
                cbAlipayCheckable.setChecked(true);
                payMethod = 1;
                cbWechatCheckable.setChecked(false);
                cbMyPurseCheckable.setChecked(false);
            }
        });
        llMyPurse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cbAlipayCheckable.setChecked(false);
                payMethod = 5;
                cbWechatCheckable.setChecked(false);
                cbMyPurseCheckable.setChecked(true);
            }
        });
        llWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cbAlipayCheckable.setChecked(false);
                payMethod = 2;
                cbWechatCheckable.setChecked(true);
                cbMyPurseCheckable.setChecked(false);
            }
        });

        // 设置返回按钮
        titleBar.setLeftViewOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmExit();
            }
        });
    }


    /**
     * Entry point for the pay button. For each type, balance (5) goes through the password dialog,
     * and Alipay or WeChat (1 or 2) goes straight to that type's submit request; any other
     * payMethod does nothing.
     */
    public void pay(View view) {
        // An empty or missing type means no extras were loaded, so nothing is submitted.
        if (StringUtils.isEmpty(type)) {
            return;
        }

        switch (type) {
            case "type_product":
                if (payMethod == 5) {
                    showPayPasswordDialog();
                } else if (payMethod == 2 || payMethod == 1) {
                    requestOrderPay();
                }
                break;
            case "type_property_multi":
                if (payMethod == 5) {
                    showPayPasswordDialog();
                } else if (payMethod == 2 || payMethod == 1) {
                    payPropertyMulti();
                }
                break;
            case "type_parking":
                if (payMethod == 5) {
                    showPayPasswordDialog();
                } else if (payMethod == 1 || payMethod == 2) {
                    requestParkingSn();
                }
                break;
            case "type_property":
                if (payMethod == 5) {
                    showPayPasswordDialog();
                } else if (payMethod == 1 || payMethod == 2) {
                    payProperty();
                }
                break;
            case "type_place":
                if (payMethod == 5) {
                    showPayPasswordDialog();
                } else if (payMethod == 1 || payMethod == 2) {
                    submitReservedPay();
                }
                break;
        }
    }

    /**
     * Submits one property fee by its id. The response is read as an OrderInfo, and the next step
     * depends on the code, the object and the chosen method.
     */
    private void payProperty() {
        if (payDetail == null) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("siteId", UserInfo.siteId);
        map.put("id", payDetail.getId());

        switch (payMethod) {
            case 0x1:
                map.put("type", 2);
                break;
            case 0x2:
                map.put("type", 3);
                break;
            case 0x5:
                map.put("type", 1);
                break;
        }
        RetrofitProvider.getInstance().getRetrofit().create(ApiService.class)
                .postForm(getString(R.string.url_property_pay), map)
                .compose(LifecycleTransformers.bindLifecycle(this))
                .doOnSubscribe(subscription -> PrettyProgressDialog.showDialog(context))
                .doOnTerminate(PrettyProgressDialog::close)
                .subscribe(new ResponseObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(String json) {
                        // Parsed with toNormalJson, not parseNormalJson, so the code is checked
                        // below rather than required to be "200".
                        NormalJson normalJson = JsonUtils.toNormalJson(context, json, OrderInfo.class);
                        if (normalJson == null) {
                            return;
                        }
                        // The code must be numeric, because Integer.valueOf throws otherwise. Code
                        // 205 (0xCD) posts PropertyPayedEvent and closes the screen without a
                        // result page.
                        if (Integer.valueOf(normalJson.getCode()) == 0xCD) {
                            EventBus.getDefault().post(new PropertyPayedEvent());
                            OrderPayActivity.this.finish();
                            return;
                        }
                        // With an order object, the serial is saved, then WeChat starts the SDK
                        // and balance goes to checkPayStatus; Alipay here only checks that the
                        // order's msg is non-empty.
                        order = (OrderInfo) normalJson.getObj();
                        if (order != null) {
                            sn = order.getSn();
                            switch (payMethod) {
                                case 0x1:
                                    if (StringUtils.isEmpty(order.getMsg())) {
                                        showToast(getString(R.string.get_order_error));
                                        return;
                                    }
                                    break;
                                case 0x2:
                                    startWxPay(order);
                                    break;
                                case 0x5:
                                    checkPayStatus();
                                    break;
                            }
                        } else {
                            // With no object, a message containing the server's already-paid text
                            // dismisses the password dialog, posts PropertyPayedEvent and a
                            // successful PayMessageEvent, and closes the screen. Any other message
                            // is ignored.
                            if (normalJson.getMessage().contains("已缴费")) {
                                if (passwordDialog != null) {
                                    passwordDialog.dismiss();
                                }
                                EventBus.getDefault().post(new PropertyPayedEvent());
                                EventBus.getDefault().post(new PayMessageEvent(true));
                                finish();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        showMessage(getString(R.string.pay_error), 1);
                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }

    /**
     * Pays an existing product order using the serial from the intent; the reply must have code
     * "200" and an OrderInfo.
     */
    private void requestOrderPay() {
        Map<String, Object> map = new HashMap<>();
        // sn comes from the "order_sn" extra read in initProductInfo, so that extra must be
        // present for product payments.
        map.put("sn", sn);
        map.put("siteId", UserInfo.siteId);

        switch (payMethod) {
            case 0x1:
                map.put("type", 2);
                break;
            case 0x2:
                map.put("type", 3);
                break;
            case 0x5:
                map.put("type", 1);
                break;
        }
        RetrofitProvider.getInstance().getRetrofit().create(ApiService.class)
                .postForm(getString(R.string.url_post_order_pay), map)
                .compose(LifecycleTransformers.bindLifecycle(this))
                .subscribe(new ResponseObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(String json) {
                        NormalJson bean = JsonUtils.parseNormalJson(context, json, OrderInfo.class, true);
                        // A non-"200" code ends silently here; only a "200" reply with no object
                        // shows get_order_error.
                        if (bean == null || !TextUtils.equals(bean.getCode(), "200")) {
                            return;
                        }
                        order = (OrderInfo) bean.getObj();
                        if (order != null) {
                            switch (payMethod) {
                                case 1:
                                    if (StringUtils.isEmpty(order.getMsg())) {
                                        showToast(getString(R.string.get_order_error));
                                        return;
                                    }
                                    break;
                                case 2:
                                    startWxPay(order);
                                    break;
                                case 5:
                                    checkPayStatus();
                                    break;
                            }
                        } else {
                            showToast(getString(R.string.get_order_error));
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {

                    }

                    @Override
                    public void onComplete() {}
                });
    }

    /**
     * Submits all selected fee ids in one form field. The reply handling matches payProperty: 205
     * closes, an object continues by method, and the already-paid text closes with events.
     */
    private void payPropertyMulti() {
        if (propertyPays == null || propertyPays.isEmpty()) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("siteId", UserInfo.siteId);
        List<Object> list = new ArrayList<>();
        // Ids are collected in list order; the amount shown was summed separately in
        // initPropertyMulti.
        for (PropertyPay propertyPay : propertyPays) {
            list.add(propertyPay.getId());
        }
        map.put("ids", list);

        switch (payMethod) {
            case 0x1:
                map.put("type", 2);
                break;
            case 0x2:
                map.put("type", 3);
                break;
            case 0x5:
                map.put("type", 1);
                break;
        }

        RetrofitProvider.getInstance().getRetrofit().create(ApiService.class)
                .postForm(getString(R.string.url_property_multi_pay), map)
                .compose(LifecycleTransformers.bindLifecycle(this))
                .doOnSubscribe(subscription -> PrettyProgressDialog.showDialog(context))
                .doOnTerminate(PrettyProgressDialog::close)
                .subscribe(new ResponseObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(String json) {
                        NormalJson normalJson = JsonUtils.toNormalJson(context, json, OrderInfo.class);
                        if (normalJson == null) {
                            return;
                        }
                        // Code 205 (0xCD) closes the screen after posting PropertyPayedEvent, the
                        // same as a single property payment.
                        if (Integer.valueOf(normalJson.getCode()) == 0xCD) {
                            EventBus.getDefault().post(new PropertyPayedEvent());
                            OrderPayActivity.this.finish();
                            return;
                        }
                        order = (OrderInfo) normalJson.getObj();
                        if (order != null) {
                            sn = order.getSn();
                            switch (payMethod) {
                                case 0x1:
                                    if (StringUtils.isEmpty(order.getMsg())) {
                                        showToast(getString(R.string.get_order_error));
                                        return;
                                    }
                                    break;
                                case 0x2:
                                    startWxPay(order);
                                    break;
                                case 0x5:
                                    checkPayStatus();
                                    break;
                            }
                        } else {
                            // getMessage is called without a null check, so a reply with neither
                            // object nor message throws here.
                            if (normalJson.getMessage().contains("已缴费")) {
                                if (passwordDialog != null) {
                                    passwordDialog.dismiss();
                                }
                                EventBus.getDefault().post(new PropertyPayedEvent());
                                EventBus.getDefault().post(new PayMessageEvent(true));
                                finish();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        showMessage(getString(R.string.pay_error), 1);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Sends the parking fee's serial, money, num and mold to get a payment serial. Without FeeInfo
     * nothing is sent and no progress dialog is shown.
     */
    private void requestParkingSn() {
        if (feeInfo == null) {
            return;
        }
        // This request has no doOnSubscribe or doOnTerminate, so the progress dialog is opened
        // here and closed by hand in onSuccess and onFailure.
        PrettyProgressDialog.showDialog(context);

        Map<String, Object> map = new HashMap<>();
        map.put("sn", feeInfo.getSn());
        map.put("money", feeInfo.getMoney());
        map.put("num", feeInfo.getNum());
        map.put("mold", feeInfo.getMold());
        map.put("siteId", UserInfo.siteId);

        switch (payMethod) {
            case 0x1:
                map.put("type", 2);
                break;
            case 0x2:
                map.put("type", 3);
                break;
            case 0x5:
                map.put("type", 1);
                break;
        }

        RetrofitProvider.getInstance().getRetrofit().create(ApiService.class)
                .postForm(context.getString(R.string.url_get_sn_parking), map)
                .compose(LifecycleTransformers.bindLifecycle(this))
                .subscribe(new ResponseObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(String json) {
                        // Closed first so every early return below leaves no dialog open.
                        PrettyProgressDialog.close();
                        NormalJson bean = JsonUtils.parseNormalJson(context, json, OrderInfo.class, true);
                        if (bean == null) {
                            return;
                        }
                        order = (OrderInfo) bean.getObj();
                        // A reply without an object or with an empty serial is shown as
                        // get_order_error, whatever its code.
                        if (order != null && !StringUtils.isEmpty(order.getSn())) {
                            sn = order.getSn();
                            switch (payMethod) {
                                case 1:
                                    if (StringUtils.isEmpty(order.getMsg())) {
                                        showToast(getString(R.string.get_order_error));
                                        return;
                                    }
                                    break;
                                case 2:
                                    startWxPay(order);
                                    break;
                                case 5:
                                    checkPayStatus();
                                    break;
                            }
                        } else {
                            showMessage(getString(R.string.get_order_error), 1);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        showMessage(getString(R.string.pay_error), 1);
                        PrettyProgressDialog.close();
                    }

                    @Override
                    public void onComplete() {}
                });
    }


    /**
     * Handles message 1, whose obj must be a Map of String to String for PayResult; any other what
     * value is ignored.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);

                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();

                    // Only result status "9000" goes on to checkPayStatus; every other status
                    // shows pay_error.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        checkPayStatus();
                    } else {
                        showMessage(getString(R.string.pay_error), 1);}
                }
                break;
                default:
                    break;
            }
        }
    };

    /**
     * Applies shared sizes to one method row: 36/31 dp padding, a 58 dp square icon with 20 dp to
     * its right, title text size from resources, and a 36 dp square checkbox.
     */
    private void styleMethodItem(LinearLayout llItem, ImageView imageView, TextView tvTitle, CheckBox checkBox) {
        ViewUtils.setPadding(llItem, DensityUtils.dp2px(context, 36), DensityUtils.dp2px(context, 31),
                DensityUtils.dp2px(context, 36), DensityUtils.dp2px(context, 31));

        ViewUtils.setHeight(imageView, DensityUtils.dp2px(context, 58));
        ViewUtils.setWidth(imageView, DensityUtils.dp2px(context, 58));
        ViewUtils.setMargins(imageView, 0, 0, DensityUtils.dp2px(context, 20), 0);

        ViewUtils.setTextSize(tvTitle, ResourceUtils.getInteger(R.integer.text_title_size));

        ViewUtils.setHeight(checkBox, DensityUtils.dp2px(context, 36));
        ViewUtils.setWidth(checkBox, DensityUtils.dp2px(context, 36));
    }

    /**
     * Builds the WeChat PayReq from the JSON in order.msg and hands it to the SDK; this method
     * reads no result.
     */
    private void startWxPay(OrderInfo order) {
        // An empty msg means the server sent no WeChat parameters, so the user is told the order
        // could not be fetched.
        if (StringUtils.isEmpty(order.getMsg())) {
            showToast(getString(R.string.get_order_error));
            return;
        }

        sn = order.getSn();

        Gson gson = new Gson();
        // Gson maps the msg JSON onto WXPayDomain; malformed JSON makes fromJson throw, and an
        // empty app id stops the payment.
        WXPayDomain wxPayParams = gson.fromJson(order.getMsg(), WXPayDomain.class);

        if (wxPayParams == null || StringUtils.isEmpty(wxPayParams.getAppId())) {
            showToast(getString(R.string.get_order_error));
            return;
        }

        // The API is created and registered with the app id the server returned, not a fixed one.
        wxApi = WXAPIFactory.createWXAPI(this, wxPayParams.getAppId());
        wxApi.registerApp(wxPayParams.getAppId());

        // The app id is also stored in the shared SalesConstants field before the other fields are
        // checked.
        SalesConstants.appId = wxPayParams.getAppId();
        // All seven fields must be non-empty before the request is sent; if any one is missing,
        // the same get_order_error toast is shown.
        if (!StringUtils.isAnyEmpty(wxPayParams.getAppId(), wxPayParams.getPartnerId(),
                wxPayParams.getPrepayId(), wxPayParams.getPackageValue(), wxPayParams.getNonceStr(),
                wxPayParams.getTimeStamp(), wxPayParams.getSign())) {
            PayReq payReq = new PayReq();
            payReq.appId = wxPayParams.getAppId();
            payReq.partnerId = wxPayParams.getPartnerId();
            payReq.prepayId = wxPayParams.getPrepayId();
            payReq.packageValue = wxPayParams.getPackageValue();
            payReq.nonceStr = wxPayParams.getNonceStr();
            payReq.timeStamp = wxPayParams.getTimeStamp();
            payReq.sign = wxPayParams.getSign();
            wxApi.sendReq(payReq);
        } else {
            showToast(getString(R.string.get_order_error));
        }
    }

    /**
     * Requires a trade password. Without one, a dialog offers to open SettingOrderPSActivity. With
     * one, a bottom sheet shows the amount to be charged and passes the typed password to
     * verifyPassword.
     */
    private void showPayPasswordDialog() {
        // The dialog cannot be cancelled by touch or back, so the user must pick a button.
        if (!UserInfo.hasPayPassword) {
            AlertView alertView = new AlertView("提示", "请先开通我的钱包", "取消", new String[]{"去开通"},
                    null, context, AlertView.Style.Alert, new OnAlertItemClickListener() {
                @Override
                public void onItemClick(Object o, int pos) {
                    // Position 0 opens the password setup screen with type 1; other positions just
                    // close the alert.
                    if (pos == 0) {
                        Intent intent = new Intent(context, SettingOrderPSActivity.class);
                        intent.putExtra("type", 1);
                        context.startActivity(intent);
                    }
                }
            });
            alertView.setCancelable(false);
            alertView.setBackCancelable(false);
            alertView.show();
            return;
        }
        // The shown charge is amount times the stored rate, formatted to two decimals: amount 12.5
        // and rate 2 give "25.00".
        float balance = amount * UserPreferences.getRate(context);
        DecimalFormat decimalFormat = new DecimalFormat("#0.00");
        PasswordInputDialog.PasswordInputDialogBuilder builder = new PasswordInputDialog.PasswordInputDialogBuilder();
        builder.setCountText(decimalFormat.format(balance));
        builder.setForgetPasswordClickListener(v -> ForgetTradeActivity.start(context));
        // A progress dialog is shown here and again by verifyPassword's doOnSubscribe; both are
        // closed through PrettyProgressDialog.close.
        builder.setInputListener(password -> {
            PrettyProgressDialog.showDialog(OrderPayActivity.this.context);
            verifyPassword(password);
        });
        // The lambda reads the passwordDialog field, which is assigned on the next line, so it
        // must run only after build returns.
        builder.setDismissListener(() -> passwordDialog.dismiss());
        passwordDialog = builder.build(context);
        Window window = passwordDialog.getWindow();
        // Anchors the dialog to the bottom with its own animation and stretches it to the full
        // display width.
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialogAnim);
        Display d = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = passwordDialog.getWindow().getAttributes();
        p.width = d.getWidth();
        window.setAttributes(p);
        passwordDialog.show();
    }

    /**
     * Asks before leaving. On the confirm button (position 0), a product order with a known id
     * first opens its detail screen; every type then finishes this activity.
     */
    private void confirmExit() {
        AlertView alertView = new AlertView("您确定退出支付吗", null, "再等等", new String[]{"是的"},
                null, context, AlertView.Style.Alert, new OnAlertItemClickListener() {
            @Override
            public void onItemClick(Object o, int pos) {
                switch (pos) {
                    case 0:
                        switch (type) {
                            case "type_product":
                                // An order id of 0 or a null order means no detail screen is
                                // opened.
                                if (order != null && order.getId() != 0) {
                                    Intent item = new Intent(context, OrderDetailActivity.class);
                                    item.putExtra("orderId", order.getId());
                                    startActivity(item);
                                }
                                break;
                            case "type_property_multi":
                                break;
                            case "type_property":
                                break;
                            case "type_parking":
                                break;
                        }
                        // Runs after the inner switch for every type, including place payments,
                        // which have no case of their own.
                        OrderPayActivity.this.finish();
                        break;
                }
            }
        });
        // Unlike the pay-password prompt, this alert can be dismissed without choosing.
        alertView.setCancelable(true);
        alertView.show();
    }

    /**
     * Place ids from initPlaceInfo, sent by submitReservedPay; null for the other types.
     */
    private List<String> ids;

    /**
     * Encrypts the typed password with the user name and asks the server to validate it. On code
     * "200" it sends the same per-type submit as pay(), with payMethod still 5, so the server
     * receives type 1.
     */
    private void verifyPassword(final String psw) {
        Map<String, Object> params = new HashMap<>();
        PasswordEncryptor encryptor = new PasswordEncryptor();
        // The user name is passed with the password to PasswordEncryptor, so the same digits
        // encrypt differently for different users.
        String password = encryptor.encrypt(psw, UserInfo.userName);
        params.put("password", password);
        RetrofitProvider.getInstance().getRetrofit().create(ApiService.class)
                .postForm(getString(R.string.url_get_valid_password), params)
                .compose(LifecycleTransformers.bindLifecycle(this))
                .doOnSubscribe(subscription -> PrettyProgressDialog.showDialog(context))
                .doOnTerminate(PrettyProgressDialog::close)
                .subscribe(new ResponseObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(String json) {
                        NoObjJson noObjJson = (NoObjJson) JsonUtils.fromJson(json, NoObjJson.class);
                        if (noObjJson == null) {
                            return;
                        }
                        // Any code other than "200" is shown as a wrong password and offers
                        // re-entry or the forget-password page.
                        if (TextUtils.equals(noObjJson.getCode(), "200")) {
                            switch (type) {
                                case "type_product":
                                    requestOrderPay();
                                    break;
                                case "type_property_multi":
                                    payPropertyMulti();
                                    break;
                                case "type_property":
                                    payProperty();
                                    break;
                                case "type_parking":
                                    requestParkingSn();
                                    break;
                                case "type_place":
                                    submitReservedPay();
                            }
                        } else {
                            showPasswordErrorDialog();
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        // Closed here as well as in doOnTerminate so a failed request never leaves
                        // the spinner over the error dialog.
                        PrettyProgressDialog.close();
                        showPasswordErrorDialog();
                    }

                    @Override
                    public void onComplete() {
                        PrettyProgressDialog.close();
                    }
                });
    }

    /**
     * Opens OperateResultActivity for the paid type, posts a successful PayMessageEvent, and
     * closes this screen. An unmatched type opens nothing and the screen stays open.
     */
    private void goToResult() {
        Intent intent = null;
        switch (type) {
            case "type_product":
                intent = new Intent(context, OperateResultActivity.class);
                EventBus.getDefault().post(new PayMessageEvent(true));
                intent.putExtra("type", "orderResult");
                intent.putExtra("product_count", amount);
                // WeChat adds a "payWay" label, balance sets "mypurse" true, and any other method
                // (Alipay) sets it false; the other types repeat this mapping.
                if (payMethod == 2) {
                    intent.putExtra("payWay", getString(R.string.wxchat));
                } else if (payMethod == 5) {
                    intent.putExtra("mypurse", true);
                } else {
                    intent.putExtra("mypurse", false);
                }
                break;
            case "type_property_multi":
                EventBus.getDefault().post(new PayMessageEvent(true));
                intent = new Intent(context, OperateResultActivity.class);
                intent.putExtra("type", "payFeeSuccess");
                intent.putExtra("product_count", amount);
                if (payMethod == 2) {
                    intent.putExtra("payWay", getString(R.string.wxchat));
                } else if (payMethod == 5) {
                    intent.putExtra("mypurse", true);
                } else {
                    intent.putExtra("mypurse", false);
                }
                break;
            case "type_property":
                EventBus.getDefault().post(new PayMessageEvent(true));
                intent = new Intent(context, OperateResultActivity.class);
                intent.putExtra("type", "payFeeSuccess");
                // Single property payments report payDetail's money rather than amount, so
                // payDetail must be non-null here.
                intent.putExtra("product_count", payDetail.getMoney());
                if (payMethod == 2) {
                    intent.putExtra("payWay", getString(R.string.wxchat));
                } else if (payMethod == 5) {
                    intent.putExtra("mypurse", true);
                } else {
                    intent.putExtra("mypurse", false);
                }
                break;
            case "type_parking":
                EventBus.getDefault().post(new PayMessageEvent(true));
                // Parking also sends the "UPDATE_PARKING" broadcast before opening the result
                // page, and reports feeInfo's money.
                Intent updateIntent = new Intent("UPDATE_PARKING");
                context.sendBroadcast(updateIntent);
                intent = new Intent(context, OperateResultActivity.class);
                intent.putExtra("type", "payFeeSuccess");
                intent.putExtra("product_count", feeInfo.getMoney());
                if (payMethod == 2) {
                    intent.putExtra("payWay", getString(R.string.wxchat));
                } else if (payMethod == 5) {
                    intent.putExtra("mypurse", true);
                } else {
                    intent.putExtra("mypurse", false);
                }
                break;
            case "type_place":
                intent = new Intent(context, OperateResultActivity.class);
                EventBus.getDefault().post(new PayMessageEvent(true));
                intent.putExtra("type", "orderResult");
                intent.putExtra("product_count", amount);
                if (payMethod == 2) {
                    intent.putExtra("payWay", getString(R.string.wxchat));
                } else if (payMethod == 5) {
                    intent.putExtra("mypurse", true);
                } else {
                    intent.putExtra("mypurse", false);
                }
                break;
        }
        // The result screen is started before finish so the user lands on it rather than on the
        // previous screen.
        if (intent != null) {
            startActivity(intent);
            finish();
        }
    }

    /**
     * Sizes the amount block: 28 dp left and 22 dp top and bottom padding, title and symbol text
     * from resources, the amount at size 40, and a 60 dp bottom margin under the symbol.
     */
    private void applyLayoutSizes() {
        ViewUtils.setPadding(rlOrderPayInfo, DensityUtils.dp2px(context, 28), DensityUtils.dp2px(context, 22),
                0, DensityUtils.dp2px(context, 22));
        ViewUtils.setTextSize(tvOrderAmount, ResourceUtils.getInteger(R.integer.text_title_size));
        ViewUtils.setTextSize(tvMoneySymbol, ResourceUtils.getInteger(R.integer.text_content_normal_size));
        ViewUtils.setTextSize(tvPayNum, 40);
        ViewUtils.setMargins(tvMoneySymbol, 0, 0, 0, DensityUtils.dp2px(context, 60));
    }

    /**
     * Shown after a rejected or failed password check, using a custom layout whose message,
     * negative and positive views must exist in view_alert_dialog.
     */
    private void showPasswordErrorDialog() {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context);
        View contentView = LayoutInflater.from(context).inflate(R.layout.view_alert_dialog, null);
        TextView tvMessage = (TextView) contentView.findViewById(R.id.message);
        TextView tvNegative = (TextView) contentView.findViewById(R.id.negative);
        TextView tvPositive = (TextView) contentView.findViewById(R.id.positive);
        tvMessage.setText(getString(R.string.trade_ps_error));
        tvNegative.setText(getString(R.string.resume_input));
        tvPositive.setText(getString(R.string.login_activity_forget_password));
        alertBuilder.setView(contentView);
        AlertDialog dialog = alertBuilder.create();
        dialog.show();

        // Re-entry clears the digits in the still-open password dialog instead of building a new
        // one.
        tvNegative.setOnClickListener(v -> {
            if (passwordDialog != null) {
                passwordDialog.reset();
            }
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        });
        // Opens the trade-password reset screen and closes this alert; the password dialog is left
        // as it is.
        tvPositive.setOnClickListener(v -> {
            ForgetTradeActivity.start(context);
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        });
    }
}
