/*
 * Shows a modal, non-cancelable agreement dialog whose text carries two tappable links and whose
 * agree button confirms consent with the server. Builder.build inflates the layout, attaches a
 * UserAgreementSpan and a PrivacyPolicySpan to fixed ranges of the text, wires the two buttons,
 * sizes the window and shows it. Tapping agree runs submitAgreement, which posts the current user
 * id. Only a response code of "200" triggers the agree listener, starts MainActivity and finishes
 * the host activity. The context passed to Builder must be an RxAppCompatActivity, because it is
 * cast to Activity and to RxAppCompatActivity.
 */
package com.rensatra.ics.ui.view.agreement;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import app.http.api.ApiService;
import app.http.client.RetrofitProvider;
import app.http.lifecycle.LifecycleTransformers;
import app.http.observer.ResponseObserver;

import com.rensatra.ics.domain.UserInfo;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.json.SimpleJson;
import com.rensatra.ics.ui.activity.main.MainActivity;
import com.rensatra.ics.utils.JsonUtils;
import com.rensatra.ics.utils.ToastUtils;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

public class AgreementDialog extends Dialog {
    /**
     * Private, so instances come only from Builder.build, which always supplies the dialog style.
     */
    private AgreementDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        private Context context;
        /**
         * Created on the first build and reused by later build calls on the same Builder; each
         * call inflates a fresh content view and shows the dialog again.
         */
        AgreementDialog dialog;
        private View.OnClickListener agreeListener, disagreeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setOnAgreeListener(View.OnClickListener agreeListener) {
            this.agreeListener = agreeListener;
            return this;
        }

        public Builder setOnDisagreeListener(View.OnClickListener disAgreeListener) {
            this.disagreeListener = disAgreeListener;
            return this;
        }

        public AgreementDialog build() {
            if (dialog == null) {
                dialog = new AgreementDialog(context, R.style.style_selector_dialog);
            }
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_agreement, null, false);
            TextView textView = view.findViewById(R.id.mTvAgreement);
            Button agree = view.findViewById(R.id.mBtnAgree);
            Button disAgree = view.findViewById(R.id.mBtnUnAgree);
            SpannableStringBuilder builder = new SpannableStringBuilder(textView.getText());
            // 66 and 77 are fixed character offsets into the text from the layout, so they must
            // change if that text changes. SPAN_EXCLUSIVE_INCLUSIVE lets text inserted at the
            // span's end join the span.
            builder.setSpan(new UserAgreementSpan(context), 66, 77, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            // The second link runs from offset 79 to the end of the text, so it keeps covering the
            // tail even if the tail changes length.
            builder.setSpan(new PrivacyPolicySpan(context), 79, textView.getText().toString().length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            textView.setText(builder);
            // Without LinkMovementMethod the TextView does not pass taps to ClickableSpan.onClick,
            // and neither link would respond.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            // A transparent highlight stops the link from drawing a colored background while it is
            // pressed.
            textView.setHighlightColor(Color.TRANSPARENT);
            agree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The agree listener is not called here; submitAgreement calls it only after
                    // the server accepts the consent.
                    submitAgreement(v);
                }
            });
            disAgree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (disagreeListener != null) {
                        disagreeListener.onClick(v);
                    }
                }
            });
            dialog.setContentView(view);
            // The dialog cannot be dismissed with back or an outside tap, so the user has to pick
            // one of the two buttons.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            Window dialogWindow = dialog.getWindow();
            dialogWindow.setGravity(Gravity.CENTER);
            dialogWindow.setWindowAnimations(R.style.dialogAnim);
            // The cast requires an Activity context. The width is 80% of the display width,
            // truncated, for example 1080 px gives 864 px.
            Display display = ((Activity) context).getWindowManager()
                    .getDefaultDisplay(); // 获取屏幕宽度用
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.width = (int) (display.getWidth() * 0.8);//设置宽度
            dialogWindow.setAttributes(lp);
            dialog.show();
            return dialog;
        }

        /**
         * Posts the user id as form field "id". The clicked view is kept so the agree listener
         * receives the same view as an ordinary click would.
         */
        private void submitAgreement(final View v) {
            Map<String, Object> map = new HashMap<>();
            map.put("id", UserInfo.userId);
            RetrofitProvider.getInstance().getDefaultRetrofit()
                    .create(ApiService.class)
                    .postForm(context.getString(R.string.url_agree_update), map)
                    .compose(LifecycleTransformers.bindLifecycle((RxAppCompatActivity) context))
                    .subscribe(new ResponseObserver<ResponseBody>() {
                        @Override
                        public void onSuccess(String json) {
                            SimpleJson simpleJson = JsonUtils.parseSimpleJson(context, json);
                            // When the JSON cannot be parsed, the user sees an error toast and the
                            // dialog is dismissed without recording consent.
                            if (simpleJson == null) {
                                ToastUtils.getInstance().show(context, "出错啦");
                                dialog.dismiss();
                                return;
                            }
                            // Any code other than "200" does nothing, so the dialog stays open and
                            // the user can tap agree again.
                            if (TextUtils.equals(simpleJson.getCode(), "200")) {
                                if (agreeListener != null) {
                                    agreeListener.onClick(v);
                                }
                                context.startActivity(new Intent(context, MainActivity.class));
                                ((RxAppCompatActivity) context).finish();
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
    }
}
