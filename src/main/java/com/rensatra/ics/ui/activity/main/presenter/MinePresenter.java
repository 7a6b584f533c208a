/*
 * Fetches the current site's unread message count and purse data and passes them to a PurseView.
 * Both requests bind to the lifecycle of the given Context by casting it, so callers must pass an
 * RxAppCompatActivity. The two methods share only the view and can run in any order.
 */
package com.rensatra.ics.ui.activity.main.presenter;

import android.content.Context;

import app.http.observer.ResponseObserver;
import app.http.api.ApiService;
import app.http.client.RetrofitProvider;
import app.http.lifecycle.LifecycleTransformers;

import com.rensatra.ics.domain.MessageCount;
import com.rensatra.ics.domain.MyPurse;
import com.rensatra.ics.domain.UserInfo;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.json.NormalJson;
import com.rensatra.ics.ui.activity.main.callback.PurseView;
import com.rensatra.ics.utils.JsonUtils;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

public class MinePresenter {

    private PurseView view;

    public MinePresenter(PurseView view) {
        this.view = view;
    }

    /**
     * On success the count goes to setPageState; a failure or a null object makes no view call.
     */
    public void loadMessageCount(Context context) {
        Map<String, Object> query = new HashMap<>();
        query.put("siteId", UserInfo.siteId);
        RetrofitProvider.getInstance().createDefaultRetrofit()
                .create(ApiService.class).getWithQuery(context.getString(R.string.url_get_news_count), query)
                .compose(LifecycleTransformers.bindLifecycle((RxAppCompatActivity) context))
                .subscribe(new ResponseObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(String result) {
                        NormalJson json = JsonUtils.parseNormalJson(context, result, MessageCount.class);
                        if (json != null && json.getObj() != null) {
                            MessageCount messageCount = (MessageCount) json.getObj();
                            view.setPageState(messageCount.getCount());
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

    public void loadPurse(Context context) {
        // The progress indicator is hidden before the request is sent, not when it finishes.
        view.hideProgress();
        Map<String, Object> query = new HashMap<>();
        query.put("siteId", UserInfo.siteId);
        RetrofitProvider.getInstance().createDefaultRetrofit()
                .create(ApiService.class).getWithQuery(context.getString(R.string.url_get_my_purse), query)
                .compose(LifecycleTransformers.bindLifecycle((RxAppCompatActivity) context))
                .subscribe(new ResponseObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(String result) {
                        NormalJson normalJson = JsonUtils.parseNormalJsonQuiet(
                                context, result, MyPurse.class, true);
                        if (normalJson != null) {
                            MyPurse myPurse = (MyPurse) normalJson.getObj();
                            // On success a null purse skips showPurse, while the failure path
                            // below deliberately passes null, so showPurse must accept null.
                            if (myPurse != null)
                                view.showPurse(myPurse);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        view.showNotice(context.getString(R.string.network_exception));
                        view.showPurse(null);
                    }

                    @Override
                    public void onComplete() {
                        // Shown from the completion callback, after any success handling has
                        // already called showPurse.
                        view.showEmptyView();
                    }
                });
    }
}
