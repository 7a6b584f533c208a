// Stand-in for Hikvision's MCR SDK talk call details (who calls which device channel). The video
// device SDK is not rebuilt: a plain value holder.
package com.hik.mcrsdk.talk;

public class SDKTalkCallInfo {
    public String fromUserID;
    public String toUserID;
    public String deviceIndexCode;
    public int deviceType;
    public int channelNum;
}
