/*
 * Describes one camera as read from XML by the Simple framework. Each field maps to a child
 * element with exactly the field's name and case. Every element is optional, so an absent string
 * stays null and an absent number stays 0. The class is Serializable, so a camera can go through
 * Java object serialization as a whole. Values are set by the deserializer or the setters and are
 * returned unchanged by the getters; no accessor validates or converts them.
 */
package com.hikvision.sdk.net.bean;

import java.io.Serializable;

import org.simpleframework.xml.Element;

public class CameraInfo implements Serializable {

    /**
     * 编号 由8-32位字符串构成
     */
    @Element(required = false)
    private String ID;
    /**
     * 名称 长度限制为255字节
     */
    @Element(required = false)
    private String Name;
    /**
     * 相机所属设备的ID 由8-32位字符串构成
     */
    @Element(required = false)
    private String DeviceID;
    /**
     * 摄像机所属设备的编号 由程序生成，在会话期间有效
     */
    @Element(required = false)
    private int DeviceNetID;
    /**
     * 摄像机所在设备中的通道号 取值为[1,4Byte]
     */
    @Element(required = false)
    private int ChannelNo;
    /**
     * 摄像机类型，1：枪机;2：球机;3：半球工:4:云台
     */
    @Element(required = false)
    private int Type;
    /**
     * <pre>枚举
     * 摄像机在线状态
     * 0：不在线
     * 1：在线
     * 2：状态未知(此时认为在线)
     * </pre>
     */
    @Element(required = false)
    private int IsOnline;

    /**
     * Kept as the raw text of the UserCapability element; nothing here splits or interprets it.
     */
    @Element(required = false)
    private String UserCapability;

    /**
     * 摄像机录像位置,
     * <p>
     * 设备ID 1_st1_sv1
     */
    @Element(required = false)
    private String RecordPos;

    /**
     * Stored as sent; it is only read back through getGuid.
     */
    @Element(required = false)
    private String Guid;

    /**
     * 摄像机系统编号
     */
    @Element(required = false)
    private String SysCode;

    /**
     * 国标摄像机 系统编号
     */
    @Element(required = false)
    private String GbSysCode;

    /**
     * 级联标示
     */
    @Element(required = false)
    private int CascadeFlag;

    public int getCascadeFlag() {
        return CascadeFlag;
    }

    /**
     * A missing ChannelNo element leaves 0, which lies outside the documented range that starts at
     * 1, so 0 signals that no channel was given.
     */
    public int getChannelNo() {
        return ChannelNo;
    }

    public String getDeviceID() {
        return DeviceID;
    }

    public int getDeviceNetID() {
        return DeviceNetID;
    }

    public String getGbSysCode() {
        return GbSysCode;
    }

    public String getGuid() {
        return Guid;
    }

    public String getID() {
        return ID;
    }

    /**
     * Returns the raw code. Since 2 is counted as online, any value other than 0 can be treated as
     * online. A missing element reads as 0, which means offline.
     */
    public int getIsOnline() {
        return IsOnline;
    }

    public String getName() {
        return Name;
    }

    public String getRecordPos() {
        return RecordPos;
    }

    public String getSysCode() {
        return SysCode;
    }

    public int getType() {
        return Type;
    }

    public String getUserCapability() {
        return UserCapability;
    }

    public void setCascadeFlag(int cascadeFlag) {
        CascadeFlag = cascadeFlag;
    }

    public void setChannelNo(int channelNo) {
        ChannelNo = channelNo;
    }

    public void setDeviceID(String deviceID) {
        DeviceID = deviceID;
    }

    public void setDeviceNetID(int deviceNetID) {
        DeviceNetID = deviceNetID;
    }

    public void setGbSysCode(String gbSysCode) {
        GbSysCode = gbSysCode;
    }

    public void setGuid(String guid) {
        Guid = guid;
    }

    public void setID(String id) {
        ID = id;
    }

    public void setIsOnline(int isOnline) {
        IsOnline = isOnline;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setRecordPos(String recordPos) {
        RecordPos = recordPos;
    }

    public void setSysCode(String sysCode) {
        SysCode = sysCode;
    }

    public void setType(int type) {
        Type = type;
    }

    public void setUserCapability(String userCapability) {
        UserCapability = userCapability;
    }

    @Override
    public String toString() {
        // Prints the fields from ID through SysCode; GbSysCode and CascadeFlag are not included in
        // this text.
        return "CameraInfo [ID=" + ID + ", Name=" + Name + ", DeviceID=" + DeviceID + ", DeviceNetID=" + DeviceNetID +
                ", ChannelNo=" + ChannelNo + ", Type=" + Type + ", IsOnline=" + IsOnline + ", UserCapability=" +
                UserCapability + ", RecordPos=" + RecordPos + ", Guid=" + Guid + ", SysCode=" + SysCode + "]";
    }

}
