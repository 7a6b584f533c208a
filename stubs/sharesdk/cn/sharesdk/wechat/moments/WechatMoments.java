// Stand-in for ShareSDK's WeChat Moments platform; the app uses only its name. The share
// service is not rebuilt.
package cn.sharesdk.wechat.moments;

public class WechatMoments {
    public static final String NAME = "WechatMoments";
}
