// Stand-in for ShareSDK's share-sheet hook that adjusts the share parameters for the platform the
// user picked. The share service is not rebuilt; the stand-in sheet never calls it.
package cn.sharesdk.onekeyshare;

import cn.sharesdk.framework.Platform;

public interface ShareContentCustomizeCallback {
    void onShare(Platform platform, Platform.ShareParams paramsToShare);
}
