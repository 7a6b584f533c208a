/*
 * Shows a first-login reward dialog and, when its accept button is tapped, posts the user's siteId
 * to the first-login endpoint. The message shows UserInfo.firstPresent formatted to two decimals.
 * A response whose code is "200" shows a success toast and closes the dialog, and a failure shows
 * an error toast and closes it. showDialog() must run before any request, because both callbacks
 * dismiss the dialog it stores. The context must be an RxAppCompatActivity: it is cast for
 * lifecycle binding, so any other context throws ClassCastException.
 */
package com.rensatra.ics.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.http.api.ApiService;
import app.http.client.RetrofitProvider;
import app.http.observer.ResponseObserver;
import app.http.lifecycle.LifecycleTransformers;

import com.rensatra.ics.domain.UserInfo;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.json.SimpleJson;
import com.rensatra.ics.utils.JsonUtils;
import com.rensatra.ics.utils.ToastUtils;
import com.rensatra.ics.utils.viewUtils.ViewHelper;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Locale;

public class FirstLoginHelper {
    private android.app.AlertDialog dialog;
    private Context context;
    private View contentView;

    public FirstLoginHelper(Context context) {
        this.context = context;
    }

    public void requestFirstLogin(){
        HashMap<String, Object> map = new HashMap<>();
        map.put("siteId", UserInfo.siteId);
        // The request is bound to the activity's lifecycle, so its callbacks stop once that
        // lifecycle ends.
        RetrofitProvider.getInstance().createDefaultRetrofit().create(ApiService.class)
                .postForm(context.getString(R.string.url_post_first_login), map)
                .compose(LifecycleTransformers.bindLifecycle((RxAppCompatActivity)context))
                .subscribe(new ResponseObserver() {
                    @Override
                    public void onSuccess(String json) {
                        // Set on every successful response, even when the parsed code is not
                        // "200". In that case no toast appears and the dialog stays open.
                        UserInfo.receiveState = true;
                        SimpleJson simpleJson = (SimpleJson) JsonUtils.fromJson2(json, SimpleJson.class);
                        if (simpleJson != null && TextUtils.equals(simpleJson.getCode(), "200")) {
                            ToastUtils.getInstance().show(context, "           领取成功，\n可到“我的”--“积分”中查看");
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        ToastUtils.getInstance().show(context, "领取失败");
                        dialog.dismiss();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    public android.app.AlertDialog showDialog() {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
        LayoutInflater inflater = (LayoutInflater)
                context.getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE);
        // Inflated once per helper, so a second showDialog() reuses the same view with its text
        // and listener reset.
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.view_first_login_dialog, null);
            ViewHelper.adjust(contentView);
        }
        TextView mTvMessage = (TextView) contentView.findViewById(R.id.tv_message);
        Button mBaAccept = (Button) contentView.findViewById(R.id.btn_accept);
        // Always shows two decimals, for example 5 gives "5.00" and 0.5 gives "0.50".
        DecimalFormat df = new DecimalFormat("#0.00");
        String  message = String.format(Locale.CHINA, "%s%s%s", "恭喜您首次进入，奖励",df.format(UserInfo.firstPresent),"个积分");
        mTvMessage.setText(message);
        mBaAccept.setOnClickListener(v -> requestFirstLogin());
        dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);//点击外部dialog不消失的代码
        dialog.show();
        // Done after show(), because AlertDialog installs its own layout when first shown, and
        // that layout would replace content set earlier.
        dialog.getWindow().setContentView(contentView);
        return dialog;
    }

}
