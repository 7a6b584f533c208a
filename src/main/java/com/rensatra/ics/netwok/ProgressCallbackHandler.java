package com.rensatra.ics.netwok;

import android.content.Context;

import app.http.ui.PrettyDialogCallback;
import app.http.ui.ResultCallback;

/**
 * An xUtils request callback that shows the wait dialog while the request runs and passes the
 * response body (or the error) to a ResponseCallback.
 */
public class ProgressCallbackHandler extends PrettyDialogCallback {

    /**
     * @param message the text of the wait dialog
     */
    public ProgressCallbackHandler(Context context, final ResponseCallback callback, String message) {
        // The wrapper keeps callback and calls it when the request ends, so callback must not be
        // null. Success passes the raw body text.
        super(context, new ResultCallback() {
            @Override
            public void onSuccess(String result) {
                callback.onResponse(result);
            }

            @Override
            public void onError(Throwable throwable) {
                callback.onFailure(throwable);
            }
        }, message);
    }
}
