/*
 * Holds one receivable as mutable fields, each with a plain getter and setter, so a screen can
 * fill an instance before it goes into the pay request. Money and month are kept as strings, not
 * numbers, and nothing here checks their format or that they are set.
 */
package com.rensatra.ics.domain;

import java.io.Serializable;

/**
 * One receivable of an asset sent to the pay request (id = the asset id).
 */
public class AssetPayInfo implements Serializable {
    private String id;
    private String money;
    private String month;
    private String paymentTypeName;
    /**
     * Kept apart from id: id names the asset, while receivableId names the receivable itself.
     */
    private String receivableId;
    /**
     * Primitive int, so an instance whose chargeBody was never set carries 0.
     */
    private int chargeBody;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getPaymentTypeName() {
        return paymentTypeName;
    }

    public void setPaymentTypeName(String paymentTypeName) {
        this.paymentTypeName = paymentTypeName;
    }

    public String getReceivableId() {
        return receivableId;
    }

    public void setReceivableId(String receivableId) {
        this.receivableId = receivableId;
    }

    public int getChargeBody() {
        return chargeBody;
    }

    public void setChargeBody(int chargeBody) {
        this.chargeBody = chargeBody;
    }
}
