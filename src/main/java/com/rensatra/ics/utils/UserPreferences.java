/*
 * Names the keys of the user's session and settings and reads and writes them through
 * PreferenceUtils, so every value lands in the same preferences file. The Java type passed to a
 * setter decides how a key is stored, and the matching getter passes a default of that same type;
 * both sides must keep agreeing, or reading throws ClassCastException. clearAll removes the
 * session keys one by one.
 */
package com.rensatra.ics.utils;

import android.content.Context;

public class UserPreferences {
    /**
     * uid is stored with putLong, matching the 0L default in getUserId; a null uid throws
     * NullPointerException in PreferenceUtils.
     */
    public static void setUserId(Context context, Long uid) {
        PreferenceUtils.putPreference(context, "userId", uid);
    }

    public static void setRecognised(Context context, boolean state) {
        PreferenceUtils.putPreference(context, "recognised", state);
    }

    /**
     * Takes the flag before the context, unlike most setters here; setAgreeAgreement does the
     * same.
     */
    public static void setFirstSchedule(boolean state, Context context) {
        PreferenceUtils.putPreference(context, "firstSchedule", state);
    }

    /**
     * Stored as a boolean under "isOpen", the key that isOpen and clearOpen also use.
     */
    public static void setOpen(Context context, boolean open) {
        PreferenceUtils.putPreference(context, "isOpen", open);
    }


    public static void setAgreeAgreement(boolean state, Context context) {
        PreferenceUtils.putPreference(context, "isAgreeAgreement", state);
    }

    /**
     * Stored with putFloat; getRate reads it back with 1.0f as the default when unset.
     */
    public static void setRate(Context context, float rate) {
        PreferenceUtils.putPreference(context, "rate", rate);
    }

    public static void clearReceiveState(Context context) {
        PreferenceUtils.removePreference(context, "receiveState");
    }

    /**
     * Boolean under "receiveState"; clearReceiveState removes it, and clearAll includes that call.
     */
    public static void setReceiveState(Context context, boolean isReceive) {
        PreferenceUtils.putPreference(context, "receiveState", isReceive);
    }

    public static void setRealName(Context context, String realName) {
        PreferenceUtils.putPreference(context, "realName", realName);
    }

    public static void setIdentityCard(Context context, String identityCard) {
        PreferenceUtils.putPreference(context, "identityCard", identityCard);
    }

    public static void setFirstLoginState(Context context, boolean firstLoginState) {
        PreferenceUtils.putPreference(context, "firstLoginState", firstLoginState);
    }

    /**
     * Read by getLoginState with false as its default and removed by clearLoginState, which
     * clearAll calls first.
     */
    public static void setLoginState(Context context, boolean loginState) {
        PreferenceUtils.putPreference(context, "loginState", loginState);
    }

    public static void setUsername(Context context, String userName) {
        PreferenceUtils.putPreference(context, "username", userName);
    }

    /**
     * Stored as a String; a null token matches no type branch in PreferenceUtils and throws
     * NullPointerException there.
     */
    public static void setToken(Context context, String token) {
        PreferenceUtils.putPreference(context, "token", token);
    }

    public static void setNickName(Context context, String nickName) {
        PreferenceUtils.putPreference(context, "nickName", nickName);
    }

    /**
     * Read back by getHasPayPs and hasOrderPassword.
     */
    public static void setHasPayPs(Context context, boolean hasPayPassword) {
        PreferenceUtils.putPreference(context, "hasPayPs", hasPayPassword);
    }

    public static boolean isOpen(Context context) {
        // false when "isOpen" was never written or has been cleared.
        return (Boolean) PreferenceUtils.getPreference(context, "isOpen", false);
    }


    /**
     * 清除轮播信息
     * @param context
     */
    public static void clearCarousel(Context context) {
        PreferenceUtils.removePreference(context, "carouse");
    }

    /**
     * 设置站点
     * @param context
     * @param siteid
     * @param sitename
     * @param domain
     */
    public static void setSite(Context context, long siteid, String sitename, String domain) {
        // The three keys are written in three separate edits, each applied on its own, so between
        // these calls another thread can read a new siteId with the old siteName or domain.
        PreferenceUtils.putPreference(context, "siteId", siteid);
        PreferenceUtils.putPreference(context, "siteName", sitename);
        PreferenceUtils.putPreference(context, "domain", domain);
    }

    /**
     * 设置消息条数
     * @param context
     * @param count
     */
    public static void setNewsCount(Context context, int count) {
        // The int is stored with putInt, matching the Integer default 0 in getNewsCount.
        PreferenceUtils.putPreference(context, "newsCount", count);
    }


    /**
     * 清除站点
     * @param context
     */
    public static void clearSiteId(Context context) {
        // Removes only siteId; siteName and domain have their own clear methods, and clearAll
        // calls all three.
        PreferenceUtils.removePreference(context, "siteId");
    }

