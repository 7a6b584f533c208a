/*
 * Keeps the signed-in account's data (ids, token, names, site and skin) in static fields. One copy
 * is shared by the whole process, and any code can read or overwrite it. Because the fields are
 * static, serializing a UserInfo instance writes none of them.
 */
package com.rensatra.ics.domain;

import com.rensatra.ics.database.AppSkin;

import java.io.Serializable;

/**
 * account info
 */

public class UserInfo implements Serializable {
    /**
     * userId and siteId are boxed Longs and stay null until assigned. The boolean flags start
     * false, and firstPresent starts at 0.
     */
    public static Long userId;
    public static String token;
    public static double firstPresent;
    public static boolean hasPayPassword;
    public static boolean firstLoginState;
    public static boolean receiveState;
    public static boolean recognised;

    public static String nickName;
    public static String realName;
    public static String identityCard;
    public static String domain;
    public static Long siteId;
    public static String siteName;
    public static String userName;
    public static AppSkin appSkin;

}
