/*
 * Holds, for the whole process, the login data and session id. Code that logs in stores them
 * through the setters; other code reads them via getInstance.
 */
package com.hikvision.sdk.session;

import com.hikvision.sdk.net.bean.LoginData;

public class LoginSession {
    /**
     * volatile makes a fully built instance visible to threads that skip the lock.
     */
    private static volatile LoginSession instance;

    public static LoginSession getInstance() {
        if (instance == null) {
            synchronized (LoginSession.class) {
                if (instance == null) {
                    instance = new LoginSession();
                }
            }
        }
        return instance;
    }

    private LoginData loginData;

    private String sessionId;

    public void setLoginData(LoginData loginData) {
        this.loginData = loginData;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * Returns null until setLoginData is called.
     */
    public LoginData getLoginData() {
        return loginData;
    }

    public String getSessionId() {
        return sessionId;
    }

}
