// Stand-in for ShareSDK's WeChat callback activity (the app's wxapi.WXEntryActivity extends it).
// The share service is not rebuilt: the stand-in never receives anything from a WeChat client,
// so it only closes itself; subclasses override the two message hooks.
package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.os.Bundle;

public class WechatHandlerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Closes at once and never calls the hooks, unlike ShareSDK's activity.
        finish();
    }

    /** WeChat asks the app for a message to send back. */
    public void onGetMessageFromWXReq(WXMediaMessage msg) {
    }

    /** WeChat asks the app to show a message. */
    public void onShowMessageFromWXReq(WXMediaMessage msg) {
    }
}
