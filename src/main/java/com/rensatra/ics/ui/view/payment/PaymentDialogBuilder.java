/*
 * Assembles the payment flow in one bottom sheet. build fills the shared PayPresenter with the
 * order data and creates three pages: the confirm page, the pay method list and the password page.
 * The confirm page's onAction switches to the list for 1 and to the password page for anything
 * else, and list selections come back through onAction(2) to the confirm page. Every page swap
 * goes through a single CommonPayDialog. The page callbacks read the dialog and payDialog fields
 * when they fire, not when they are created, which lets them refer to pages and a dialog built
 * later in build.
 */
package com.rensatra.ics.ui.view.payment;

import android.app.Activity;
import android.view.Display;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.rensatra.ics.domain.AssetPayInfo;
import com.rensatra.ics.domain.AssetsPayments;
import com.rensatra.ics.domain.FeeInfo;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.utils.ToastUtils;

import java.util.List;
import java.util.Map;

public class PaymentDialogBuilder {
    private Activity activity;
    private String amount, remark, orderNo;
    /**
     * Matches the list's initial Alipay selection, since the pay method listener maps that name to
     * the same channel code.
     */
    private String defaultPayType = "39";
    private PayConfirmDialog payDialog;

    public PaymentDialogBuilder setActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    private String orderTitle;
    private String desc;
    private FeeInfo feeInfo;
    private AssetPayInfo assetPayInfo;
    private Map<String, Object> params;
    private List<String> payTypes;
    private AssetsPayments assetsPayments;

    public PaymentDialogBuilder setDesc(String desc) {
        this.desc = desc;
        return this;
    }

    private CommonPayDialog dialog;

