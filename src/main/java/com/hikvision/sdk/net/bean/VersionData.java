/*
 * Pairs a subsystem code, whose values are listed above, with that subsystem's version string. It
 * has no XML annotations, only getters, setters and a toString.
 */
package com.hikvision.sdk.net.bean;

/**
 * <pre>
 * 版本号
 * 0 - 网关
 * 1 - view
 * 2 - 控制
 * 5 - 大屏
 * 11 - NPC
 * 12 - 分发管理
 * 13 - 监控网管
 * 14 - 事件管理
 * 15 - 日志管理
 * 16 - 应用管理
 * </pre>
 */
public class VersionData {

    private String subSystemVersion;
    private int subSystemCode;

    public int getSubSystemCode() {
        return subSystemCode;
    }

    public String getSubSystemVersion() {
        return subSystemVersion;
    }

    public void setSubSystemCode(int subSystemCode) {
        this.subSystemCode = subSystemCode;
    }

    public void setSubSystemVersion(String subSystemVersion) {
        this.subSystemVersion = subSystemVersion;
    }

    @Override
    public String toString() {
        // No space follows "is", so code 1 with version "V1" prints as "VersionData subSystemCode
        // is1,subSystemVersion isV1".
        return "VersionData subSystemCode is" + subSystemCode + ",subSystemVersion is" + subSystemVersion;
    }
}
