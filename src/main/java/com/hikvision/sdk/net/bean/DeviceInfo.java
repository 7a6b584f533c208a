/*
 * Describes a device parsed from XML by Simple. Most properties are optional child elements named
 * after the fields, but type is read from an XML attribute on the device element itself. Absent
 * elements leave strings null and numbers 0. The user-name and password getters are the only
 * getters that alter what they return: they turn null or empty into an empty string, so callers
 * can concatenate or compare them without a null check. Every other getter returns the stored
 * value as is.
 */
package com.hikvision.sdk.net.bean;

import android.text.TextUtils;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;

/**
 * item:"cascadeServer" 虚拟服务器<br/>
 * item:"streamProxy" 流服务器<br/>
 * item:"cms" 统一平台
 */
public class DeviceInfo {

    /**
     * 由8-32个字符组成id
     */
    @Element(required = false)
    private String DeviceID;
    /**
     * 名称 长度限制为255字节
     */
    @Element(required = false)
    private String DeviceName;
    /**
     * 用户名:[0,255字节]
     */
    @Element(required = false)
    private String UserName;
    /**
     * 密码:[0,255字节]
     */
    @Element(required = false)
    private String Password;
    /**
     * ip:[0,15字节]
     */
    @Element(required = false)
    private String DeviceIP;
    /**
     * 端口:[1,4字节]
     */
    @Element(required = false)
    private int DevicePort;
    /**
     * 厂商:
     * 8000:海康
     * 9000:大华
     * 10001:宇视
     */
    @Element(required = false)
    private String Supplier;
    /**
     * 模拟对讲通道数
     */
    @Element(required = false)
    private int AnalogVoiceChannelNum;
    /**
     * 数字对讲通道数
     */
    @Element(required = false)
    private int DigitVoiceChannelNum;

    /**
     * Raw text of the UserCapability element; it is not split or interpreted here.
     */
    @Element(required = false)
    private String UserCapability;

    /**
     * 0 - DS-2CD8255
     * 1 - DS-2CD8264F-EI<br/>
     * 2 - DS-2CD8364FWD-BS<br/>
     * 6 - DS-8000HM-SH3<br/>
     * 7 - IPCAM<br/>
     * 9 - D20<br/>
     * 500 - DS-6150HF<br/>
     * 512 - DS-6400HC<br/>
     * 1000 - DS-9015HF-V3<br/>
     * 1001 - DS-8820HF2-S<br/>
     * 1002 - DS-9100HC2<br/>
     * 1003 - DS-8000HM-SH<br/>
     * 1006 - IVE<br/>
     * 1007 - DS-8000HC3-T<br/>
     * 2000 - static_analog_alarm<br/>
     * 2001 - DS-8000HT<br/>
     * 2002 - DS-8000HW-SH<br/>
     * 2003 - DS-9100HWE2-S<br/>
     * 2004 - static_accessDev<br/>
     * 2005 - DS-6100<br/>
     * 2006 - DS-6000R<br/>
     * 2007 - DS-8000HW-SH-E-2<br/>
     * 2008 - DS-6010HFH<br/>
     * 2009 - DS-8400HCS-ST<br/>
     * 2010 - DS-2CD8255F-E<br/>
     * 2011 - DS-8008HCS-ST<br/>
     * 2012 - DS-8016HCS-ST<br/>
     * 2013 - DS-8004HCS-ST<br/>
     * 2014 - DS-8008HWS-ST<br/>
     * 2015 - DS-8016HWS-ST<br/>
     * 2016 - DS-8004HWS-ST<br/>
     * 2017 - 设备型号异常<br/>
     * 3000 - BMDS<br/>
     * 3001 - static_equipment<br/>
     * 4000 - CVS<br/>
     * 4001 - static_traffic_statistics<br/>
     * 20000 - DEC_SDEC<br/>
     * 20001 - SVC_Extractor
     */
    @Element(required = false)
    private int DeviceType;

    /**
     * 编号 索引号，视图库分类下的设备和监控点列表下会用IndexCode作为唯一标识码
     */
    @Element(required = false)
    private String IndexCode;

    /**
     * 设备类型，是否根结点设备、子设备
     */
    @Attribute(required = false)
    private String type;

    public int getAnalogVoiceChannelNum() {
        return AnalogVoiceChannelNum;
    }

    public String getDeviceID() {
        return DeviceID;
    }

    public String getDeviceIP() {
        return DeviceIP;
    }

    public String getDeviceName() {
        return DeviceName;
    }

    /**
     * An absent DevicePort element leaves 0, which is below the documented lower bound of 1, so 0
     * means no port was supplied.
     */
    public int getDevicePort() {
        return DevicePort;
    }

    /**
     * Returns the numeric model code as sent. An absent element also reads as 0, and 0 is itself a
     * listed code, so a 0 here does not show whether the element was present.
     */
    public int getDeviceType() {
        return DeviceType;
    }

    public int getDigitVoiceChannelNum() {
        return DigitVoiceChannelNum;
    }

    public String getIndexCode() {
        return IndexCode;
    }

    /**
     * TextUtils.isEmpty is true for both null and "". A reply with no Password element therefore
     * yields "" here. A non-empty value, even one made only of spaces, is returned unchanged.
     */
    public String getPassword() {
        return TextUtils.isEmpty(Password) ? "" : Password;
    }

    /**
     * The supplier code is kept as text even though the documented codes are numbers, so compare
     * it with strings such as "8000", not with ints.
     */
    public String getSupplier() {
        return Supplier;
    }

    public String getUserCapability() {
        return UserCapability;
    }

    /**
     * Same null-to-empty rule as getPassword: a missing UserName element returns "", and a
     * non-empty name is returned as stored.
     */
    public String getUserName() {
        return TextUtils.isEmpty(UserName) ? "" : UserName;
    }

    public void setAnalogVoiceChannelNum(int analogVoiceChannelNum) {
        AnalogVoiceChannelNum = analogVoiceChannelNum;
    }

    public void setCascadeFlag(String cascadeFlag) {
        Password = cascadeFlag;
    }

    public void setDeviceID(String deviceID) {
        DeviceID = deviceID;
    }

    public void setDeviceIP(String deviceIP) {
        DeviceIP = deviceIP;
    }

    public void setDeviceName(String deviceName) {
        DeviceName = deviceName;
    }

    public void setDevicePort(int devicePort) {
        DevicePort = devicePort;
    }

    public void setDeviceType(int deviceType) {
        DeviceType = deviceType;
    }

    public void setDigitVoiceChannelNum(int digitVoiceChannelNum) {
        DigitVoiceChannelNum = digitVoiceChannelNum;
    }

    public void setIndexCode(String indexCode) {
        IndexCode = indexCode;
    }

    public void setPassword(String password) {
        Password = password;
    }

    public void setSupplier(String supplier) {
        Supplier = supplier;
    }

    public void setUserCapability(String userCapability) {
        UserCapability = userCapability;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    @Override
    public String toString() {
        // Prints only the device ID, the name and the numeric type code.
        return "DeviceID [ID=" + DeviceID + ", Name=" + DeviceName + ", Type=" + DeviceType + "]";
    }
}
