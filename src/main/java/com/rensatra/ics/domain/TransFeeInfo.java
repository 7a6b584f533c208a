/*
 * Holds fee settings: a price, a flag and a threshold for full-cut support, a memo, and status and
 * deliverability flags. The fields are declared below the accessors, and nothing here is computed.
 */
package com.rensatra.ics.domain;

public class TransFeeInfo {
    private boolean supportFullcut;

    /**
     * Reads the status field declared at the bottom of the class.
     */
    public boolean isStatus() {
        return status;
    }

    public boolean isDeliveryable() {
        return deliveryable;
    }

    public boolean isSupportFullcut() {
        return supportFullcut;
    }

    public double getFullcutCondition() {
        return fullcutCondition;
    }

    public String getMemo() {
        return memo;
    }

    public double getPrice() {
        return price;
    }

    public void setDeliveryable(boolean deliveryable) {
        this.deliveryable = deliveryable;
    }

    public void setFullcutCondition(double fullcutCondition) {
        this.fullcutCondition = fullcutCondition;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    /**
     * Takes an int that widens into the double price field, so values set here are whole numbers,
     * while getPrice returns a double.
     */
    public void setPrice(int price) {
        this.price = price;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public void setSupportFullcut(boolean supportFullcut) {
        this.supportFullcut = supportFullcut;
    }

    private double fullcutCondition;
    private String memo;
    private double price;
    private boolean status;
    private boolean deliveryable;




}
