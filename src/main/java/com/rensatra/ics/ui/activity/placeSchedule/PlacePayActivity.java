/*
 * Shows the court time slots chosen for booking and lets the user pay for them. start passes the
 * slot list as an intent extra. onCreate then runs fillTicketViews, which reads that list, draws
 * one ticket per slot and sums totalPrice, before initViews fills the summary rows; it also starts
 * loadPurseBalance, which sets purseBalance whenever its response arrives. Tapping pay sends a
 * zero total straight to the reserved-pay request. Any other total builds a bottom sheet,
 * CommonPayDialog, whose confirm, pay-way and password pages are swapped through PayCallback
 * actions, while PayPresenter carries the ids, price and channel.
 */
package com.rensatra.ics.ui.activity.placeSchedule;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.http.ui.PrettyProgressDialog;
import app.http.api.ApiService;
import app.http.client.RetrofitProvider;
import app.http.lifecycle.LifecycleTransformers;
import app.http.observer.ResponseObserver;

import com.rensatra.ics.domain.FeeInfo;
import com.rensatra.ics.domain.MyPurse;
import com.rensatra.ics.domain.PlaceSchedulePrice;
import com.rensatra.ics.domain.UserInfo;
import com.rensatra.ics.eventBus.PayMessageEvent;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.json.NormalJson;
import com.rensatra.ics.ui.activity.BaseActivity.BaseActivity;
import com.rensatra.ics.ui.activity.OperateResultActivity;
import com.rensatra.ics.ui.view.SettingItemView;
import com.rensatra.ics.ui.view.payment.PayWayPage;
import com.rensatra.ics.ui.view.payment.CommonPayDialog;
import com.rensatra.ics.ui.view.payment.PasswordInputDialog;
import com.rensatra.ics.ui.view.payment.PayCallback;
import com.rensatra.ics.ui.view.payment.PayConfirmDialog;
import com.rensatra.ics.ui.view.payment.PayPresenter;
import com.rensatra.ics.ui.view.payment.PayWayView;
import com.rensatra.ics.utils.NumberUtils;
import com.rensatra.ics.utils.JsonUtils;
import com.rensatra.ics.utils.ScreenAdapter;
import com.rensatra.ics.utils.viewUtils.DensityUtils;
import com.rensatra.ics.utils.viewUtils.ViewHelper;

import org.greenrobot.eventbus.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * 订场页面
 */

public class PlacePayActivity extends BaseActivity {

    @BindView(R.id.mLLBack)
    LinearLayout mLLBack;

    @BindView(R.id.mTvTitle)
    TextView mTvTitle;

    @BindView(R.id.mLLTicket)
    LinearLayout mLLTicket;

    @BindView(R.id.mSIVPhone)
    SettingItemView mSIVPhone;

    @BindView(R.id.mSIVCount)
    SettingItemView mSIVCount;

    @BindView(R.id.mSIVSum)
    SettingItemView mSIVSum;

    @BindView(R.id.mBtnPay)
    Button mBtnPay;

    @BindView(R.id.mSIVCoupon)
    SettingItemView mSIVCoupon;

    @BindView(R.id.mSIVPriceCount)
    SettingItemView mSIVPriceCount;


    /**
     * Slots read from the "schedule" extra in fillTicketViews; initViews reads the first entry's
     * price, so it expects at least one slot.
     */
    private List<PlaceSchedulePrice> schedulePrices;

    /**
     * Sum of every slot's price, added up in fillTicketViews; a total of exactly 0 skips the pay
     * dialog. Example: slots of 30 and 45 give 75, shown as ￥75.00.
     */
    private float totalPrice;
    /**
     * Bottom-sheet host for the pay pages; a new one is created on each showPayDialog call, and
     * onDestroy dismisses and clears it.
     */
    private CommonPayDialog dialog;
    /**
     * Wallet balance from loadPurseBalance; it stays 0.0 until that response is parsed, and
     * showPayDialog reads it at click time.
     */
    private double purseBalance;
    /**
     * Confirm page, which is shown first; the pay-way page returns to it on action 2, and the
     * sheet's own callback returns to it on any action other than 1.
     */
    private PayConfirmDialog payView;
    /**
     * Ids joined by collectPriceIds, each followed by a comma.
     */
    private String priceIds = "";