    /**
     * 清除站点名称
     * @param context
     */
    public static void clearSiteName(Context context) {
        PreferenceUtils.removePreference(context, "siteName");
    }

    /**
     * 清除域名
     * @param context
     */
    public static void clearDomain(Context context) {
        PreferenceUtils.removePreference(context, "domain");
    }

    /**
     * 清除登录密码
     * @param context
     */
    public static void clearPassword(Context context) {
        PreferenceUtils.removePreference(context, "password");
    }

    /**
     * 清除用户id
     * @param context
     */
    public static void clearUserId(Context context) {
        PreferenceUtils.removePreference(context, "userId");
    }

    /**
     * 清除token
     * @param context
     */
    public static void clearToken(Context context) {
        PreferenceUtils.removePreference(context, "token");
    }

    /**
     * 清除昵称
     * @param context
     */
    public static void clearNickName(Context context) {
        PreferenceUtils.removePreference(context, "nickName");
    }

    /**
     * 清除真实姓名
     * @param context
     */
    public static void clearRealName(Context context) {
        PreferenceUtils.removePreference(context, "realName");
    }

    /**
     * 清除身份证号
     * @param context
     */
    public static void clearIdentityCard(Context context) {
        PreferenceUtils.removePreference(context, "identityCard");
    }

    /**
     * 清除已认证
     * @param context
     */
    public static void clearRecognised(Context context) {
        PreferenceUtils.removePreference(context, "recognised");
    }

    /**
     * 清除操作项
     * @param context
     */
    public static void clearOperateItems(Context context) {
        PreferenceUtils.removePreference(context, "operateItems");
    }

    /**
     * 清除汇率
     * @param context
     */
    public static void clearRate(Context context) {
        PreferenceUtils.removePreference(context, "rate");
    }

    /**
     * 清除isOpen状态
     * @param context
     */
    public static void clearOpen(Context context) {
        PreferenceUtils.removePreference(context, "isOpen");
    }

    /**
     * 清除重启状态
     * @param context
     */
    public static void clearRelaunch(Context context) {
        PreferenceUtils.removePreference(context, "isRelaunch");
    }

    /**
     * 清除消息条数
     * @param context
     */
    public static void clearNewsCount(Context context) {
        PreferenceUtils.removePreference(context, "newsCount");
    }

    /**
     * 清除是否设置交易密码的状态
     * @param context
     */
    public static void clearHasPayPs(Context context) {
        PreferenceUtils.removePreference(context, "hasPayPs");
    }

    /**
     * 清除是否同意协议
     * @param context
     */
    public static void clearAgreeAgreement(Context context) {
        PreferenceUtils.removePreference(context, "isAgreeAgreement");
    }

    /**
     * 清除是否首次进入日程
     * @param context
     */
    public static void clearFirstSchedule(Context context) {
        PreferenceUtils.removePreference(context, "firstSchedule");
    }

    /**
     * 清除是否首次登录
     * @param context
     */
    public static void clearFirstLoginState(Context context) {
        PreferenceUtils.removePreference(context, "firstLoginState");
    }

    /**
     * 获得用户名
     * @param mActivity
     * @return
     */
    public static String getUsername(Context mActivity)
    {
        // Returns an empty string, not null, when no username is stored.
        return (String)PreferenceUtils.getPreference(mActivity,"username", "");
    }

    /**
     * 获得是否是首次登录
     * @param context
     * @return
     */
    public static boolean getFirstLoginState(Context context){
        // false when the flag was never written, and again after clearFirstLoginState.
        return (Boolean)PreferenceUtils.getPreference(context, "firstLoginState", false);
    }

    /**
     * 获得用户id
     * @param context
     */
    public static Long getUserId(Context context) {
        // Returns the stored Long, or 0 when no user id was saved; a value written under this key
        // as another type throws ClassCastException.
        return (Long)PreferenceUtils.getPreference(context, "userId", 0l);
    }

    /**
     * 获得是否首次进入日程界面
     * @param context
     * @return
     */
    public static boolean getFirstSchedule(Context context) {
        // false until setFirstSchedule stores true, and again after clearFirstSchedule.
        return (Boolean) PreferenceUtils.getPreference(context, "firstSchedule", false);
    }

    /**
     * 获得汇率
     * @param context
     * @return
     */
    public static float getRate(Context context) {
        // Reads the float that setRate stores; 1.0f when unset.
        return (Float) PreferenceUtils.getPreference(context, "rate", 1.0f);
    }

    /**
     * 获得消息条数
     * @param context
     * @return
     */
    public static int getNewsCount(Context context) {
        // Reads the int that setNewsCount stores; 0 when unset.
        return (Integer) PreferenceUtils.getPreference(context, "newsCount", 0);
    }


