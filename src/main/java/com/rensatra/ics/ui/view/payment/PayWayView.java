/*
 * Builds the pay method selection page shown inside CommonPayDialog. Builder.setAmount stores the
 * amount and starts loading the wallet balance, and build inflates the list and wires one click
 * handler per method. Each handler shows only its own check icon, reports the method name to
 * PayWayListener and then calls callback.onAction(2), which the host uses to return to the confirm
 * page. The wallet row is enabled only when the loaded balance covers the amount. It is refreshed
 * once at build time with any cached purse and again when the balance request succeeds.
 */
package com.rensatra.ics.ui.view.payment;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.http.api.ApiService;
import app.http.client.RetrofitProvider;
import app.http.lifecycle.LifecycleTransformers;
import app.http.observer.ResponseObserver;

import com.rensatra.ics.domain.MyPurse;
import com.rensatra.ics.domain.UserInfo;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.json.NormalJson;
import com.rensatra.ics.utils.JsonUtils;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

public class PayWayView implements PayWayPage {
    private View view;
    private boolean cancelable;

    private PayWayView(View view, boolean cancelable) {
        this.view = view;
        this.cancelable = cancelable;
    }

    @Override
    public boolean isCancelable() {
        return cancelable;
    }

    @Override
    public int getPayType() {
        // 2 is what CommonPayDialog reports when this page's header icon is tapped.
        // PaymentDialogBuilder answers 2 by showing the confirm page again.
        return 2;
    }

    @Override
    public int getIcon() {
        return R.mipmap.passworld_back;
    }

    @Override
    public String getTitle() {
        return "选择付款方式";
    }

    @Override
    public View getView() {
        return view;
    }

    public static class Builder {
        private PayWayListener payWayListener;

        private Context context;
        private PayCallback callback;
        private TextView balanceView;
        /**
         * Kept as text and parsed with Double.valueOf only when it is not empty, so it must hold a
         * number.
         */
        private String amount;
        /**
         * Null until loadPurse succeeds. Until then the wallet row shows the insufficient balance
         * state.
         */
        private MyPurse purse;
        private ConstraintLayout walletLayout;
        private boolean cancelable;
        /**
         * The initial check mark. It is not changed by the click handlers and only matters when
         * build runs.
         */
        private String selectedPayWay = "支付宝";

        public Builder(Context context) {
            this.context = context;
        }

        private void bindViews(View view) {
            ConstraintLayout alipayLayout = view.findViewById(R.id.mConstrainAli);
            ConstraintLayout wechatPayLayout = view.findViewById(R.id.mConstrainWechat);
            ConstraintLayout cloudLayout = view.findViewById(R.id.mConstraintCloud);
            ConstraintLayout dragonLayout = view.findViewById(R.id.mConstraintDragon);
            // Stored in a field because updateWalletBalance enables and disables it, including
            // when the balance request finishes later.
            walletLayout = view.findViewById(R.id.mConstraintWallet);
            ImageView alipayIcon = view.findViewById(R.id.mIvAli);
            ImageView wechatIcon = view.findViewById(R.id.mIvWeChat);
            ImageView cloudIcon = view.findViewById(R.id.mIvCloud);
            ImageView dragonIcon = view.findViewById(R.id.mIvDragon);
            ImageView walletIcon = view.findViewById(R.id.mIvWallet);
            balanceView = view.findViewById(R.id.mTVWalletCount);
            // Runs before loadPurse has returned in the usual case, so it first renders the
            // disabled state from a null purse.
            updateWalletBalance(purse);
            // Shows only the check for the preselected method. A value with no case here leaves
            // every icon as the layout sets it.
            switch (selectedPayWay) {
                case "振华币":
                    alipayIcon.setVisibility(View.GONE);
                    wechatIcon.setVisibility(View.GONE);
                    cloudIcon.setVisibility(View.GONE);
                    dragonIcon.setVisibility(View.GONE);
                    walletIcon.setVisibility(View.VISIBLE);
                    break;
                case "支付宝":
                    alipayIcon.setVisibility(View.VISIBLE);
                    wechatIcon.setVisibility(View.GONE);
                    cloudIcon.setVisibility(View.GONE);
                    dragonIcon.setVisibility(View.GONE);
                    walletIcon.setVisibility(View.GONE);
                    break;
                case "微信支付":
                    alipayIcon.setVisibility(View.GONE);
                    wechatIcon.setVisibility(View.VISIBLE);
                    cloudIcon.setVisibility(View.GONE);
                    dragonIcon.setVisibility(View.GONE);
                    walletIcon.setVisibility(View.GONE);
                    break;
                case "龙支付":
                    alipayIcon.setVisibility(View.GONE);
                    wechatIcon.setVisibility(View.GONE);
                    cloudIcon.setVisibility(View.GONE);
                    dragonIcon.setVisibility(View.VISIBLE);
                    walletIcon.setVisibility(View.GONE);
                    break;
                default:
            }

            // Alipay goes through PayWayClickListener and selectPayWay, while the other rows use
            // inline lambdas that follow the same pattern.
            alipayLayout.setOnClickListener(new PayWayClickListener(this,
                    alipayIcon, wechatIcon, cloudIcon, dragonIcon, walletIcon));
            wechatPayLayout.setOnClickListener(v -> {
                alipayIcon.setVisibility(View.GONE);
                wechatIcon.setVisibility(View.VISIBLE);
                cloudIcon.setVisibility(View.GONE);
                dragonIcon.setVisibility(View.GONE);
                walletIcon.setVisibility(View.GONE);
                if (payWayListener != null) {
                    payWayListener.onPayWayChanged("微信支付");
                }
                if (callback != null) {
                    callback.onAction(2);
                }
            });
            cloudLayout.setOnClickListener(v -> {
                alipayIcon.setVisibility(View.GONE);
                wechatIcon.setVisibility(View.GONE);
                cloudIcon.setVisibility(View.VISIBLE);
                dragonIcon.setVisibility(View.GONE);
                walletIcon.setVisibility(View.GONE);
                // When a callback is set, the cloud row reports its message through onError and
                // returns, so the listener is not told and the page stays. Only without a callback
                // does the selection reach the listener.
                if (callback != null) {
                    callback.onError("模块维护中");
                    return;
                }
                if (payWayListener != null) {
                    payWayListener.onPayWayChanged("云闪付");
                }
                if (callback != null) {
                    callback.onAction(2);
                }
            });
            dragonLayout.setOnClickListener(v -> {
                alipayIcon.setVisibility(View.GONE);
                wechatIcon.setVisibility(View.GONE);
                cloudIcon.setVisibility(View.GONE);
                dragonIcon.setVisibility(View.VISIBLE);
                walletIcon.setVisibility(View.GONE);
                if (payWayListener != null) {
                    payWayListener.onPayWayChanged("龙支付");
                }
                if (callback != null) {
                    callback.onAction(2);
                }
            });
            walletLayout.setOnClickListener(v -> {
                alipayIcon.setVisibility(View.GONE);
                wechatIcon.setVisibility(View.GONE);
                cloudIcon.setVisibility(View.GONE);
                dragonIcon.setVisibility(View.GONE);
                walletIcon.setVisibility(View.VISIBLE);
                if (payWayListener != null) {
                    payWayListener.onPayWayChanged("振华币");
                }
                if (callback != null) {
                    callback.onAction(2);
                }
            });
        }