    /**
     * Opens the page only when there is at least one slot. The list is cast to Serializable for
     * the extra, so its runtime class must implement it or the cast throws ClassCastException.
     */
    public static void start(Context context, List<PlaceSchedulePrice> schedulePrices) {
        if (schedulePrices != null && schedulePrices.size() != 0) {
            Intent intent = new Intent(context, PlacePayActivity.class);
            intent.putExtra("schedule", (Serializable) schedulePrices);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_place_pay);
        ButterKnife.bind(this);
        // Must run before initViews, which reads the schedulePrices and totalPrice set here; the
        // balance request is asynchronous and does not hold up the summary.
        fillTicketViews();
        loadPurseBalance();
        initViews();
    }

    @Override
    protected void initViews() {
        // Summary rows show the user name, the slot count, the total to two decimals, and the
        // first slot's price as the unit price.
        mSIVPhone.setHint(UserInfo.userName);
        mSIVCount.setHint(schedulePrices.size() + "");
        mSIVSum.setHint("￥" + NumberUtils.format("#0.00", totalPrice));
        String s = NumberUtils.format("#0.00", schedulePrices.get(0).getPrice());
        mSIVPriceCount.setHint("￥" + s);
        mTvTitle.setText("去支付");

        mLLBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mBtnPay.setOnClickListener(v -> {
            // Exact float comparison: only a total that sums to zero takes the free path, without
            // choosing a pay way.
            if (totalPrice == 0f) {
                submitReservedPay();
            } else {
                showPayDialog();
            }
        });
    }

