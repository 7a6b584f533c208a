/*
 * Receives JPush callbacks through the SDK's JPushMessageReceiver. Tag, alias, check-tag and
 * mobile-number results go to the PushTagAliasHandler singleton, and most other callbacks are only
 * logged. An opened notification sends a user without a token to login; otherwise it posts a
 * JpushEvent and routes to a screen from the notification's extras JSON. handleNotification picks
 * the screen by openType, and openContentDetail picks it by channelPath, falling back to
 * ContentDetailActivity when no prefix matches.
 */
package com.rensatra.ics.receiver;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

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
 * 极光推送后接收到的信息处理
 */
public class PushMessageReceiver extends JPushMessageReceiver {
    /** 结果返回
     *
     * @param context
     * @param jPushMessage
     */
    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        // Each operation result goes to the shared handler first and the superclass runs
        // afterwards. Tag, check-tag and mobile-number results keep the same order.
        PushTagAliasHandler.getInstance().handleAlias(context, jPushMessage);
        super.onAliasOperatorResult(context, jPushMessage);
    }
    /** 标签结果
     *
     * @param context
     * @param jPushMessage
     */
    @Override
    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        PushTagAliasHandler.getInstance().handleCheckTag(context, jPushMessage);
        super.onCheckTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onCommandResult(Context context, CmdMessage cmdMessage) {
        Log.e("PushMessageReceiver", "[onCommandResult] " + cmdMessage);
    }
    /** 连接状态
     *
     * @param context
     * @param b
     */
    @Override
    public void onConnected(Context context, boolean b) {
        Log.e("PushMessageReceiver", "[onConnected] " + b);
    }
    /** 消息到达
     *
     * @param context
     * @param customMessage
     */
    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        // Custom messages are passed on to handleCustomMessage, which currently ignores them.
        handleCustomMessage(context, customMessage);
    }
    /** 手机号码
     *
     * @param context
     * @param jPushMessage
     */
    @Override
    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
        PushTagAliasHandler.getInstance().handleMobileNumber(context, jPushMessage);
        super.onMobileNumberOperatorResult(context, jPushMessage);
    }
    /** 多action
     *
     * @param context
     * @param bundle
     */
    @Override
    public void onMultiActionClicked(Context context, Intent bundle) {
        Log.e("PushMessageReceiver", "[onMultiActionClicked] 用户点击了通知栏按钮");
        // The action extra string identifies which notification button was tapped. The buttons
        // only produce log lines.
        String nActionExtra = bundle.getExtras().getString("cn.jpush.android.NOTIFIACATION_ACTION_EXTRA");

        // 开发者根据不同的 Action 携带的 extra 字段来分配不同的动作。
        if (nActionExtra == null) {
            // A click that carries no action extra stops here.
            Log.d("PushMessageReceiver", "ACTION_NOTIFICATION_CLICK_ACTION nActionExtra is null");
            return;
        }
        // my_extra1 to my_extra3 map to buttons one to three, and any other value is logged as
        // undefined.
        if (nActionExtra.equals("my_extra1")) {
            Log.e("PushMessageReceiver", "[onMultiActionClicked] 用户点击通知栏按钮一");
        } else if (nActionExtra.equals("my_extra2")) {
            Log.e("PushMessageReceiver", "[onMultiActionClicked] 用户点击通知栏按钮二");
        } else if (nActionExtra.equals("my_extra3")) {
            Log.e("PushMessageReceiver", "[onMultiActionClicked] 用户点击通知栏按钮三");
        } else {
            Log.e("PushMessageReceiver", "[onMultiActionClicked] 用户点击通知栏按钮未定义");
        }

    }
    /** 通知到达
     *
     * @param context
     * @param message
     */
    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
        // Arrival and dismissal are only logged, and no unread counter is kept here.
        Log.e("PushMessageReceiver", "[onNotifyMessageArrived] " + message);
    }
    /** 通知消除
     *
     * @param context
     * @param message
     */
    @Override
    public void onNotifyMessageDismiss(Context context, NotificationMessage message) {
        Log.e("PushMessageReceiver", "[onNotifyMessageDismiss] " + message);
    }

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
        // A stored login token gates routing. Without one the user goes to login and the extras
        // are ignored.
        String token = UserPreferences.getToken(context);
        if (TextUtils.isEmpty(token)) {
            Intent intent = new Intent(context, LoginActivity.class);
            // NEW_TASK is needed to start an activity from a non-activity context, and
            // EXCLUDE_FROM_RECENTS keeps the screen out of recents.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            context.startActivity(intent);
        } else {
            JpushEvent event = new JpushEvent();
            // The event is posted before routing, so subscribers hear of the open even when
            // routing later fails or finds no match.
            EventBus.getDefault().post(event);
            handleNotification(context, message);
        }
    }

    @Override
    public void onRegister(Context context, String s) {
        // The registration ID is only logged.
        Log.e("PushMessageReceiver", "[onRegister] " + s);
    }

    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        PushTagAliasHandler.getInstance().handleTag(context, jPushMessage);
        super.onTagOperatorResult(context, jPushMessage);
    }

    /**
     * 自定义消息，暂不处理
     *
     * @param context
     * @param customMessage
     */
    private void handleCustomMessage(Context context, CustomMessage customMessage) {
        // Only a null check is made; non-null custom messages are also left unhandled for now.
        if (customMessage == null) {
            return;
        }
    }

    private void handleNotification(Context context, NotificationMessage message) {
        // When offline, only a toast appears and nothing opens.
        if (!NetworkUtils.isConnected(context)) {
            ToastUtils.getInstance().show(context, context.getResources().getString(R.string.network_check));
            return;
        }
        // notificationExtras must be a non-empty JSON object with an openType string. Parse errors
        // and missing keys throw JSONException, which is logged and opens nothing.
        if (message != null && !TextUtils.isEmpty(message.notificationExtras)) {
            JSONObject json;
            try {
                json = new JSONObject(message.notificationExtras);
                String openType = json.getString("openType");
                String classNamePre = "com.rensatra.ics.ui.activity.";
                StringBuffer className;
                Class targetClass;
                Intent intent;
                // Handled openType values are 1, 2, 3, 4, 6, 7 and 8; any other value opens
                // nothing.
                switch (openType) {
                    case "2":
                        // getLong accepts a number or a numeric string, and a non-numeric
                        // contentId throws JSONException.
                        Long contentId = json.getLong("contentId");
                        String channelPath = json.getString("channelPath");
                        openContentDetail(context, channelPath, contentId);
                        break;
                    case "4":
                        Long orderId = json.getLong("orderId");
                        Intent intent2 = new Intent(context, OrderDetailActivity.class);
                        // orderId is put as a Long extra.
                        intent2.putExtra("orderId", orderId);
                        intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                        context.startActivity(intent2);
                        break;
                    case "8":
                        intent = new Intent(context, MyCellActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                        context.startActivity(intent);
                        break;
                    case "6":
                        intent = new Intent(context, ComplainManagerActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                        context.startActivity(intent);
                        break;
                    case "1":
                        String title = json.getString("title");
                        String url = json.getString("url");
                        // type 0 is an internal link and type 1 an external link; other values
                        // open nothing.
                        int type = json.getInt("type");//外链内链
                        if (type == 0) {//内链
                            // A url with no comma opens nothing.
                            int commaIndex = url.indexOf(",");
                            if (commaIndex < 0) {
                                break;
                            }
                            // The text before the first comma names an activity under
                            // com.rensatra.ics.ui.activity, so "MyCellActivity,abc" opens
                            // MyCellActivity. The rest of the url is not passed on.
                            String suffixStr = url.substring(0, commaIndex);
                            if (TextUtils.isEmpty(suffixStr)) {
                                break;
                            }
                            className = new StringBuffer(classNamePre + suffixStr);
                            try {
                                // An unknown class name is logged and skipped.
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
                            // For an external link, an empty url skips the launch; otherwise the
                            // title, url and advertise=1 go to AdvertiseActivity.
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
                        // The JSON field receivableId is forwarded under the paymentId extra,
                        // along with type 0 and the payment type name.
                        String paymentId = json.getString("receivableId");
                        String paymentTypeName = json.getString("paymentTypeName");
                        Intent intent1 = new Intent(context, PayOrConfirmInfoActivity.class);
                        intent1.putExtra("type", 0);
                        intent1.putExtra("paymentId", paymentId);
                        intent1.putExtra("paymentTypeName", paymentTypeName);
                        intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                        context.startActivity(intent1);
                        break;
                    case "7":
                        String malfunctionId = json.getString("malfunctionId");
                        // An empty malfunctionId opens nothing.
                        if (!TextUtils.isEmpty(malfunctionId)) {
                            SelfErrorDetailActivity.startById(context, malfunctionId);
                        }
                        break;
                }
            } catch (JSONException e) {
                Log.e("PushMessageReceiver", e.toString());
            }
        }
    }


    /**
     * The first test is an exact match, so "activity" gets TYPE 2, while "activityFoo" matches no
     * group and falls to the default. "activityCenter…" and "join…" still get TYPE 2.
     * "communityBulletin" hits the announcement group before "community" and gets TYPE 1. An
     * unmatched path opens ContentDetailActivity with TYPE 1, so some screen always opens.
     */
    private void openContentDetail(Context context, String channelPath, Long contentId) {
        Intent intent = null;
        if (TextUtils.equals(channelPath, "activity")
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
        } else {
            intent = new Intent(context, ContentDetailActivity.class);
            intent.putExtra("TYPE", 1);
        }
        // contentId is attached to whichever screen was chosen.
        intent.putExtra("contentId", contentId);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        context.startActivity(intent);
    }

}
