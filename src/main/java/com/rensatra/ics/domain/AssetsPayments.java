/*
 * Groups several AssetsPaymentList rows with the site, total and charge body of the batch. siteId
 * and type can only be set, while sumMoney, chargeBody and the list can also be read back.
 */
package com.rensatra.ics.domain;

import java.io.Serializable;
import java.util.List;

/**
 * A batch payment of several receivables of one site.
 */
public class AssetsPayments implements Serializable {
    private Long siteId;
    /**
     * Boxed Double, so it is null until setSumMoney runs, and unboxing it before then throws a
     * NullPointerException.
     */
    private Double sumMoney;
    private int chargeBody;
    private String type;
    private List<AssetsPaymentList> assetsPaymentList;

    public void setSiteId(Long siteId) {
        this.siteId = siteId;
    }

    public Double getSumMoney() {
        return sumMoney;
    }

    public void setSumMoney(Double sumMoney) {
        this.sumMoney = sumMoney;
    }

    public int getChargeBody() {
        return chargeBody;
    }

    public void setChargeBody(int chargeBody) {
        this.chargeBody = chargeBody;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<AssetsPaymentList> getAssetsPaymentList() {
        return assetsPaymentList;
    }

    public void setAssetsPaymentList(List<AssetsPaymentList> assetsPaymentList) {
        this.assetsPaymentList = assetsPaymentList;
    }
}