    /**
     * Posts the booking with the slot ids, the total and type "41", behind a progress dialog that
     * closes when the request terminates. On a "200" code it broadcasts a successful
     * PayMessageEvent, opens OperateResultActivity with the total as product_count, and closes
     * this page. Any other code or a failed request shows a failure toast; an unparseable body
     * returns without a message.
     */
    private void submitReservedPay() {
        Map<String, Object> params = new HashMap<>();
        params.put("siteId", UserInfo.siteId);
        params.put("ids", collectPriceIds());
        params.put("price", totalPrice);
        params.put("type", "41");
        RetrofitProvider.getInstance().getRetrofit().create(ApiService.class).postForm(mActivity.getString(R.string.url_post_reserved_pay), params)
                .compose(LifecycleTransformers.bindLifecycle(mActivity))
                .doOnSubscribe(disposable -> PrettyProgressDialog.showDialog(mActivity))
                .doOnTerminate(PrettyProgressDialog::close)
                .subscribe(new ResponseObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(String result) {
                        NormalJson normalJson = JsonUtils.parseNormalJsonQuiet(mActivity, result, FeeInfo.class, true);
                        if(normalJson == null) {
                            return;
                        }
                        if (normalJson.getCode().equals("200")) {
                            Intent intent = new Intent(mActivity, OperateResultActivity.class);
                            EventBus.getDefault().post(new PayMessageEvent(true));
                            intent.putExtra("type", "orderResult");
                            intent.putExtra("product_count", totalPrice);
                            intent.putExtra("mypurse",true);
                            mActivity.startActivity(intent);
                            finish();
                        } else {
                            showToast("支付失败");
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        showToast("支付失败");
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Builds the id list as strings and also appends each id plus a comma to priceIds. Example:
     * ids 5 and 7 with priceIds empty give ["5", "7"] and priceIds "5,7,".
     */
    private List<String> collectPriceIds() {
        List<String> ids = new ArrayList<>();
        for (PlaceSchedulePrice p : schedulePrices) {
            ids.add(p.getId() + "");
            priceIds = priceIds + p.getId() + ",";
        }
        return ids;
    }

    /**
     * Sets up the pay flow on the shared PayPresenter instance. The presenter gets the activity,
     * pay type, ids and formatted total, and it is the listener for both the confirm page and the
     * password page.
     */
    private void showPayDialog() {
        PayPresenter presenter = PayPresenter.getInstance();
        presenter.setActivity(mActivity);
        presenter.setPayType("type_place");
        // Presenter callback: on close it dismisses the sheet and finishes the whole activity,
        // unlike the page-level close callbacks, which only dismiss the sheet.
        presenter.setCallback(new PayCallback() {
            @Override
            public void onClose() {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                mActivity.finish();
            }

            @Override
            public void onAction(int action) {
                if (action == 2) {
                    dialog.bindPage(payView);
                }
            }

            @Override
            public void onError(String msg) {
                showToast(msg);
            }
        });
        presenter.setIds(collectPriceIds());
        presenter.setPrice(NumberUtils.format("#0.00", totalPrice));

        PayConfirmDialog.PayConfirmDialogBuilder confirmDialogBuilder = new PayConfirmDialog.PayConfirmDialogBuilder(mActivity);
        confirmDialogBuilder.setCancelable(false);
        confirmDialogBuilder.setAmount(NumberUtils.format("#0.00", totalPrice));
        confirmDialogBuilder.setOrderInfo("场地预订");
        confirmDialogBuilder.setConfirmListener(presenter);

        PayWayView.Builder payWayBuilder = new PayWayView.Builder(mActivity);
        payWayBuilder.setAmount(NumberUtils.format("#0.00", purseBalance));
        // The pay-way page is cancelable only when the balance exceeds the total. Example: a
        // balance of 50.00 and a total of 60.00 give false, and an equal balance also gives false.
        payWayBuilder.setCancelable(purseBalance > totalPrice);
        payWayBuilder.setCallback(new PayCallback() {
            @Override
            public void onClose() {

            }

            @Override
            public void onAction(int action) {
                if (action == 2) {
                    dialog.bindPage(payView);
                }
            }

            @Override
            public void onError(String msg) {

            }
        });
        // maps the chosen pay way to the pay channel code sent to the server
        payWayBuilder.setPayWayListener(payType -> {
            switch (payType) {
                case "支付宝":
                    presenter.setPayChannel("39");
                    break;
                case "微信支付":
                    presenter.setPayChannel("40");
                    break;
                case "云闪付":
                    presenter.setPayChannel("44");
                    break;
                case "龙支付":
                    presenter.setPayChannel("45");
                    break;
                case "振华币":
                    presenter.setPayChannel("41");
                    break;

            }
            // The chosen label is also passed to the confirm dialog's builder; a label outside the
            // switch leaves the presenter's previous channel in place.
            confirmDialogBuilder.setPayWay(payType);
        });
        final PayWayView payWayView = payWayBuilder.build();

        PasswordInputDialog.PasswordInputDialogBuilder pwDialogBuilder = new PasswordInputDialog.PasswordInputDialogBuilder(mActivity);
        pwDialogBuilder.setPayWayListener(new PayCallback() {
            @Override
            public void onClose() {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onAction(int action) {

            }

            @Override
            public void onError(String msg) {
                showToast(msg);
            }
        });
        pwDialogBuilder.setRomEnabled(true);
        // The password page receives the raw float total, while the confirm page and the presenter
        // get the two-decimal string.
        pwDialogBuilder.setAmount(totalPrice);
        pwDialogBuilder.setListener(presenter);

        final PasswordInputDialog passwordInputDialog = pwDialogBuilder.build();

        confirmDialogBuilder.setPayWayListener(new PayCallback() {
            @Override
            public void onClose() {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onAction(int action) {
                // Action 1 opens the pay-way page; every other action opens the password page.
                PayWayPage page = action == 1 ? payWayView : passwordInputDialog;
                dialog.bindPage(page);
            }

            @Override
            public void onError(String msg) {
                showToast(msg);
            }
        });
        payView = confirmDialogBuilder.build();

        // The sheet is bound as its own host and starts on the confirm page.
        dialog = new CommonPayDialog(mActivity, R.style.custom_dialog2);
        dialog.bind(mActivity, payView, dialog);
        dialog.setCallback(new PayCallback() {
            @Override
            public void onClose() {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onAction(int action) {
                Log.e("fff", "s=" + action);
                // At sheet level, action 1 closes the sheet and any other value returns to the
                // confirm page.
                if (action == 1) {
                    dialog.dismiss();
                } else {
                    dialog.bindPage(payView);
                }
            }

            @Override
            public void onError(String msg) {
                showToast(msg);
            }
        });
        // Anchors the sheet to the bottom at full display width and 75% of the display height.
        // Example: a display 1920 pixels high gives a height of 1440.
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialogAnim);
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = display.getWidth();
        params.height = (int) (display.getHeight() * 0.75);
        window.setAttributes(params);
        dialog.show();
    }

    /**
     * Clears the ticket row, reads the slots and adds one item_ticket view per slot, tagged with
     * its index. Each view shows the date and court name, then the start-end time, and the slot's
     * price is added to totalPrice.
     */
    private void fillTicketViews() {
        mLLTicket.removeAllViews();

        schedulePrices = (List<PlaceSchedulePrice>) getIntent().getSerializableExtra("schedule");
        if (schedulePrices == null || schedulePrices.size() == 0) {
            finish();
        }

        for (int i = 0; i < schedulePrices.size(); i++) {
            PlaceSchedulePrice schedulePrice = schedulePrices.get(i);

            View view = LayoutInflater.from(mActivity).inflate(R.layout.item_ticket, null);
            // Each ticket is 220dp wide (210 + 10) and 64dp high, converted to pixels, with a 17dp
            // left margin.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtils.dp2px(mActivity, 210f + 10f),
                    DensityUtils.dp2px(mActivity, 64));

            params.setMargins(DensityUtils.dp2px(mActivity, 17f), 0, 0, 0);

            ViewHelper.adjust(view);
            view.setTag(i);

            TextView mTvPlaceName = (TextView) view.findViewById(R.id.mTvPlaceName);
            TextView mTvTime = (TextView) view.findViewById(R.id.mTvTime);
            mTvPlaceName.setText(schedulePrice.getDate() + " " + schedulePrice.getCourtName());

            // Accumulates into totalPrice, which starts at 0 and is written nowhere else.
            totalPrice += schedulePrice.getPrice();
            mTvTime.setText(schedulePrice.getStartTime() + "-" + schedulePrice.getEndTime());
            mLLTicket.addView(view, params);
            mLLTicket.setGravity(Gravity.CENTER_VERTICAL);
        }
    }

    /**
     * Fetches the wallet for the user's site without a progress dialog. purseBalance changes only
     * when both the parsed response and its object are non-null, so a failure leaves the previous
     * value.
     */
    public void loadPurseBalance() {
        Map<String, Object> map = new HashMap<>();
        map.put("siteId", UserInfo.siteId);
        RetrofitProvider.getInstance().getRetrofit().create(ApiService.class).getWithQuery(mActivity.getString(R.string.url_get_my_purse), map)
                .compose(LifecycleTransformers.bindLifecycle(mActivity))
                .subscribe(new ResponseObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(String result) {
                        NormalJson normalJson = JsonUtils.parseNormalJsonQuiet(mActivity, result, MyPurse.class, true);
                        if (normalJson != null) {
                            MyPurse myPurse = (MyPurse) normalJson.getObj();
                            if (myPurse != null) {
                                purseBalance = myPurse.getBalance();
                            }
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
     * Every resource lookup first goes through ScreenAdapter.adapt, so sizes in this activity
     * follow its scaling.
     */
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        ScreenAdapter.adapt(resources, 750);
        return resources;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Dismisses a sheet that is still showing, so its window does not outlive the activity, and
     * drops the reference.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
