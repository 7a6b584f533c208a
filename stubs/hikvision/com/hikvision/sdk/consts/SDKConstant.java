// Stand-in for a class of Hikvision's VMS (video platform) SDK that is missing from the
// decompiled sources: the SDK's shared login state and platform version. The video device SDK is
// not rebuilt; this plain stand-in holds what the SDK's own code (src/main/java/com/hikvision)
// reads and writes.
package com.hikvision.sdk.consts;

public class SDKConstant {

    /** The platform version the SDK assumes until the platform reports its own. */
    private static final String DEFAULT_VERSION = "2.6";

    /** The platform's version as "major.minor" (parsed with Double.valueOf by the callers). */
    public static String VERSION = DEFAULT_VERSION;

    /** The platform address of the current login; "" when logged out. */
    public static String LOGIN_ADDRESS = "";

    /** The session id of the current login; "" when logged out. */
    public static String SESSION_ID = "";

    private SDKConstant() {
    }

    /** Resets VERSION to the assumed default before a version report is parsed. */
    public static void initPlatformVersion() {
        VERSION = DEFAULT_VERSION;
    }
}
