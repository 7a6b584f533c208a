/*
 * Drives the parking fee payment screen: it loads the wallet balance, requests a fee quote for a
 * car and period, and builds the layered payment dialog. loadMyPurse and submitPayment each
 * deliver their result through ParkingCallback.onDataLoaded, and showPayDialog takes a balance and
 * a FeeInfo or TemporaryOrderInfo such as those results. showPayDialog configures the PayPresenter
 * instance, builds a confirm page, a pay-way page and a password page, and hosts them in one
 * CommonPayDialog that swaps between them with bindPage. The dialog and payDialog fields hold the
 * most recently built dialogs and are read by the page callbacks when they fire.
 */
package com.rensatra.ics.ui.activity.parking.presenter;

import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import app.http.api.ApiService;
import app.http.client.RetrofitProvider;
import app.http.lifecycle.LifecycleTransformers;
import app.http.observer.ResponseObserver;

import com.rensatra.ics.domain.Car;
import com.rensatra.ics.domain.FeeInfo;
import com.rensatra.ics.domain.MyPurse;
import com.rensatra.ics.domain.TemporaryOrderInfo;
import com.rensatra.ics.domain.TimeInterval;
import com.rensatra.ics.domain.UserInfo;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.json.NormalJson;
import com.rensatra.ics.ui.activity.parking.ParkingPayCostActivity;
import com.rensatra.ics.ui.activity.parking.order.ParkingCallback;
import com.rensatra.ics.ui.view.payment.CommonPayDialog;
import com.rensatra.ics.ui.view.payment.PasswordInputDialog;
import com.rensatra.ics.ui.view.payment.PayCallback;
import com.rensatra.ics.ui.view.payment.PayConfirmDialog;
import com.rensatra.ics.ui.view.payment.PayPresenter;
import com.rensatra.ics.ui.view.payment.PayWayView;
import com.rensatra.ics.utils.JsonUtils;
import com.rensatra.ics.utils.NumberUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

public class ParkingPayCostPresenter {
    private ParkingPayCostActivity activity;
    private ParkingCallback view;
    /**
     * Outer dialog that hosts whichever page is currently bound; it is replaced on each
     * showPayDialog call and read by the page callbacks to dismiss it or swap pages.
     */
    private CommonPayDialog dialog;
    /**
     * Confirmation page; callbacks rebind it to return there from the other pages.
     */
    private PayConfirmDialog payDialog;

    public ParkingPayCostPresenter(ParkingCallback view, ParkingPayCostActivity activity) {
        this.view = view;
        this.activity = activity;
    }

