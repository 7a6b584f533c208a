// Stand-in for ShareSDK's WeChat app-extend media object. The share service is not rebuilt: a
// plain holder of the extra info the sending app attached.
package cn.sharesdk.wechat.utils;

public class WXAppExtendObject {
    public String extInfo;
}
