/*
 * Holds the session data returned by a login: the session ID, plus optional user, lifetime,
 * capability, network and MAG server details. It also takes a type value from an attribute of the
 * Params element. SessionID is the only element marked required=true, so a Params element without
 * it makes Simple throw instead of producing a half-filled object. Every other field becomes null
 * or 0 when its element is absent. The nested MAG element becomes a MAGServer, which getMAGServer
 * returns. All values are stored and returned unchanged; nothing here acts on LifeTime.
 */
package com.hikvision.sdk.net.bean;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * 0 - 网关 -- 已废弃<br/>
 * 1 - view<br/>
 * 2 - 控制<br/>
 * 5 - 大屏
 */
@Root
public class LoginData {

    /**
     * Params 中的 type 标识通用应用类型，为应用后续处理提供扩充能力。
     * 网关 AppType 的值等于 2
     */
    @Attribute(required = false)
    private String type;

    /**
     * 会话号
     */
    @Element(required = true)
    private String SessionID;

    /**
     * 用户名
     */
    @Element(required = false)
    private String UserID;

    /**
     * 有效期(秒)
     */
    @Element(required = false)
    private long LifeTime;

    /**
     * app版本号
     */
    @Element(required = false)
    private int AppVersion;

    /**
     * app模块服务地址--废弃
     */
    @Element(required = false)
    private String AppServerAddr;

    /**
     * 用户权限
     */
    @Element(required = false)
    private int UserAuthority;

    /**
     * 平台支持功能
     */
    @Element(required = false)
    private String AppCapability;

    /**
     * 服务器是否在互联网1：互联网，2：本地
     */
    @Element(required = false)
    private int IsInternet;

    /**
     * APP在应用服务器的编号
     */
    @Element(required = false)
    private int AppNetID;

    /**
     * 是否支持Token验证,0:不支持,1:支持
     */
    @Element(required = false)
    private int IsTokenVerify;

    /**
     * MAG的服务器列表
     */
    @Element(required = false)
    private MAGServer MAG;

    /**
     * 平台的版本号
     */
    @Element(required = false)
    private String Version;

    /**
     * Optional; stays 0 when the reply has no PlatformId element.
     */
    @Element(required = false)
    private int PlatformId;

    /**
     * Optional; stays null when the reply has no Model element.
     */
    @Element(required = false)
    private String Model;

    public String getAppCapability() {
        return AppCapability;
    }

    public int getAppNetID() {
        return AppNetID;
    }

    public String getAppServerAddr() {
        return AppServerAddr;
    }

    public int getAppVersion() {
        return AppVersion;
    }

    /**
     * Only 1 and 2 are documented. A missing element yields 0, which matches neither case.
     */
    public int getIsInternet() {
        return IsInternet;
    }

    /**
     * A missing IsTokenVerify element reads as 0, the same as "not supported".
     */
    public int getIsTokenVerify() {
        return IsTokenVerify;
    }

    /**
     * Lifetime in seconds, held as a long. For a millisecond timer multiply by 1000; for example,
     * 1800 s becomes 1,800,000 ms. An absent element gives 0.
     */
    public long getLifeTime() {
        return LifeTime;
    }

    /**
     * The backing field is named MAG, so the XML element must be <MAG>, not <MAGServer>. The
     * method returns null when that element is absent.
     */
    public MAGServer getMAGServer() {
        return MAG;
    }

    public String getModel() {
        return Model;
    }

    public int getPlatformId() {
        return PlatformId;
    }

    public String getSessionID() {
        return SessionID;
    }

    public int getUserAuthority() {
        return UserAuthority;
    }

    public String getUserID() {
        return UserID;
    }

    public String getVersion() {
        return Version;
    }

    public void setAppCapability(String appCapability) {
        AppCapability = appCapability;
    }

    public void setAppNetID(int appNetID) {
        AppNetID = appNetID;
    }

    public void setAppServerAddr(String appServerAddr) {
        AppServerAddr = appServerAddr;
    }

    public void setAppVersion(int appVersion) {
        AppVersion = appVersion;
    }

    public void setIsInternet(int isInternet) {
        IsInternet = isInternet;
    }

    public void setIsTokenVerify(int isTokenVerify) {
        IsTokenVerify = isTokenVerify;
    }

    public void setLifeTime(long lifeTime) {
        LifeTime = lifeTime;
    }

    public void setModel(String model) {
        Model = model;
    }

    public void setPlatformId(int platformId) {
        PlatformId = platformId;
    }

    public void setSessionID(String sessionID) {
        SessionID = sessionID;
    }

    public void setUserAuthority(int userAuthority) {
        UserAuthority = userAuthority;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    public void setVersion(String version) {
        Version = version;
    }

	@Override
	public String toString() {
		// Prints the literal text MAGServer instead of the nested server's fields. It also omits
		// type, Version, PlatformId and Model.
		return "LoginData [SessionID=" + SessionID + ", UserID=" + UserID
				+ ", LifeTime=" + LifeTime + ", AppVersion=" + AppVersion
				+ ", AppServerAddr=" + AppServerAddr + ", UserAuthority="
				+ UserAuthority + ", AppCapability=" + AppCapability
				+ ", IsInternet=" + IsInternet + ", AppNetID=" + AppNetID
				+ ", IsTokenVerify=" + IsTokenVerify + ", MAGServer]";
	}
    
}
