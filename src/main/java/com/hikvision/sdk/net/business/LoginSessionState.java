/*
 * Holds the address and session ID that isLoginInfoMissing copies from SDKConstant, and reports
 * true when either is empty.
 */
package com.hikvision.sdk.net.business;

import com.hikvision.sdk.consts.SDKConstant;
import com.hikvision.sdk.utils.SDKUtil;

class LoginSessionState {
    String loginAddress;
    String sessionId;

    boolean isLoginInfoMissing() {
        loginAddress = SDKConstant.LOGIN_ADDRESS;
        sessionId = SDKConstant.SESSION_ID;
        if (SDKUtil.isEmpty(loginAddress, sessionId)) {
            return true;
        }
        return false;
    }
}
