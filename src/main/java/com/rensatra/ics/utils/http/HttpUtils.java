package com.rensatra.ics.utils.http;

import android.content.Context;
import android.os.Message;

import com.rensatra.ics.netwok.LoadingDialogUtils;
import com.rensatra.ics.utils.http.callback.HttpCallback;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import app.http.ui.RequestParamsConfig;

/**
 * Posts a form request with xUtils (with the app's headers, see RequestParamsConfig) and hands
 * the outcome to an HttpCallback as a Message (what 1 = success with the body, what 0 = failure
 * with the Throwable).
 */
public class HttpUtils {

    public static final int WHAT_FAILURE = 0;
    public static final int WHAT_SUCCESS = 1;

    private HttpUtils() {
    }

    /**
     * @param showDialog     whether the wait dialog is shown while the request runs
     * @param withAppHeaders whether the app's headers (ip, clientKey, token) are added; a request
     *                       to another system (e.g. a door controller) goes without them
     */
    public static Callback.Cancelable send(Context context, RequestParams params,
                                           final HttpCallback callback, final boolean showDialog,
                                           boolean withAppHeaders) {
        if (withAppHeaders) {
            // Changes params in place before posting. Without it, no ip, clientKey or token header
            // is sent.
            RequestParamsConfig.configure(params);
        }
        if (showDialog) {
            // Shown before posting; onFinished dismisses it after success, error and cancel alike.
            LoadingDialogUtils.showLoading(context);
        }
        return x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The Message is never sent through a Handler, so it is not recycled here.
                Message msg = Message.obtain();
                msg.what = WHAT_SUCCESS;
                msg.obj = result;
                // callback must not be null; it is only used when the result arrives.
                callback.onSuccess(msg);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Message msg = Message.obtain();
                msg.what = WHAT_FAILURE;
                msg.obj = ex;
                // isOnCallback is dropped, so the callback cannot tell a request error from one
                // thrown in its own onSuccess.
                callback.onFailure(msg);
            }

            @Override
            public void onCancelled(CancelledException cex) {
                // A cancelled request reaches the callback as a failure carrying a
                // CancelledException.
                onError(cex, false);
            }

            @Override
            public void onFinished() {
                if (showDialog) {
                    LoadingDialogUtils.dismissLoading();
                }
            }
        });
    }

    /** Sends with the app's headers. */
    public static Callback.Cancelable send(Context context, RequestParams params,
                                           HttpCallback callback, boolean showDialog) {
        // Every alias below adds the app's headers, except sendRequest, which passes the flag
        // through.
        return send(context, params, callback, showDialog, true);
    }

    /** Same as send. */
    public static Callback.Cancelable request(Context context, RequestParams params,
                                              HttpCallback callback, boolean showDialog) {
        return send(context, params, callback, showDialog, true);
    }

    /** Same as send. */
    public static Callback.Cancelable submitData(Context context, RequestParams params,
                                                 HttpCallback callback, boolean showDialog) {
        return send(context, params, callback, showDialog, true);
    }

    /** Same as send. */
    public static Callback.Cancelable requestData(Context context, RequestParams params,
                                                  HttpCallback callback, boolean showDialog) {
        return send(context, params, callback, showDialog, true);
    }

    /** Same as send(context, params, callback, showDialog, withAppHeaders). */
    public static Callback.Cancelable sendRequest(Context context, RequestParams params,
                                                  HttpCallback callback, boolean showDialog,
                                                  boolean withAppHeaders) {
        return send(context, params, callback, showDialog, withAppHeaders);
    }
}