        /**
         * Enables the wallet row when amount is not empty, purse is loaded and the balance is at
         * least the amount. Equal values count, because Double.compare returns 0. For example,
         * balance 12.5 with amount "10" enables it and shows the balance, while balance 8 with
         * amount "10", or an empty amount, disables it and shows the insufficient label.
         */
        private void updateWalletBalance(MyPurse purse) {
            if (!TextUtils.isEmpty(amount) && purse != null
                    && Double.compare(purse.getBalance(), Double.valueOf(amount)) >= 0) {
                walletLayout.setEnabled(true);
                String str = String.format("振华币(%s%s)", purse.getBalance(), "振华币");
                SpannableStringBuilder ssb = new SpannableStringBuilder(str);
                RelativeSizeSpan rss = new RelativeSizeSpan(0.8f);
                // Offset 4 is just past the opening parenthesis, so the balance text and the
                // closing parenthesis draw at 80% size.
                ssb.setSpan(rss, 4, str.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                if (balanceView != null) {
                    balanceView.setText(ssb);
                }
            } else {
                walletLayout.setEnabled(false);
                String str = String.format("振华币(%s)", "余额不足");
                SpannableStringBuilder ssb = new SpannableStringBuilder(str);
                RelativeSizeSpan rss = new RelativeSizeSpan(0.8f);
                ssb.setSpan(rss, 4, str.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                if (balanceView != null) {
                    balanceView.setText(ssb);
                }
            }
        }

        public Builder setPayWayListener(PayWayListener payWayListener) {
            this.payWayListener = payWayListener;
            return this;
        }

        public Builder setCallback(PayCallback callback) {
            this.callback = callback;
            return this;
        }

        /**
         * Starts the balance request at once, so setAmount needs a context that is an
         * RxAppCompatActivity and should come before build, which reads amount.
         */
        public Builder setAmount(String amount) {
            this.amount = amount;
            loadPurse();
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            return this;
        }

        public interface PayWayListener {
            void onPayWayChanged(String payWay);
        }

        public void loadPurse() {
            Map<String, Object> params = new HashMap<>();
            params.put("siteId", UserInfo.siteId);
            RetrofitProvider.getInstance().getDefaultRetrofit()
                    .create(ApiService.class)
                    .getWithQuery(context.getString(R.string.url_get_my_purse), params)
                    .compose(LifecycleTransformers.bindLifecycle((RxAppCompatActivity) context))
                    .subscribe(new ResponseObserver<ResponseBody>() {
                        @Override
                        public void onSuccess(String json) {
                            // A null result or a null object leaves the previous purse and display
                            // unchanged.
                            NormalJson normalJson = JsonUtils.parseNormalJsonQuiet(context, json, MyPurse.class, true);
                            if (normalJson != null) {
                                purse = (MyPurse) normalJson.getObj();
                                if (purse != null) {
                                    updateWalletBalance(purse);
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
         * Shows only the Alipay check, then does what the other rows do: names the method to the
         * listener and requests page 2 from the callback.
         */
        public void selectPayWay(ImageView alipayIcon, ImageView wechatIcon, ImageView cloudIcon, ImageView dragonIcon, ImageView walletIcon, View v) {
            alipayIcon.setVisibility(View.VISIBLE);
            wechatIcon.setVisibility(View.GONE);
            cloudIcon.setVisibility(View.GONE);
            dragonIcon.setVisibility(View.GONE);
            walletIcon.setVisibility(View.GONE);
            if (payWayListener != null) {
                payWayListener.onPayWayChanged("支付宝");
            }
            if (callback != null) {
                callback.onAction(2);
            }
        }

        public PayWayView build() {
            // Each build inflates a new view and rewires it, and the PayWayView is created with
            // the cancelable field as it stands.
            View view = LayoutInflater.from(context).inflate(R.layout.view_pay_way_select, null, false);
            bindViews(view);
            return new PayWayView(view, cancelable);
        }
    }
}
