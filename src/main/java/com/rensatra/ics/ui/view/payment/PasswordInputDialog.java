/*
 * A payment page that shows a six-cell password box over a numeric keypad and submits an encrypted
 * password once six digits are entered. A builder inflates the layout, wires the keypad and
 * forgot-password link, and wraps the view in a PayWayPage with a fixed type, icon and title. Each
 * key press updates the box. When the box reports six entries, the text is encrypted with the
 * current user name and passed to the PayPresenter together with the box.
 */
package com.rensatra.ics.ui.view.payment;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.rensatra.ics.domain.UserInfo;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.activity.myPurse.ForgetTradeActivity;
import com.rensatra.ics.ui.view.NumberKeyboard;
import com.rensatra.ics.ui.view.PSBoxView;
import com.rensatra.ics.utils.crypto.PasswordEncryptor;

import org.xutils.common.util.LogUtil;

public class PasswordInputDialog implements PayWayPage {

    private View view;
    private boolean cancelable;

    private PasswordInputDialog(View view, boolean cancelable) {
        this.view = view;
        this.cancelable = cancelable;
    }

    @Override
    public boolean isCancelable() {
        return this.cancelable;
    }

    @Override
    public int getPayType() {
        // Identifies this page among PayWayPage types; the confirm page returns 1.
        return 3;
    }

    @Override
    public int getIcon() {
        return R.mipmap.passworld_back;
    }

    @Override
    public String getTitle() {
        return "请输入支付密码";
    }

    @Override
    public View getView() {
        return view;
    }

    /**
     * Builds the password page; cancelable stays false unless setCancelable(true) was called.
     */
    public static class PasswordInputDialogBuilder {

        private Activity activity;

        /**
         * The presenter that receives the encrypted password. If it is null, a full entry is
         * encrypted but not submitted.
         */
        private PayPresenter listener;
        private boolean cancelable;
        /**
         * Read in bindViews, so it must be set before build to affect the keypad.
         */
        private boolean romEnabled;

        private PSBoxView psBoxView;

        public PasswordInputDialogBuilder(Activity activity) {
            this.activity = activity;
        }

        private void bindViews(View view) {
            psBoxView = view.findViewById(R.id.mPSBoxView);
            TextView tv_forget_ps = view.findViewById(R.id.tv_forget_ps);
            NumberKeyboard numberKeyboard = view.findViewById(R.id.number_keyboard);

            // The link opens the forgot-trade-password screen from the builder's activity.
            tv_forget_ps.setOnClickListener(v -> ForgetTradeActivity.start(activity));

            if (romEnabled) {
                numberKeyboard.setRom(true);
            }
            numberKeyboard.setOnNumKeyClickListener(new NumberKeyboard.OnNumKeyClickListener() {
                @Override
                public void onNumKeyClick(int number) {
                    // Once six entries exist, further non-negative keys are ignored. A negative
                    // key value still goes to setPS, with false as its first argument.
                    if (psBoxView.getInputIndex() == 6 && number >= 0) {
                        return;
                    }
                    psBoxView.setPS(number >= 0, number);
                    int index = psBoxView.getInputIndex();
                    LogUtil.e("" + index);
                    // Submission happens each time the index reaches 6 after a key, so a key that
                    // brings the count back to six submits again.
                    if (index == 6) {
                        String psInput = psBoxView.getPS();
                        String encryptString = new PasswordEncryptor().encrypt(psInput, UserInfo.userName);
                        //提交支付
                        if (listener != null) {
                            listener.verifyPasswordAndPay(encryptString, psBoxView);
                        }
                    }
                }
            });
        }

        public PasswordInputDialogBuilder setAmount(double amount) {
            return this;
        }

        public PasswordInputDialogBuilder setPayWayListener(PayCallback payWayListener) {
            return this;
        }

        /**
         * Accepts the callback only to fit the builder chain; the page reports to its listener.
         */
        public PasswordInputDialogBuilder setCallback(PayCallback callback) {
            return this;
        }

        public PasswordInputDialogBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public PasswordInputDialogBuilder setListener(PayPresenter listener) {
            this.listener = listener;
            return this;
        }

        public PasswordInputDialogBuilder setRomEnabled(boolean romEnabled) {
            this.romEnabled = romEnabled;
            return this;
        }

        /**
         * The view is inflated without a parent. The dialog keeps the cancelable value read at
         * this moment, so later setCancelable calls on the builder do not change a page already
         * built.
         */
        public PasswordInputDialog build() {
            View view = LayoutInflater.from(activity).inflate(R.layout.view_dialog_input_ps, null, false);
            PasswordInputDialog dialog = new PasswordInputDialog(view, cancelable);

            bindViews(view);

            return dialog;
        }
    }
}
