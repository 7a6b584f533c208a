/*
 * Handles JPush broadcasts delivered as intents. onReceive branches on the intent action and keeps
 * an unread notification counter in UserPreferences: an arriving notification raises the count,
 * rebroadcasts and posts a JpushEvent. An opened notification lowers the count and, without a
 * stored token, sends the user to login; otherwise it posts the event and calls dispatchExtras.
 * dispatchExtras reads openType and related fields from the extras JSON and starts the matching
 * activity, and openContentDetail picks a content screen by channelPath prefix.
 */
package com.rensatra.ics.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.rensatra.ics.eventBus.JpushEvent;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.ui.activity.AdvertiseActivity;
import com.rensatra.ics.ui.activity.ComplainManagerActivity;
import com.rensatra.ics.ui.activity.Error.SelfErrorDetailActivity;
import com.rensatra.ics.ui.activity.LoginActivity;
import com.rensatra.ics.ui.activity.MyCellActivity;
import com.rensatra.ics.ui.activity.OrderDetailActivity;
import com.rensatra.ics.ui.activity.PayOrConfirmInfoActivity;
import com.rensatra.ics.ui.activity.SquareDetailActivity;
import com.rensatra.ics.ui.activity.contentDetail.ContentDetailActivity;
import com.rensatra.ics.ui.activity.houseKeeping.detail.HouseKeepingDetailActivity;
import com.rensatra.ics.utils.ToastUtils;
import com.rensatra.ics.utils.UserPreferences;
import com.rensatra.ics.utils.common.NetworkUtils;
import com.rensatra.ics.utils.common.StringUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @describe 接受 Jpush 的消息的类
 */
@Deprecated
public class JPushReceiver extends BroadcastReceiver {

    /**
     * Public static flag read on registration broadcasts. While it is false, a non-empty ID
     * together with a stored token reaches onRegistrationId.
     */
    public static boolean registered = false;

    public JPushReceiver() {

    }

