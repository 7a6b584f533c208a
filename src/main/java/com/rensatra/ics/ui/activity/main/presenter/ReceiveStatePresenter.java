/*
 * Fetches the user's receive state for the current site and writes it to two places: the static
 * UserInfo.receiveState and UserPreferences, so the in-memory and stored values match. The
 * presenter keeps no fields, so one instance can be reused, and a failed request or empty object
 * leaves both values unchanged.
 */
package com.rensatra.ics.ui.activity.main.presenter;

import android.content.Context;

import app.http.observer.ResponseObserver;
import app.http.api.ApiService;
import app.http.client.RetrofitProvider;
import app.http.lifecycle.LifecycleTransformers;

import com.rensatra.ics.domain.ReceiveState;
import com.rensatra.ics.domain.UserInfo;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.json.NormalJson;
import com.rensatra.ics.utils.JsonUtils;
import com.rensatra.ics.utils.UserPreferences;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

public class ReceiveStatePresenter {

    /**
     * The context must be an RxAppCompatActivity, because it is cast to bind the request to its
     * lifecycle, and it is also used for string lookup, parsing and preferences.
     */
    public void loadReceiveState(Context context) {
        Map<String, Object> query = new HashMap<>();
        query.put("siteId", UserInfo.siteId);
        RetrofitProvider.getInstance().createDefaultRetrofit()
                .create(ApiService.class).getWithQuery(context.getString(R.string.url_get_is_present), query)
                .compose(LifecycleTransformers.bindLifecycle((RxAppCompatActivity) context))
                .subscribe(new ResponseObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(String result) {
                        NormalJson json = JsonUtils.parseNormalJson(context, result, ReceiveState.class);
                        if (json != null && json.getObj() != null) {
                            ReceiveState state = (ReceiveState) json.getObj();
                            // The in-memory flag is updated first and then persisted with the same
                            // value, so later reads of either one agree.
                            UserInfo.receiveState = state.isReceiveState();
                            UserPreferences.setReceiveState(context, state.isReceiveState());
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
