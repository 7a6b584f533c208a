// Stand-in for ShareSDK's WeChat media message (what the WeChat client sends to the app). The
// share service is not rebuilt: a plain holder of the message's media object.
package cn.sharesdk.wechat.utils;

public class WXMediaMessage {
    /** The message's content, e.g. a WXAppExtendObject. */
    public Object mediaObject;
}
