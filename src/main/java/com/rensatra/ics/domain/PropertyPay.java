/*
 * Holds one payment record of a room's bill: its id, creation time, amount, the month paid for,
 * the payment type as both text and a number, the room name and a state code. Every field is
 * read-only.
 */
package com.rensatra.ics.domain;

import java.io.Serializable;

/**
 * 缴费记录: one payment of a family bill.
 */
public class PropertyPay implements Serializable {
    private Long id;
    private long createTime;
    private String money;
    private String payMonth;
    private String paymentType;
    private int paymentTypeNum;
    private String roomName;
    private int state;

    public Long getId() {
        return id;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getMoney() {
        return money;
    }

    public String getPayMonth() {
        return payMonth;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public int getPaymentTypeNum() {
        return paymentTypeNum;
    }

    public String getRoomName() {
        return roomName;
    }

    public int getState() {
        return state;
    }
}
