package com.rensatra.ics.utils.http.callback;

import android.content.Context;
import android.os.Message;

/**
 * Result of a request sent through HttpUtils, delivered on the main thread as a Message: on
 * success obj is the response body (a String), on failure obj is the Throwable.
 */
public abstract class HttpCallback {

    /**
     * The context given at construction; it is final, so one callback always keeps the same
     * context.
     */
    protected final Context context;

    public HttpCallback(Context context) {
        this.context = context;
    }

    public abstract void onSuccess(Message msg);

    public abstract void onFailure(Message msg);
}
