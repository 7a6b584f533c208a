// Stand-in for ShareSDK's listener for the outcome of a platform action (such as a share).
// The share service is not rebuilt; this is the plain callback interface the app implements.
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {
    void onComplete(Platform platform, int action, HashMap<String, Object> res);

    void onError(Platform platform, int action, Throwable throwable);

    void onCancel(Platform platform, int action);
}
