// Stand-in for the JPush (JiGuang push) Android SDK's cn.jpush.android.api.JPushInterface.
// The push service is not rebuilt: this plain stand-in lets the app's code run. It never
// connects anywhere; a message reaches the app only as a broadcast that the host sends (see
// JPushMessageReceiver). It keeps only the stopped/resumed state the app sets, and reports no
// registration id (the device is never registered).
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    /** The SDK's broadcast actions and extra keys (as in the SDK), used by the stand-in's delivery. */
    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
    /** The notification's extra fields, a JSON object as text. */
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    private static volatile boolean pushStopped;

    private JPushInterface() {
    }

    /** Initialises the push service; the stand-in has nothing to start. */
    public static void init(Context context) {
    }

    /** Statistics hook for an activity coming to the front; nothing is recorded. */
    public static void onResume(Context context) {
    }

    /** Statistics hook for an activity leaving the front; nothing is recorded. */
    public static void onPause(Context context) {
    }

    /** Stops the push service for this app. */
    public static void stopPush(Context context) {
        // Only a flag: JPushMessageReceiver here still delivers broadcasts after stopPush, unlike
        // JPush, which stops delivering messages.
        pushStopped = true;
    }

    /** Resumes the push service after stopPush. */
    public static void resumePush(Context context) {
        pushStopped = false;
    }

    /** Whether stopPush was called last (and not undone by resumePush). */
    public static boolean isPushStopped(Context context) {
        return pushStopped;
    }

    /** The device's registration id; empty, since the stand-in never registers the device. */
    public static String getRegistrationID(Context context) {
        return "";
    }
}
