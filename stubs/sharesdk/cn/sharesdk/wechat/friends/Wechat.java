// Stand-in for ShareSDK's WeChat (friends) platform; the app uses only its name. The share
// service is not rebuilt.
package cn.sharesdk.wechat.friends;

public class Wechat {
    public static final String NAME = "Wechat";
}
