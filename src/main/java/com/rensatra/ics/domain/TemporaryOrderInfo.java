/*
 * Serializable bean for a bill tied to an order number and a car number, with area, entry and exit
 * times, usage time and two amounts. Each field has a plain getter and setter and no logic. Times
 * and usage are kept as strings exactly as given, with no parsing.
 */
package com.rensatra.ics.domain;

import java.io.Serializable;

/**
 * 物业缴费账单详情（临时车）
 */

public class TemporaryOrderInfo implements Serializable {
    private String areaName;
    private String areaId;
    private String orderNo;
    private String carNo;
    private String inTime;
    private String outTime;
    /**
     * free is a whole-number long, while payMoney is a double. The two amounts therefore carry
     * different precision, and neither setter rounds or range-checks.
     */
    private long free;//应收金额
    private String useTime;
    private double payMoney;
    private String preId;

    public String getAreaId() {
        return areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public String getCarNo() {
        return carNo;
    }

    public long getFree() {
        return free;
    }

    public String getInTime() {
        return inTime;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getOutTime() {
        return outTime;
    }

    public double getPayMoney() {
        return payMoney;
    }

    public String getPreId() {
        return preId;
    }

    public String getUseTime() {
        return useTime;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public void setCarNo(String carNo) {
        this.carNo = carNo;
    }

    public void setFree(long free) {
        this.free = free;
    }

    public void setInTime(String inTime) {
        this.inTime = inTime;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setOutTime(String outTime) {
        this.outTime = outTime;
    }

    public void setPayMoney(double payMoney) {
        this.payMoney = payMoney;
    }

    public void setPreId(String preId) {
        this.preId = preId;
    }

    public void setUseTime(String useTime) {
        this.useTime = useTime;
    }
}