    @Override
    public void onReceive(final Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // The token and count are read once up front, and the notification branches then store an
        // adjusted count.
        String token = UserPreferences.getToken(context);
        int newsCount = UserPreferences.getNewsCount(context);
        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            String ID = bundle.getString("cn.jpush.android.REGISTRATION_ID");
            // Registration goes ahead only with a non-empty ID, the flag still false, and a stored
            // login token.
            if (StringUtils.isNotEmpty(ID) && !registered && !TextUtils.isEmpty(token)) {
                onRegistrationId(context, ID);
            }
            Log.d("JPushReceiver", "[MyReceiver] 接收Registration Id : " + ID);
        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            // 自定义消息不做处理
        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
            //计数处理
            UserPreferences.setNewsCount(context, ++newsCount);
            // After the count is stored one higher (3 becomes 4), this plain action broadcast
            // signals the arrival, and then the EventBus event follows.
            Intent intent2 = new Intent("com.example.jpushdemo.MESSAGE_RECEIVED_ACTION");
            context.sendBroadcast(intent2);
            postJpushEvent(context, bundle);
        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            //计数处理
            UserPreferences.setNewsCount(context, --newsCount < 0 ? 0 : newsCount);
            // The count was lowered by one but clamped at zero, so 3 stores 2 and 0 stores 0.
            // Without a token the user goes to login and the extras are not dispatched.
            if (TextUtils.isEmpty(token)) {
                Intent intent1 = new Intent(context, LoginActivity.class);
                // NEW_TASK is needed because a receiver's context is not an activity, and
                // EXCLUDE_FROM_RECENTS keeps the launched screen out of the recents list.
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                context.startActivity(intent1);
            } else {
                postJpushEvent(context, bundle);
                dispatchExtras(context, bundle);
            }
        }
    }

    /**
     * The event is posted empty: neither the context nor the bundle is put into it.
     */
    private void postJpushEvent(final Context context, Bundle bundle) {
        JpushEvent event = new JpushEvent();
        EventBus.getDefault().post(event);
    }

    /**
     * @param extras 通知附加字段
     * @describe 通知跳转处理
     */
    private void dispatchExtras(Context context, Bundle extras) {
        // When offline, the user only gets a toast and no screen opens.
        if (!NetworkUtils.isConnected(context)) {
            ToastUtils.getInstance().show(context, context.getResources().getString(R.string.network_check));
            return;
        }
        // Only the cn.jpush.android.EXTRA key is acted on, and only when its string is non-empty.
        // That string must parse as a JSON object.
        for (String key : extras.keySet()) {
            if (key.equals("cn.jpush.android.EXTRA") && !extras.getString("cn.jpush.android.EXTRA").isEmpty()) {
                JSONObject json;
                try {
                    json = new JSONObject(extras.getString("cn.jpush.android.EXTRA"));
                    // A missing openType, or a missing or non-numeric field needed by the chosen
                    // case, throws JSONException. The exception is logged and nothing opens.
                    String openType = json.getString("openType");
                    String classNamePre = "com.rensatra.ics.ui.activity.";
                    StringBuffer className;
                    Class targetClass;
                    Intent intent;
                    // openType values with no case here, such as "5", open nothing.
                    switch (openType) {
                        case "2":
                            // For a content notification, contentId and channelPath choose the
                            // detail screen in openContentDetail.
                            Long contentId = json.getLong("contentId");
                            String channelPath = json.getString("channelPath");
                            openContentDetail(context, channelPath, contentId);
                            break;
                        case "1":
                            String title = json.getString("title");
                            String url = json.getString("url");
                            // type 0 is an internal link resolved to an activity class, and type 1
                            // is an external link shown in AdvertiseActivity. Any other value does
                            // nothing.
                            int type = json.getInt("type");//外链内链
                            if (type == 0) {//内链
                                // For an internal link the url holds a class-name suffix before
                                // the first comma. Without a comma, nothing opens.
                                int commaIndex = url.indexOf(",");
                                if (commaIndex < 0) {
                                    break;
                                }
                                String suffixStr = url.substring(0, commaIndex);
                                if (TextUtils.isEmpty(suffixStr)) {
                                    break;
                                }
                                // For example, a suffix of "LoginActivity" resolves to
                                // com.rensatra.ics.ui.activity.LoginActivity.
                                className = new StringBuffer(classNamePre + suffixStr);
                                try {
                                    // An unknown class name is logged and skipped. Only the suffix
                                    // picks the class; the text after the comma is not passed to
                                    // the screen.
                                    targetClass = Class.forName(className.toString());
                                } catch (ClassNotFoundException e) {
                                    e.printStackTrace();
                                    break;
                                }
                                if (targetClass == null) {
                                    break;
                                }
                                Intent intent1 = new Intent(context, targetClass);
                                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                                context.startActivity(intent1);
                            }else if (type == 1){//外链
                                intent = new Intent(context, AdvertiseActivity.class);
                                // An empty url skips the launch; otherwise the title, url and
                                // advertise=1 are passed.
                                if (StringUtils.isEmpty(url)) {
                                    break;
                                } else {
                                    intent.putExtra("title", title);
                                    intent.putExtra("url", url);
                                    intent.putExtra("advertise", 1);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                                }
                                context.startActivity(intent);
                            }
                            break;
                        case "3":
                            // For a payment notice, paymentId is passed to
                            // PayOrConfirmInfoActivity together with type 0.
                            String paymentId = json.getString("paymentId");
                            Intent intent1 = new Intent(context, PayOrConfirmInfoActivity.class);
                            intent1.putExtra("type", 0);
                            intent1.putExtra("paymentId", paymentId);
                            intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                            context.startActivity(intent1);
                            break;
                        case "4":
                            // orderId is put as a Long extra, so the screen has to read it as a
                            // long.
                            Long orderId = json.getLong("orderId");
                            Intent intent2 = new Intent(context, OrderDetailActivity.class);
                            intent2.putExtra("orderId", orderId);
                            intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                            context.startActivity(intent2);
                            break;
                        case "7":
                            String malfunctionId = json.getString("malfunctionId");
                            // An empty malfunctionId opens nothing.
                            if (!TextUtils.isEmpty(malfunctionId)) {
                                SelfErrorDetailActivity.startById(context, malfunctionId);
                            }
                            break;
                        case "6":
                            intent = new Intent(context, ComplainManagerActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                            context.startActivity(intent);
                            break;
                        case "8":
                            intent = new Intent(context, MyCellActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                            context.startActivity(intent);
                            break;

                    }
                } catch (JSONException e) {
                    Log.e("JPushReceiver", e.toString());
                }
            }
        }
    }

    /**
     * Prefix groups are tested in order and the first match wins, so "activityCenterX" matches
     * "activity" and gets TYPE 2. "communityBulletin" is caught by the announcement group before
     * "community", so it gets TYPE 1. A path that matches no group opens nothing.
     */
    private void openContentDetail(Context context, String channelPath, Long contentId) {
        Intent intent = null;
        if (channelPath.startsWith("activity")
                || channelPath.startsWith("activityCenter")
                || channelPath.startsWith("join")) {
            intent = new Intent(context, ContentDetailActivity.class);
            intent.putExtra("TYPE", 2);
        } else if (channelPath.startsWith("announcement")
                || channelPath.startsWith("governmentAnnounced")
                || channelPath.startsWith("zhenhuaHome")
                || channelPath.startsWith("communityBulletin")) {
            intent = new Intent(context, ContentDetailActivity.class);
            intent.putExtra("TYPE", 1);
        } else if (channelPath.startsWith("square")
                || channelPath.startsWith("community")
                || channelPath.startsWith("release")
                || channelPath.startsWith("reply")) {
            intent = new Intent(context, SquareDetailActivity.class);
        } else if (channelPath.startsWith("domesticService")) {
            intent = new Intent(context, HouseKeepingDetailActivity.class);
        }
        if (intent == null) {
            return;
        }
        // contentId is attached after the screen is chosen, whichever screen that is.
        intent.putExtra("contentId", contentId);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        context.startActivity(intent);
    }

    /**
     * The registration ID arrives here but is not acted on yet.
     */
    private void onRegistrationId(final Context context, String info) {
        // 暂不处理
    }

}
