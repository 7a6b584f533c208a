/*
 * Holds the seven read-only values a WeChat payment call needs: app id, partner id, prepay id,
 * package value, nonce string, timestamp and sign.
 */
package com.rensatra.ics.domain;

import java.io.Serializable;

/**
 * 微信支付参数 (the pay message of a WeChat order).
 */
public class WXPayDomain implements Serializable {
    private String appId;
    private String partnerId;
    private String prepayId;
    private String packageValue;
    private String nonceStr;
    /**
     * The timestamp is stored as text, not as a number.
     */
    private String timeStamp;
    private String sign;

    public String getAppId() {
        return appId;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public String getSign() {
        return sign;
    }
}
