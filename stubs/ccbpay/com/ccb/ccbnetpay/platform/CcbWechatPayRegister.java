// Stand-in for the CCB (China Construction Bank) net-pay SDK's WeChat-pay registration
// singleton (the decompiled code names it only as an obfuscated class; this name is descriptive).
// The payment service is not rebuilt: this plain stand-in only keeps the WeChat app id given.
package com.ccb.ccbnetpay.platform;

import android.app.Activity;

public class CcbWechatPayRegister {

    private static final CcbWechatPayRegister INSTANCE = new CcbWechatPayRegister();

    private String wxAppId;

    private CcbWechatPayRegister() {
    }

    public static CcbWechatPayRegister getInstance() {
        return INSTANCE;
    }

    /** Registers the WeChat app id that the bank's WeChat payment uses. */
    public void init(Activity activity, String wxAppId) {
        this.wxAppId = wxAppId;
    }
}
