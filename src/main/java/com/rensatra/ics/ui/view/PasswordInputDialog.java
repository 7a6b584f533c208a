/*
 * Builds a six-digit password entry dialog. Taps on a numeric keyboard go into a PSBoxView. Once
 * its position reaches 6, the entered text is reported to the input listener only while
 * completeCount is zero. The box view and the counter are static, so every dialog instance shares
 * them, and the most recent build() decides what reset() clears. Each build() makes a new dialog,
 * inflates a fresh layout and binds it in turn. The count text, the forget-password link and the
 * title bar are each skipped when their view or setting is missing.
 */
package com.rensatra.ics.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rensatra.ics.ic.R;
import com.rensatra.ics.utils.viewUtils.ViewHelper;

public class PasswordInputDialog extends Dialog {

    /**
     * Once this is non-zero it stops further reports of a full password until reset is called
     * or a new dialog is built.
     */
    private static int completeCount;

    /**
     * Points at the box view of the most recently built dialog.
     */
    private static PSBoxView psBoxView;

    public PasswordInputDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Empties the shared box and re-arms reporting, so the next full entry reaches the listener
     * again.
     */
    public void reset() {
        if (psBoxView != null) {
            psBoxView.reset();
        }
        completeCount = 0;
    }


    public static class PasswordInputDialogBuilder {
        private View.OnClickListener forgetPasswordClickListener;
        public PasswordCompleteListener inputListener;
        public DismissListener dismissListener;
        /**
         * Only controls dismissal by touching outside the dialog. The back key is not affected.
         */
        private boolean cancelable = true;

        private boolean romEnabled;

        private String countText;

        public interface PasswordCompleteListener {
            void onPasswordComplete(String password);
        }

        public interface DismissListener {
            void onDismiss();
        }

        PasswordInputDialog dialog;

        /**
         * A null or empty countText leaves the text from the layout unchanged.
         */
        private void bindCountText(View contentView) {
            TextView tvCount = (TextView) contentView.findViewById(R.id.tv_count);
            if ((tvCount != null)&&!TextUtils.isEmpty(countText)) {
                tvCount.setText(countText);
            }
        }

        private void bindForgetPassword(View contentView) {
            TextView tvForgetPS = (TextView) contentView.findViewById(R.id.tv_forget_ps);
            if ((tvForgetPS != null)&&(forgetPasswordClickListener != null)) {
                tvForgetPS.setOnClickListener(forgetPasswordClickListener);
            }
        }

        /**
         * Without a dismissListener no listener is set here. When one is set, the left view closes
         * the dialog and then notifies, but only while the dialog is showing.
         */
        private void bindTitleBar(View contentView) {
            TitleBar mTitleBar = (TitleBar) contentView.findViewById(R.id.title_bar);
            if ((mTitleBar != null)&&(dismissListener != null)) {
                mTitleBar.setLeftViewOnClickListener(v -> {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                        dismissListener.onDismiss();
                    }
                });
            }
        }

        /**
         * The layout must contain the keyboard, because it is used without a null check.
         */
        private void bindKeyboard(View contentView) {
            NumberKeyboard keyboard = (NumberKeyboard) contentView.findViewById(R.id.number_keyboard);
            // Calls setRom(true) only when romEnabled is set. False leaves the keyboard's own
            // default.
            if (romEnabled) {
                keyboard.setRom(true);
            }
            psBoxView = (PSBoxView) contentView.findViewById(R.id.psbox_view);
            // A new build re-arms reporting for the new dialog.
            completeCount = 0;
            keyboard.setOnNumKeyClickListener(new NumberKeyboard.OnNumKeyClickListener() {
                @Override
                public void onNumKeyClick(int i) {
                    // Negative key values are passed with false as the first argument.
                    psBoxView.setPS(i >= 0, i);
                    // Six is the full length. Further taps while at six reach this check again,
                    // but the counter blocks a second report.
                    if (psBoxView.getPosition() == 6) {
                        String psText = psBoxView.getPS();
                        Log.e("33", "i=" + completeCount);
                        // With no listener the counter stays at zero, so a listener added later
                        // can still get a report.
                        if (inputListener != null&&completeCount==0) {
                        	completeCount++;
                            inputListener.onPasswordComplete(psText);
                        }                
                    }
                }
            });
        }

        public PasswordInputDialogBuilder setForgetPasswordClickListener(View.OnClickListener listener) {
            this.forgetPasswordClickListener = listener;
            return this;
        }

        public PasswordInputDialogBuilder setInputListener(PasswordCompleteListener inputListener) {
            this.inputListener = inputListener;
            return this;
        }

        public PasswordInputDialogBuilder setDismissListener(DismissListener dismissListener) {
            this.dismissListener = dismissListener;
            return this;
        }

        public PasswordInputDialogBuilder setCountText(String countText) {
            this.countText = countText;
            return this;
        }

        public PasswordInputDialogBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public PasswordInputDialogBuilder setRomEnabled(boolean romEnabled){
            this.romEnabled = romEnabled;
            return this;
        }

        public PasswordInputDialog build(Context context) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            // Assigned before the title bar is bound, because its lambda reads this field when
            // tapped.
            dialog = new PasswordInputDialog(context, R.style.style_selector_dialog);
            View contentView = inflater.inflate(R.layout.view_input_ps, null);
            ViewHelper.adjust(contentView);
            dialog.setCanceledOnTouchOutside(cancelable);
            dialog.addContentView(contentView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            bindCountText(contentView);
            bindForgetPassword(contentView);
            bindKeyboard(contentView);
            bindTitleBar(contentView);
            return dialog;
        }
    }
}
