/*
 * Registers a car number for the current site and fetches that car's temporary order, reporting
 * both results through TemporaryOrderView. Each request builds a params map of siteId from
 * UserInfo plus carNo, posts it as a form through the Retrofit ApiService, and binds the stream to
 * the activity's lifecycle so it ends with the screen. The presenter keeps no state beyond the
 * activity and view given to its constructor.
 */
package com.rensatra.ics.ui.activity.parking.presenter;

import android.text.TextUtils;

import app.http.ui.PrettyProgressDialog;
import app.http.api.ApiService;
import app.http.client.RetrofitProvider;
import app.http.lifecycle.LifecycleTransformers;
import app.http.observer.ResponseObserver;

import com.rensatra.ics.domain.TemporaryOrderInfo;
import com.rensatra.ics.domain.UserInfo;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.json.NormalJson;
import com.rensatra.ics.json.SimpleJson;
import com.rensatra.ics.ui.activity.parking.AddAndTemporaryActivity;
import com.rensatra.ics.ui.activity.parking.order.TemporaryOrderView;
import com.rensatra.ics.utils.JsonUtils;
import com.rensatra.ics.utils.viewUtils.ResourceUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

public class AddAndTemporaryPresenter {
    private TemporaryOrderView view;
    private AddAndTemporaryActivity activity;

    public AddAndTemporaryPresenter(AddAndTemporaryActivity activity, TemporaryOrderView view) {
        this.activity = activity;
        this.view = view;
    }

    /**
     * Shows the view's loading state, then shows a progress dialog on subscribe that doOnTerminate
     * closes on both success and failure. The view's loading state is cleared only when the reply
     * carries code 200; every other outcome shows a toast instead.
     */
    public void addCar(String carNo) {
        view.showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("siteId", UserInfo.siteId);
        params.put("carNo", carNo);
        RetrofitProvider.getInstance().getRetrofit().create(ApiService.class).postForm(
                ResourceUtils.getString(R.string.url_add_car),
                params).compose(LifecycleTransformers.bindLifecycle(activity))
                .doOnSubscribe(disposable -> PrettyProgressDialog.showDialog(activity))
                .doOnTerminate(PrettyProgressDialog::close).subscribe(new ResponseObserver<ResponseBody>() {
            @Override
            public void onSuccess(String result) {
                // Refreshing is stopped before parsing, so the refresh indicator ends on every
                // success path, including the parse failure just below.
                view.setRefreshing(false);
                SimpleJson simpleJson = JsonUtils.parseSimpleJsonQuiet(activity, result);
                if (simpleJson == null) {
                    view.showToast("添加失败");
                    return;
                }
                // The code string is parsed to an int, so "200" matches; any other code shows the
                // server's message as the toast.
                if (200 == Integer.valueOf(simpleJson.getCode())) {
                    view.hideLoading();
                } else {
                    view.showToast(simpleJson.getMessage());
                }
            }

            @Override
            public void onFailure(Throwable e) {
                view.setRefreshing(false);
                // Uses the throwable's own message when there is one; a null throwable or an empty
                // message falls back to the fixed add-failed text.
                if (e != null && !TextUtils.isEmpty(e.getMessage())) {
                    view.showToast(e.getMessage());
                } else {
                    view.showToast("添加失败");
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * orderType is not sent to the server; it is only handed on to showOrder with the parsed
     * order. This request shows no progress dialog or loading state, and a network failure makes
     * no view call.
     */
    public void loadTemporaryInfo(String carNo, final int orderType) {
        Map<String, Object> params = new HashMap<>();
        params.put("siteId", UserInfo.siteId);
        params.put("carNo", carNo);
        RetrofitProvider.getInstance().getRetrofit().create(ApiService.class)
                .postForm(activity.getString(R.string.url_get_temporary_info), params)
                .compose(LifecycleTransformers.bindLifecycle(activity)).subscribe(new ResponseObserver<ResponseBody>() {
            @Override
            public void onSuccess(String result) {
                NormalJson normalJson = JsonUtils.parseNormalJsonQuiet(activity, result, TemporaryOrderInfo.class, true);
                if (normalJson == null) {
                    view.showError(activity.getString(R.string.get_pay_info_error));
                    return;
                }
                // Any non-null object is shown without checking the response code; the server
                // message is used only when the object is missing, and the generic pay-info error
                // only when that message is empty too.
                if (normalJson != null && normalJson.getObj() != null) {
                    view.showOrder((TemporaryOrderInfo) normalJson.getObj(), orderType);
                } else if (!TextUtils.isEmpty(normalJson.getMessage())) {
                    view.showError(normalJson.getMessage());
                } else {
                    view.showError(activity.getString(R.string.get_pay_info_error));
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
