/*
 * Write-only holder: every field has a setter and none has a getter, so code here can set the
 * values but cannot read them back.
 */
package com.rensatra.ics.domain;

import java.io.Serializable;

/**
 * One receivable (month) in a batch payment of an asset.
 */
public class AssetsPaymentList implements Serializable {
    private String zhId;
    private String receivableId;
    private String month;
    private String money;
    /**
     * Primitive, so it stays 0 until setChargeBody is called.
     */
    private int chargeBody;

    public void setZhId(String zhId) {
        this.zhId = zhId;
    }

    public void setReceivableId(String receivableId) {
        this.receivableId = receivableId;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setChargeBody(int chargeBody) {
        this.chargeBody = chargeBody;
    }
}
