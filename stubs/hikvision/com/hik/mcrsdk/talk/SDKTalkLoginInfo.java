// Stand-in for Hikvision's MCR SDK talk login details. The video device SDK is not rebuilt: a
// plain value holder.
package com.hik.mcrsdk.talk;

public class SDKTalkLoginInfo {
    public String puid;
    public String servIP;
    public int servPort;
    public String userID;
    public String password;
    public int type;
    public int codecType;
}
