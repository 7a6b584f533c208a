// Stand-in for ShareSDK's QQ platform; the app uses only its name. The share service is not rebuilt.
package cn.sharesdk.tencent.qq;

public class QQ {
    public static final String NAME = "QQ";
}
