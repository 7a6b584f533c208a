/*
 * Holds one fee line: an amount as a double and money as a float, a quantity as text and a count
 * as an int, a car number, area name, end date-time string, message, serial and an int mold code.
 * Only setExtraInfo returns this for chaining; all other setters are void.
 */
package com.rensatra.ics.domain;

import java.io.Serializable;

public class FeeInfo implements Serializable {
    /**
     * amount is a double while money is a float, which keeps only about seven significant digits,
     * so the two fields do not hold the same precision.
     */
    private double amount;
    private String areaName;
    private String carNo;
    /**
     * Kept as a String rather than a long, so no parsing or time zone is applied here.
     */
    private String endDatetime;
    private String extraInfo;
    private int mold;
    private float money;
    private String msg;
    private int num;
    /**
     * quantity is text and num is an int; the two are separate, and neither is checked against the
     * other.
     */
    private String quantity;
    private String sn;

    public double getAmount() {
        return this.amount;
    }

    public String getAreaName() {
        return this.areaName;
    }

    public String getCarNo() {
        return this.carNo;
    }

    public String getEndDatetime() {
        return this.endDatetime;
    }

    public String getExtraInfo() {
        return this.extraInfo;
    }

    public int getMold() {
        return this.mold;
    }

    public float getMoney() {
        return this.money;
    }

    public String getMsg() {
        return this.msg;
    }

    public int getNum() {
        return this.num;
    }

    public String getQuantity() {
        return this.quantity;
    }

    public String getSn() {
        return this.sn;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public void setCarNo(String carNo) {
        this.carNo = carNo;
    }

    public void setEndDatetime(String endDatetime) {
        this.endDatetime = endDatetime;
    }

    /**
     * Returns this, so it can be used inline, as in list.add(new FeeInfo().setExtraInfo(text)).
     */
    public FeeInfo setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
        return this;
    }

    public void setMold(int mold) {
        this.mold = mold;
    }

    public void setMoney(float money) {
        this.money = money;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }
}