    /**
     * Only a parsed MyPurse object reaches onDataLoaded, with false as its second argument; a
     * network failure, an unparseable reply or a missing object makes no view call.
     */
    public void loadMyPurse() {
        Map<String, Object> params = new HashMap<>();
        params.put("siteId", UserInfo.siteId);
        RetrofitProvider.getInstance().getRetrofit().create(ApiService.class)
                .getWithQuery(activity.getString(R.string.url_get_my_purse), params)
                .compose(LifecycleTransformers.bindLifecycle(activity)).subscribe(new ResponseObserver<ResponseBody>() {
            @Override
            public void onSuccess(String result) {
                NormalJson json = JsonUtils.parseNormalJsonQuiet(activity, result, MyPurse.class, true);
                if (json == null) {
                    return;
                }
                MyPurse myPurse = (MyPurse) json.getObj();
                if (myPurse == null) {
                    return;
                }
                view.onDataLoaded(myPurse, false);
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
     * Posts the chosen period as JSON: the start time from the interval, the unit price and charge
     * period from the car, and quantity as given. A 200 reply carrying a FeeInfo is stamped with
     * the request's quantity and car number before it goes to onDataLoaded, so later steps can
     * read them from the FeeInfo.
     */
    public void submitPayment(final Car car, TimeInterval timeInterval, final String quantity) {
        Map<String, Object> params = new HashMap<>();
        params.put("siteId", UserInfo.siteId);
        params.put("startDatetime", timeInterval.getStartTime());
        params.put("price", car.getPrice());
        params.put("quantity", quantity);
        params.put("chargePeriod", car.getChargePeriod());
        RetrofitProvider.getInstance().getRetrofit().create(ApiService.class)
                .postJson(activity.getString(R.string.url_post_money), params)
                .compose(LifecycleTransformers.bindLifecycle(activity)).subscribe(new ResponseObserver<ResponseBody>() {
            @Override
            public void onSuccess(String result) {
                NormalJson json = JsonUtils.parseNormalJsonQuiet(activity, result, FeeInfo.class, true);
                if (json == null) {
                    view.showError(activity.getString(R.string.get_pay_info_error));
                    return;
                }
                if (TextUtils.equals(json.getCode(), "200")) {
                    // A 200 code with no object is reported as an error.
                    FeeInfo feeInfo = (FeeInfo) json.getObj();
                    if (feeInfo == null) {
                        view.showError(activity.getString(R.string.get_pay_info_error));
                        return;
                    }
                    feeInfo.setQuantity(quantity);
                    feeInfo.setCarNo(car.getNo());
                    view.onDataLoaded(feeInfo, false);
                } else if (!TextUtils.isEmpty(json.getMessage())) {
                    view.showError(json.getMessage());
                } else {
                    view.showError(activity.getString(R.string.get_pay_info_error));
                }
            }

            @Override
            public void onFailure(Throwable e) {
                // Network failures always get the generic pay-info error, whereas a non-200 reply
                // prefers the server's message when it has one.
                view.showError(activity.getString(R.string.get_pay_info_error));
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 显示支付确认对话框
     */
    public void showPayDialog(String str, final String price, double balance,
                              FeeInfo feeInfo, String ids, TemporaryOrderInfo temporaryOrderInfo) {
        // An empty price returns before anything is built; price is later parsed with
        // Float.valueOf for the cancelable flag and for the password page amount.
        if (TextUtils.isEmpty(price)) {
            return;
        }
        // A FeeInfo wins even when a TemporaryOrderInfo is also given; with neither, the method
        // returns without showing a dialog.
        String payType = "";
        if (feeInfo != null) {
            payType = "type_parking";
        } else if (temporaryOrderInfo != null) {
            payType = "type_temporary_help";
        } else {
            return;
        }
        // The type, activity, parking id, callback, order objects and price of this PayPresenter
        // are set on every call, while the pay channel is set only when a pay way is picked below.
        final PayPresenter payPresenter = PayPresenter.getInstance();
        payPresenter.setPayType(payType);
        payPresenter.setActivity(activity);
        payPresenter.setParkingId(ids);
        // These callbacks read the dialog and payDialog fields when they fire, which is after
        // those fields are assigned further down, so they act on the dialogs built in this call.
        payPresenter.setCallback(new PayCallback() {
            @Override
            public void onError(String message) {
                view.showToast(message);
            }

            @Override
            public void onAction(int from) {
                // Action 2 returns to the confirm page and other values do nothing; closing
                // dismisses the outer dialog and finishes the activity.
                if (from == 2) {
                    dialog.bindPage(payDialog);
                }
            }

            @Override
            public void onClose() {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                activity.finish();
            }
        });
        payPresenter.setFeeInfo(feeInfo);
        // ids goes to the parking id, while the separate ids value is cleared to null.
        payPresenter.setIds(null);
        payPresenter.setTemporaryOrderInfo(temporaryOrderInfo);
        payPresenter.setPrice(price);
        PayConfirmDialog.PayConfirmDialogBuilder dialogBuilder = new PayConfirmDialog.PayConfirmDialogBuilder(activity);
        dialogBuilder.setCancelable(false);
        dialogBuilder.setAmount(price);
        // 订单信息
        dialogBuilder.setOrderInfo(str);
        // The same payPresenter is the confirm listener here and the password listener below, so
        // it receives input from both pages.
        dialogBuilder.setConfirmListener(payPresenter);
        PayWayView.Builder payWayBuilder = new PayWayView.Builder(activity);
        payWayBuilder.setAmount(NumberUtils.format("#0.00", balance));
        // True only when the balance strictly exceeds the price: a balance of 50.0 with price
        // "30.00" gives true, while a balance of 30.0 with the same price gives false.
        payWayBuilder.setCancelable(balance > Float.valueOf(price));
        // Each of the five recognised pay-way names sets its channel code before the confirm page
        // shows the chosen name; any other name keeps the previous channel but is still shown.
        payWayBuilder.setPayWayListener(name -> {
            // 按支付方式设置支付渠道编号
            switch (name) {
                case "微信支付":
                    payPresenter.setPayChannel("40");
                    break;
                case "支付宝":
                    payPresenter.setPayChannel("39");
                    break;
                case "云闪付":
                    payPresenter.setPayChannel("44");
                    break;
                case "振华币":
                    payPresenter.setPayChannel("41");
                    break;
                case "龙支付":
                    payPresenter.setPayChannel("45");
                    break;
            }
            dialogBuilder.setPayWay(name);
        });
        // The pay-way page's callback handles only action 2, which returns to the confirm page;
        // its errors and close are ignored.
        payWayBuilder.setCallback(new PayCallback() {
            @Override
            public void onError(String message) {

            }

            @Override
            public void onAction(int from) {
                if (from == 2) {
                    dialog.bindPage(payDialog);
                }
            }

            @Override
            public void onClose() {
            }

        });
        final PayWayView payWayView = payWayBuilder.build();
        PasswordInputDialog.PasswordInputDialogBuilder passwordInputDialogBuilder = new PasswordInputDialog.PasswordInputDialogBuilder(activity);
        // Closing the password page dismisses the outer dialog and finishes the activity, the same
        // as closing through the PayPresenter callback.
        passwordInputDialogBuilder.setPayWayListener(new PayCallback() {
            @Override
            public void onError(String message) {
                view.showToast(message);
            }

            @Override
            public void onAction(int where) {
            }

            @Override
            public void onClose() {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                activity.finish();
            }
        });
        passwordInputDialogBuilder.setRomEnabled(true);
        passwordInputDialogBuilder.setAmount(Float.valueOf(price));
        passwordInputDialogBuilder.setListener(payPresenter);
        final PasswordInputDialog passwordDialog = passwordInputDialogBuilder.build();
        // The confirm page switches pages: where 1 binds the pay-way page and any other value
        // binds the password page. Its close dismisses the dialog but, unlike the other closes,
        // leaves the activity open.
        dialogBuilder.setPayWayListener(new PayCallback() {
            @Override
            public void onError(String message) {
                view.showToast(message);
            }

            @Override
            public void onAction(int where) {
                dialog.bindPage(where == 1 ? payWayView : passwordDialog);
            }

            @Override
            public void onClose() {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        // payDialog and dialog are assigned only here, after every callback that reads them has
        // been built; the outer dialog is then bound to the activity and the confirm page.
        payDialog = dialogBuilder.build();
        dialog = new CommonPayDialog(activity, R.style.custom_dialog2);
        dialog.bind(activity, payDialog, dialog);

        dialog.setCallback(new PayCallback() {
            @Override
            public void onError(String message) {
                view.showToast(message);
            }

            @Override
            public void onAction(int action) {
                // Action 1 closes the outer dialog; any other action goes back to the confirm
                // page.
                if (action == 1) {
                    dialog.dismiss();
                } else {
                    dialog.bindPage(payDialog);
                }
            }

            @Override
            public void onClose() {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

        // The window is set up before show: it sits at the bottom, uses the dialog animation,
        // spans the full display width and takes 75% of the display height, so a display 1920 px
        // tall gives 1440.
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.dialogAnim);

        Display d = activity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        p.width = d.getWidth();
        p.height = (int) (d.getHeight() * 0.75);
        dialogWindow.setAttributes(p);
        dialog.show();
    }
}
