/*
 * Logs in to and out of a platform over HTTP GET, storing the session in the global SDKConstant
 * fields that logout later reads through the inherited isLoginInfoMissing check. A single lazily
 * created instance is shared by all callers. Each outcome reaches the caller's OnVMSNetSDKBusiness
 * as onSuccess or onFailure, whether the failure comes from a missing session, a network error, an
 * unusable XML reply or an exception while sending. A login must succeed before a logout can send
 * its request.
 */
package com.hikvision.sdk.net.business;

import com.hikvision.sdk.session.LoginSession;
import com.hikvision.sdk.consts.SDKConstant;
import com.hikvision.sdk.net.http.EmptyTextResponseHandler;
import com.hikvision.sdk.net.http.HttpClient;
import com.hikvision.sdk.net.bean.LoginBody;
import com.hikvision.sdk.net.bean.LogoutBody;
import com.hikvision.sdk.utils.CNetSDKLog;
import com.hikvision.sdk.utils.SDKUtil;

import org.apache.http.Header;

/**
 * 登录/登出业务类
 * 使用单例模式来生成对象
 */
public class LoginLogoutBusiness extends LoginSessionState {

    /**
     * volatile lets the double-checked lock in getInstance hand other threads a fully constructed
     * object.
     */
    private static volatile LoginLogoutBusiness instance;

    private LoginLogoutBusiness() {
    }

    public static LoginLogoutBusiness getInstance() {
        // The outer check avoids locking once the instance exists, and the inner check stops two
        // threads that both saw null from each creating one.
        if (instance == null) {
            synchronized (LoginLogoutBusiness.class) {
                if (instance == null) {
                    instance = new LoginLogoutBusiness();
                }
            }
        }
        return instance;
    }

    /**
     * 平台登出接口
     */
    public void logout2(final OnVMSNetSDKBusiness callback) {

        // Copies address and session ID from SDKConstant into the inherited fields; if either is
        // empty, no request is sent and onFailure runs at once.
        if (isLoginInfoMissing()) {
            CNetSDKLog.error("logout()-->请求mLoginAddress或mSessionId为空");
            callback.onFailure();
            return;
        }

        String url = String.format("%s/msp/mobile/logout", loginAddress);
        String params = String.format("sessionID=%s", sessionId);
        String completeUrl = url + "?" + params;

        try {
            HttpClient.getInstance().get(completeUrl, new EmptyTextResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    LogoutBody logoutBody = SDKUtil.parseXML(responseString, LogoutBody.class);

                    // The stored session is cleared only when the body parses and has status 200;
                    // any other reply keeps it, so a later logout can retry.
                    if (logoutBody != null && 200 == logoutBody.getStatus()) {
                        SDKConstant.LOGIN_ADDRESS = "";
                        SDKConstant.SESSION_ID = "";
                        callback.onSuccess(true);
                    } else {
                        CNetSDKLog.error("logout()-->http返回为空或状态码非200");
                        callback.onFailure();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    callback.onFailure();
                    CNetSDKLog.error("logout()-->网络连接失败:[status:" + statusCode + " msg:" + responseString + "]");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            CNetSDKLog.error("logout()-->http请求异常:[" + e.getMessage() + "]");
            callback.onFailure();
        }

    }

    /**
     * 平台登录接口
     *
     * @param loginAddress 平台地址
     * @param username     用户名
     * @param password     密码
     * @param mac          mac地址
     * @param callback     用于数据返回
     */
    public void login2(final String loginAddress, String username, String password, String mac, final OnVMSNetSDKBusiness callback) {
        // Strength is measured on the plain password before it is hashed.
        String passwordLevel = String.valueOf(PasswordLevelHelper.getInstance().getPasswordStrength(username, password));
        String md5password = SDKUtil.md5Crypto(password);
        String ufLoginAddr = SDKUtil.getLoginIp(loginAddress);
        String url = String.format("%s/msp/mobile/login", loginAddress);
        // Values are inserted without URL encoding, and captchaKey and captcha are always sent
        // empty.
        String params = String.format("username=%s&password=%s&mac=%s&loginAddr=%s&passwordLevel=%s&captchaKey=&captcha=",
                username, md5password, mac, ufLoginAddr, passwordLevel);
        String completeUrl = url + "?" + params;
        try {
            HttpClient.getInstance().get(completeUrl, new EmptyTextResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    LoginBody loginBody = SDKUtil.parseXML(responseString, LoginBody.class);

                    // A 200 reply without params counts as failure, because params carry the
                    // session ID stored below.
                    if (loginBody != null && loginBody.getStatus() == 200
                            && loginBody.getParams() != null) {
                        // logout2 reads these globals to build its request.
                        SDKConstant.LOGIN_ADDRESS = loginAddress;
                        SDKConstant.SESSION_ID = loginBody.getParams().getSessionID();
                        LoginSession.getInstance().setLoginData(loginBody.getParams());
                        LoginSession.getInstance().setSessionId(loginAddress);
                        callback.onSuccess(loginBody.getParams());
                    } else {
                        callback.onFailure();
                        CNetSDKLog.error("login()-->http返回为空或状态码非200: " + responseString);
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    callback.onFailure();
                    CNetSDKLog.error("login()-->网络连接失败:[status:" + statusCode + " msg:" + responseString + "]");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            CNetSDKLog.error("login()-->http请求异常:[" + e.getMessage() + "]");
            callback.onFailure();
        }
    }
}
