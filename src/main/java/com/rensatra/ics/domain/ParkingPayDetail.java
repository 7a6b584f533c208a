/*
 * Holds one parking payment record as plain mutable fields: vehicle, payer, timing, amounts, a
 * per-month breakdown in list and the payments made in paymentResults. Instances are Serializable,
 * so a whole record, including its nested ListItem and PaymentResult lists, can travel as one
 * object when every value it refers to is serializable as well. No method here computes or checks
 * anything: each getter returns the field as stored and each setter overwrites it. Five setters
 * return this so calls can be chained, while the rest return void.
 */
package com.rensatra.ics.domain;

import java.io.Serializable;
import java.util.List;

public class ParkingPayDetail implements Serializable {
    /**
     * Serializing a record also serializes attr when it is non-null, so Attr must support Java
     * serialization or writing the whole record fails with NotSerializableException.
     */
    private Attr attr;
    private String carNo;
    private String carType;
    private int chargeBody;
    private long createTime;
    private long endTime;
    private String fullName;
    private Long id;
    /**
     * Stored and returned by reference: setList keeps the caller's list and getList hands back
     * that same list, so edits made through either side change this record.
     */
    private List<ListItem> list;
    /**
     * A double here, while PayDetail keeps its amount as a float; this class never rounds the
     * value.
     */
    private double money;
    /**
     * month is an int, while payMonth and ListItem.month are strings; nothing in this class keeps
     * them in agreement.
     */
    private int month;
    private int parkingType;
    private String payMethod;
    private String payMonth;
    private String payer;
    private List<PaymentResult> paymentResults;
    private String paymentType;
    private int paymentTypeNum;
    private String roomName;
    private String sno;
    /**
     * Primitive fields such as state, month and chargeBody read 0 until set, so 0 cannot be told
     * apart from never set; id is a Long and stays null instead.
     */
    private int state;

    /**
     * Declared Serializable, so a non-empty list of these can be serialized with the outer object.
     */
    public static class ListItem implements Serializable {
        private double money;
        private String month;
        private String paymentTypeName;

        public double getMoney() {
            return this.money;
        }

        public String getMonth() {
            return this.month;
        }

        public String getPaymentTypeName() {
            return this.paymentTypeName;
        }

        public void setMoney(double money) {
            this.money = money;
        }

        public void setMonth(String month) {
            this.month = month;
        }

        public void setPaymentTypeName(String paymentTypeName) {
            this.paymentTypeName = paymentTypeName;
        }
    }

    public Attr getAttr() {
        return this.attr;
    }

    public String getCarNo() {
        return this.carNo;
    }

    public String getCarType() {
        return this.carType;
    }

    public int getChargeBody() {
        return this.chargeBody;
    }

    public long getCreateTime() {
        return this.createTime;
    }

    public long getEndTime() {
        return this.endTime;
    }

    public String getFullName() {
        return this.fullName;
    }

    public Long getId() {
        return this.id;
    }

    public List<ListItem> getList() {
        return this.list;
    }

    public double getMoney() {
        return this.money;
    }

    public int getMonth() {
        return this.month;
    }

    public int getParkingType() {
        return this.parkingType;
    }

    public String getPayMethod() {
        return this.payMethod;
    }

    public String getPayMonth() {
        return this.payMonth;
    }

    public String getPayer() {
        return this.payer;
    }

    public List<PaymentResult> getPaymentResults() {
        return this.paymentResults;
    }

    public String getPaymentType() {
        return this.paymentType;
    }

    public int getPaymentTypeNum() {
        return this.paymentTypeNum;
    }

    public String getRoomName() {
        return this.roomName;
    }

    public String getSno() {
        return this.sno;
    }

    public int getState() {
        return this.state;
    }

    public void setAttr(Attr attr) {
        this.attr = attr;
    }

    /**
     * Returns this so calls chain, e.g. new
     * ParkingPayDetail().setCarNo(no).setMonth(3).setEndTime(t); a void setter such as setCarType
     * ends the chain.
     */
    public ParkingPayDetail setCarNo(String carNo) {
        this.carNo = carNo;
        return this;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public void setChargeBody(int chargeBody) {
        this.chargeBody = chargeBody;
    }

    public ParkingPayDetail setCreateTime(long createTime) {
        this.createTime = createTime;
        return this;
    }

    public ParkingPayDetail setEndTime(long endTime) {
        this.endTime = endTime;
        return this;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setList(List<ListItem> list) {
        this.list = list;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public ParkingPayDetail setMonth(int month) {
        this.month = month;
        return this;
    }

    public void setParkingType(int parkingType) {
        this.parkingType = parkingType;
    }

    public void setPayMethod(String payMethod) {
        this.payMethod = payMethod;
    }

    public void setPayMonth(String payMonth) {
        this.payMonth = payMonth;
    }

    public void setPayer(String payer) {
        this.payer = payer;
    }

    /**
     * Keeps the given list itself, not a copy; passing null clears it, and getPaymentResults then
     * returns null.
     */
    public ParkingPayDetail setPaymentResults(List<PaymentResult> paymentResults) {
        this.paymentResults = paymentResults;
        return this;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public void setPaymentTypeNum(int paymentTypeNum) {
        this.paymentTypeNum = paymentTypeNum;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public void setSno(String sno) {
        this.sno = sno;
    }

    public void setState(int state) {
        this.state = state;
    }
}
