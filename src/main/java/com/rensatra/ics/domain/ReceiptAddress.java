/*
 * Holds one delivery address with its receiver and phone, plus two independent boolean flags,
 * choose and isCheck, both false until set.
 */
package com.rensatra.ics.domain;

import java.io.Serializable;

// 收货地址
public class ReceiptAddress implements Serializable {
    private Long id;
    private String tel;
    private String address;
    private String receiver;
    private boolean choose;
    private boolean isCheck;

    public String getAddress() {
        return address;
    }

    public Long getId() {
        return id;
    }

    public String getReceiver() {
        return receiver;
    }

    public String getTel() {
        return tel;
    }

    /**
     * Reads isCheck, not choose; this class never keeps the two flags in step.
     */
    public boolean isCheck() {
        return isCheck;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Returns this for chaining, e.g. list.add(address.setCheck(true)); the other setters return
     * void.
     */
    public ReceiptAddress setCheck(boolean check) {
        isCheck = check;
        return this;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

}
