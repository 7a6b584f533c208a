// Stand-in for the JPush Android SDK's message receiver base class. The push service is not
// rebuilt; this plain stand-in lets the app's receiver (a subclass) compile and run. Every
// callback does nothing by default. A message is delivered the way the SDK does it, as a
// broadcast to the app's receiver (manifest action cn.jpush.android.intent.RECEIVE_MESSAGE):
// the stand-in's broadcast names the event in EXTRA_EVENT (one of JPushInterface's ACTION_*
// values) and carries the SDK's extras (JPushInterface.EXTRA_EXTRA: the notification's extra
// fields as JSON text; EXTRA_REGISTRATION_ID); onReceive turns it into the callback.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;

public abstract class JPushMessageReceiver extends BroadcastReceiver {

    /** The action the app's receiver is declared with in the manifest. */
    public static final String ACTION_RECEIVE_MESSAGE = "cn.jpush.android.intent.RECEIVE_MESSAGE";
    /** Stand-in only: which event the broadcast delivers (a JPushInterface.ACTION_* value). */
    public static final String EXTRA_EVENT = "cn.jpush.android.stand_in.EVENT";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !ACTION_RECEIVE_MESSAGE.equals(intent.getAction())) {
            return;
        }
        // Only these four events reach a callback. Unlike JPush, onConnected, onCommandResult and
        // the tag, alias and mobile-number results are never called.
        String event = intent.getStringExtra(EXTRA_EVENT);
        if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(event)) {
            onNotifyMessageOpened(context, notification(intent));
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(event)) {
            onNotifyMessageArrived(context, notification(intent));
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(event)) {
            onMessage(context, new CustomMessage());
        } else if (JPushInterface.ACTION_REGISTRATION_ID.equals(event)) {
            onRegister(context, intent.getStringExtra(JPushInterface.EXTRA_REGISTRATION_ID));
        }
    }

    private static NotificationMessage notification(Intent intent) {
        NotificationMessage message = new NotificationMessage();
        message.notificationExtras = intent.getStringExtra(JPushInterface.EXTRA_EXTRA);
        return message;
    }

    public void onMessage(Context context, CustomMessage customMessage) {
    }

    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
    }

    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
    }

    public void onNotifyMessageDismiss(Context context, NotificationMessage message) {
    }

    public void onRegister(Context context, String registrationId) {
    }

    public void onConnected(Context context, boolean isConnected) {
    }

    public void onCommandResult(Context context, CmdMessage cmdMessage) {
    }

    public void onMultiActionClicked(Context context, Intent intent) {
    }

    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
    }
}
