/*
 * Holds one payment record as plain mutable fields: the person and room, the month as text, a
 * float amount, a state code and the list of PaymentResult entries settled against it. It is
 * Serializable, so the record and its list move as a single object; every accessor only reads or
 * overwrites a field.
 */
package com.rensatra.ics.domain;

import java.io.Serializable;
import java.util.List;

public class PayDetail implements Serializable {
    private Attr attr;
    private long createDate;
    private String description;
    private String fullName;
    private Long id;
    /**
     * A float, unlike the double amounts in ParkingPayDetail and PaymentResult; a float keeps
     * about seven significant digits, so 123456.78f is stored as 123456.78125.
     */
    private float money;
    private String month;
    /**
     * Kept by reference; getPaymentResults returns the same list setPaymentResults received, or
     * null if it was never set.
     */
    private List<PaymentResult> paymentResults;
    private String paymentType;
    private String roomName;
    private int state;

    public Attr getAttr() {
        return this.attr;
    }

    public long getCreateDate() {
        return this.createDate;
    }

    public String getDescription() {
        return this.description;
    }

    public String getFullName() {
        return this.fullName;
    }

    public Long getId() {
        return this.id;
    }

    public float getMoney() {
        return this.money;
    }

    public String getMonth() {
        return this.month;
    }

    public List<PaymentResult> getPaymentResults() {
        return this.paymentResults;
    }

    public String getPaymentType() {
        return this.paymentType;
    }

    public String getRoomName() {
        return this.roomName;
    }

    public int getState() {
        return this.state;
    }

    public void setAttr(Attr attr) {
        this.attr = attr;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setMoney(float money) {
        this.money = money;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public void setPaymentResults(List<PaymentResult> paymentResults) {
        this.paymentResults = paymentResults;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public void setState(int state) {
        this.state = state;
    }
}
