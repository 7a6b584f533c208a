/*
 * Holds one scheduled entry: a time-slot code y, whether the user who booked ordered for
 * themselves, and the order price as text.
 */
package com.rensatra.ics.domain;

import java.io.Serializable;

/**
 * 日程安排实体类
 */

public class Scheduled implements Serializable {


    /**
     * 1,2,4,5,6,8,9,12
     */
    private int y;//1 表示:第一个时间段---早上
    /**
     * [1/2/4]  表示代付 预约订单的用户是否是自己下单的
     */
    private boolean isSelf;
    /**
     * 11
     */
    private String price;//订单的价格

    public String getPrice() {
        return price;
    }

    public int getY() {
        return y;
    }

    /**
     * Reads the isSelf field, which stays false until setSelf is called.
     */
    public boolean isSelf() {
        return isSelf;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setSelf(boolean self) {
        isSelf = self;
    }

    public void setY(int y) {
        this.y = y;
    }
}
