// Stand-in for the JPush Android SDK's command-result message type. The push service is not
// rebuilt; this plain stand-in lets the app's receiver code compile and run (the app only logs it).
package cn.jpush.android.api;

public class CmdMessage {
    public int cmd;
    public int errorCode;
    public String msg;

    @Override
    public String toString() {
        return "CmdMessage{cmd=" + cmd + ", errorCode=" + errorCode + ", msg='" + msg + "'}";
    }
}
