/*
 * Records one payment made: when it happened (createTime as a long), how much (money as a double),
 * who paid, the method and payment type, and an sno string. Instances are Serializable and sit
 * inside the paymentResults lists of ParkingPayDetail and PayDetail.
 */
package com.rensatra.ics.domain;

import java.io.Serializable;

public class PaymentResult implements Serializable {
    private long createTime;
    /**
     * Boxed, so it stays null until set, while createTime and money default to 0.
     */
    private Long id;
    private String methodName;
    private double money;
    private String payer;
    private String paymentType;
    private String sno;

    public long getCreateTime() {
        return this.createTime;
    }

    public Long getId() {
        return this.id;
    }

    public String getMethodName() {
        return this.methodName;
    }

    public double getMoney() {
        return this.money;
    }

    public String getPayer() {
        return this.payer;
    }

    public String getPaymentType() {
        return this.paymentType;
    }

    public String getSno() {
        return this.sno;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setMethodName(String methodName) {
        this.methodName = methodName;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public void setPayer(String payer) {
        this.payer = payer;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public void setSno(String sno) {
        this.sno = sno;
    }
}
