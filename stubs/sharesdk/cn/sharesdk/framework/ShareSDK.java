// Stand-in for ShareSDK's entry point. The share service is not rebuilt: this plain stand-in
// hands out a Platform for a name (see Platform: sharing through it reports an error).
package cn.sharesdk.framework;

public class ShareSDK {

    private ShareSDK() {
    }

    public static Platform getPlatform(String name) {
        return new Platform(name);
    }
}
