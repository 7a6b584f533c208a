// Stand-in for ShareSDK's one-key share sheet (cn.sharesdk.onekeyshare.OnekeyShare). The share
// service is not rebuilt: this plain stand-in lets the app's code run. It keeps what the app
// sets, and show() opens no share sheet and sends nothing anywhere (it only logs the request).
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

public class OnekeyShare {

    private String title;
    private String titleUrl;
    private String text;
    private String imageUrl;
    private Bitmap imageData;
    private String url;
    private String site;
    private String siteUrl;
    private String platform;
    private boolean ssoDisabled;
    private ShareContentCustomizeCallback customizeCallback;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setImageData(Bitmap imageData) {
        this.imageData = imageData;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public void setSiteUrl(String siteUrl) {
        this.siteUrl = siteUrl;
    }

    /** Shares straight to the named platform instead of offering the list of platforms. */
    public void setPlatform(String platform) {
        this.platform = platform;
    }

    /** Uses the web page instead of the platform app's single sign-on when authorising. */
    public void disableSSOWhenAuthorize() {
        this.ssoDisabled = true;
    }

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
        this.customizeCallback = callback;
    }

    /** Would open the share sheet; the stand-in has no share service, so nothing is shared. */
    public void show(Context context) {
        Log.i("OnekeyShare", "share service not available, nothing shared: title=" + title + ", url=" + url
                + (platform != null ? ", platform=" + platform : ""));
    }
}
