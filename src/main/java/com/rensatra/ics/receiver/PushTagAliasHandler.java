/*
 * Logs the outcome of push-service tag, alias, tag-check and mobile-number operations through one
 * shared private method. The single instance holds no state, so calls can arrive in any order and
 * from any handler.
 */
package com.rensatra.ics.receiver;

import android.content.Context;
import android.util.Log;

import cn.jpush.android.api.JPushMessage;

/**
 * Receives the results of the push service's tag, alias and mobile-number operations from
 * PushMessageReceiver and logs them; error code 0 means the operation succeeded.
 */
public class PushTagAliasHandler {

    private static final String TAG = "PushTagAliasHandler";

    /**
     * Created eagerly when the class loads, so getInstance never returns null and needs no
     * locking.
     */
    private static final PushTagAliasHandler INSTANCE = new PushTagAliasHandler();

    private PushTagAliasHandler() {
    }

    public static PushTagAliasHandler getInstance() {
        return INSTANCE;
    }

    public void handleAlias(Context context, JPushMessage jPushMessage) {
        log("alias", jPushMessage);
    }

    public void handleTag(Context context, JPushMessage jPushMessage) {
        log("tag", jPushMessage);
    }

    public void handleCheckTag(Context context, JPushMessage jPushMessage) {
        log("check tag", jPushMessage);
    }

    public void handleMobileNumber(Context context, JPushMessage jPushMessage) {
        log("mobile number", jPushMessage);
    }

    /**
     * Shared by all four handlers. A null message is ignored, error code 0 logs at debug level,
     * and any other code logs that code at error level.
     */
    private void log(String operation, JPushMessage jPushMessage) {
        if (jPushMessage == null) {
            return;
        }
        if (jPushMessage.getErrorCode() == 0) {
            Log.d(TAG, operation + " operation succeeded: " + jPushMessage);
        } else {
            Log.e(TAG, operation + " operation failed, errorCode=" + jPushMessage.getErrorCode() + ": " + jPushMessage);
        }
    }
}
