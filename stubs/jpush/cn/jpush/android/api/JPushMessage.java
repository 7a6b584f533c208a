// Stand-in for the JPush Android SDK's tag/alias/mobile-number operation result. The push
// service is not rebuilt; this plain stand-in lets the app's receiver code compile and run.
package cn.jpush.android.api;

import java.util.Set;

public class JPushMessage {
    public String alias;
    public Set<String> tags;
    public String checkTag;
    public String mobileNumber;
    /** 0 when the operation succeeded. */
    public int errorCode;
    public int sequence;

    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public String toString() {
        return "JPushMessage{alias='" + alias + "', tags=" + tags + ", checkTag='" + checkTag
                + "', mobileNumber='" + mobileNumber + "', errorCode=" + errorCode + ", sequence=" + sequence + "}";
    }
}