    public CommonPayDialog build() {
        final PayPresenter payPresenter = PayPresenter.getInstance();
        // The order number is passed to setPayType and the remark to setSn; the presenter decides
        // how they are used.
        payPresenter.setPayType(orderNo);
        payPresenter.setPayChannel(defaultPayType);
        payPresenter.setPrice(amount);
        payPresenter.setFeeInfo(feeInfo);
        payPresenter.setAssetPayInfo(assetPayInfo);
        payPresenter.setAssetsPayments(assetsPayments);
        payPresenter.setParkingId(orderTitle);
        payPresenter.setActivity(activity);
        payPresenter.setParams(params);
        payPresenter.setIds(payTypes);
        payPresenter.setSn(remark);
        payPresenter.setCallback(new PayCallback() {
            @Override
            public void onClose() {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                activity.finish();
            }

            @Override
            public void onAction(int nextPage) {
                if (nextPage == 2) {
                    // Switches back to the confirm page. It assumes the dialog field has been
                    // assigned, which happens later in build and before the user can interact.
                    dialog.bindPage(payDialog);
                }
            }

            @Override
            public void onError(String err) {
                ToastUtils.getInstance().show(activity, err);
            }
        });
        PayConfirmDialog.PayConfirmDialogBuilder payConfirmDialogBuilder = new PayConfirmDialog.PayConfirmDialogBuilder(activity);
        payConfirmDialogBuilder.setCancelable(false);
        payConfirmDialogBuilder.setAmount(amount);
        payConfirmDialogBuilder.setOrderInfo(desc);
        payConfirmDialogBuilder.setConfirmListener(payPresenter);
        PayWayView.Builder payWayViewBuilder = new PayWayView.Builder(activity);
        payWayViewBuilder.setAmount(amount);
        // Converts each method name from the list into a channel code for the presenter, then
        // shows the name on the confirm page. An unknown name changes only the displayed name.
        payWayViewBuilder.setPayWayListener(payType -> {
            switch (payType) {
                case "支付宝":
                    payPresenter.setPayChannel("39");
                    break;
                case "微信支付":
                    payPresenter.setPayChannel("40");
                    break;
                case "振华币":
                    payPresenter.setPayChannel("41");
                    break;
                case "云闪付":
                    payPresenter.setPayChannel("44");
                    break;
                case "龙支付":
                    payPresenter.setPayChannel("45");
                    break;
                default:
                    break;
            }
            payConfirmDialogBuilder.setPayWay(payType);
        });
        payWayViewBuilder.setCallback(new PayCallback() {
            @Override
            public void onClose() {
            }

            @Override
            public void onAction(int nextPage) {
                if (nextPage == 2) {
                    dialog.bindPage(payDialog);
                }
            }

            @Override
            public void onError(String err) {
            }
        });
        // Built before payDialog exists. Its callback reads payDialog only when a row is tapped,
        // and by then payDialog has been assigned.
        final PayWayView payWayView = payWayViewBuilder.build();
        PasswordInputDialog.PasswordInputDialogBuilder pidBuilder =
                new PasswordInputDialog.PasswordInputDialogBuilder(activity);
        pidBuilder.setCallback(new PayCallback() {
            @Override
            public void onClose() {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                activity.finish();
            }

            @Override
            public void onAction(int nextPage) {
            }

            @Override
            public void onError(String err) {
                ToastUtils.getInstance().show(activity, err);
            }
        });
        pidBuilder.setCancelable(true);
        // Float.valueOf throws for a null or non-numeric amount, so setAmount must be called with
        // a number before build.
        pidBuilder.setAmount(Float.valueOf(amount));
        pidBuilder.setListener(payPresenter);
        final PasswordInputDialog passwordInputDialog = pidBuilder.build();
        payConfirmDialogBuilder.setPayWayListener(new PayCallback() {
            @Override
            public void onClose() {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onAction(int nextPage) {
                // 1 opens the pay method list; any other value opens the password page.
                if (nextPage == 1) {    //支付方式页
                    dialog.bindPage(payWayView);
                } else {    //支付密码页 passwordInputDialog
                    dialog.bindPage(passwordInputDialog);
                }
            }

            @Override
            public void onError(String err) {
                ToastUtils.getInstance().show(activity, err);
            }
        });
        // Must be built after setPayWayListener, because the builder captures that listener when
        // it creates the page.
        payDialog = payConfirmDialogBuilder.build();

        dialog = new CommonPayDialog(activity, R.style.custom_dialog2);
        // The confirm page is the first page, so its isCancelable value decides outside-touch
        // dismissal for the whole sheet.
        dialog.bind(activity, payDialog, dialog);
        dialog.setCallback(new PayCallback() {
            @Override
            public void onClose() {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onAction(int nextPage) {
                // Reached through the header icon: a page reporting 1 closes the sheet, and any
                // other value, such as 2 from the pay method list, returns to the confirm page.
                if (nextPage == 1) {
                    dialog.dismiss();
                } else {
                    dialog.bindPage(payDialog);
                }
            }

            @Override
            public void onError(String err) {
                ToastUtils.getInstance().show(activity, err);
            }
        });
        Window window;
        window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);//设置dialog靠下显示
        window.setWindowAnimations(R.style.dialogAnim);
        Display d = activity.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = d.getWidth(); //宽度为屏幕宽度
        // The sheet is as wide as the display and 75% of its height, truncated, for example 2000
        // px tall gives a height of 1500 px.
        double height = d.getHeight() * 0.75;
        lp.height = (int) (height); //高度为屏幕高度的0.75
        window.setAttributes(lp);
        dialog.show();
        return dialog;
    }

    public PaymentDialogBuilder setAmount(String amount) {
        this.amount = amount;
        return this;
    }

    public PaymentDialogBuilder setFeeInfo(FeeInfo feeInfo) {
        this.feeInfo = feeInfo;
        return this;
    }

    public PaymentDialogBuilder setRemark(String remark) {
        this.remark = remark;
        return this;
    }

    public PaymentDialogBuilder setOrderNo(String orderNo) {
        this.orderNo = orderNo;
        return this;
    }
}