    /**
     * 获得域名
     * @param mActivity
     * @return
     */
    public static String getDomain(Context mActivity)
    {
        // Empty string until setSite runs, and again after clearDomain.
        return (String)PreferenceUtils.getPreference(mActivity,"domain", "");
    }

    /**
     * 获得真实姓名
     * @param mActivity
     * @return
     */
    public static String getRealName(Context mActivity)
    {
        return (String)PreferenceUtils.getPreference(mActivity,"realName", "");
    }


    /**
     * 获得身份证号
     * @param mActivity
     * @return
     */
    public static String getIdentityCard(Context mActivity)
    {
        return (String)PreferenceUtils.getPreference(mActivity,"identityCard", "");
    }

    /**
     * 获得昵称
     * @param mActivity
     * @return
     */
    public static String getNickName(Context mActivity)
    {
        return (String)PreferenceUtils.getPreference(mActivity,"nickName", "");
    }


    /**
     * 获得token
     * @param mActivity
     * @return
     */
    public static String getToken(Context mActivity)
    {
        // Empty string when no token is stored, so callers test for emptiness rather than null.
        return (String)PreferenceUtils.getPreference(mActivity,"token", "");
    }

    /**
     * 获取站点名称
     * @param mActivity
     * @return
     */
    public static String getSiteName(Context mActivity)
    {
        return (String)PreferenceUtils.getPreference(mActivity,"siteName", "");
    }

    /**
     * 获取登录状态
     * @param mActivity
     * @return
     */
    public static boolean getLoginState(Context mActivity)
    {
        return (Boolean)PreferenceUtils.getPreference(mActivity, "loginState", false);
    }

    /**
     * 获取站点ID
     * @param mActivity
     * @return
     */
    public static long getSiteId(Context mActivity)
    {
        // The Long default selects getLong, and the result is unboxed to long; setSite writes this
        // key with putLong through its long siteid parameter.
        return (Long)PreferenceUtils.getPreference(mActivity, "siteId", 0L);
    }

    /**
     * 获取是否已认证
     * @param mActivity
     * @return
     */
    public static Boolean getRecognised(Context mActivity)
    {
        // Returns the boxed result of getBoolean from PreferenceUtils, false when unset.
        return (Boolean)PreferenceUtils.getPreference(mActivity, "recognised", false);
    }


    /**
     * 获取是否设置交易密码
     * @param mActivity
     * @return
     */
    public static Boolean getHasPayPs(Context mActivity)
    {
        return (Boolean)PreferenceUtils.getPreference(mActivity, "hasPayPs", false);
    }

    /**
     * 获取是否同意协议
     * @param mActivity
     * @return
     */
    public static boolean isAgreeAgreement(Context mActivity)
    {
        // false until setAgreeAgreement stores true.
        return (Boolean)PreferenceUtils.getPreference(mActivity, "isAgreeAgreement", false);
    }

    /**
     * 清除所有偏好设置
     * @param mActivity
     */
    public static void clearAll(Context mActivity){
        // Removes 22 keys, each with its own edit and apply, so other readers can see them vanish
        // in steps; "username" is not among them and survives clearAll.
        clearLoginState(mActivity);
        clearPassword(mActivity);
        clearSiteId(mActivity);
        clearSiteName(mActivity);
        clearUserId(mActivity);
        clearToken(mActivity);
        clearNickName(mActivity);
        clearRealName(mActivity);
        clearIdentityCard(mActivity);
        clearCarousel(mActivity);
        clearOperateItems(mActivity);
        clearDomain(mActivity);
        clearRecognised(mActivity);
        clearOpen(mActivity);
        clearNewsCount(mActivity);
        clearHasPayPs(mActivity);
        clearRate(mActivity);
        clearReceiveState(mActivity);
        clearRelaunch(mActivity);
        clearFirstSchedule(mActivity);
        clearAgreeAgreement(mActivity);
        clearFirstLoginState(mActivity);
    }

    /**
     * 清除登录状态
     * @param mActivity
     */
    public static void clearLoginState(Context mActivity){
        PreferenceUtils.removePreference(mActivity, "loginState");
    }

    /**
     * Same as {@link #setSite}.
     */
    public static void saveSite(Context context, long siteid, String sitename, String domain) {
        setSite(context, siteid, sitename, domain);
    }

    /**
     * Same as {@link #getNewsCount}.
     */
    public static int getMessageCount(Context context) {
        // Forwards to getNewsCount, so both names read the same "newsCount" key.
        return getNewsCount(context);
    }

    /**
     * Same as {@link #setNewsCount}.
     */
    public static void setMessageCount(Context context, int count) {
        setNewsCount(context, count);
    }

    /**
     * Whether the user has set an order (pay) password; same as {@link #getHasPayPs}.
     */
    public static boolean hasOrderPassword(Context context) {
        // Returns true only when the stored flag is true; a null from getHasPayPs counts as false.
        Boolean has = getHasPayPs(context);
        return has != null && has;
    }
}
