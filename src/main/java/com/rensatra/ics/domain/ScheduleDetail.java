/*
 * Models one schedule order in the shape of the sample below: id, payment type, creation time,
 * amount, serial number and a list of payment status entries. Each entry is a basePayment, a
 * static nested class with a message and a timestamp, so entries can be built and serialized
 * without a ScheduleDetail instance.
 */
package com.rensatra.ics.domain;

import java.io.Serializable;
import java.util.List;

public class ScheduleDetail implements Serializable {
    /**
     * basePaymentDOS : [{"msg":"订单成功","date":1491896668000},{"msg":"订单成功","date":1491897172000},{"msg":"订单成功","date":1491908195000}]
     * id : 329645455595876352
     * paymentType : 个人
     * createTime : 1491839635000
     * money : 11.25
     * sno : 28
     */

    private List<basePayment> basePaymentDOS;
    private Long id;
    private String paymentType;
    /**
     * Boxed Long, so it can be null when absent, unlike basePayment.date, which is a primitive
     * long and reads 0.
     */
    private Long createTime;
    /**
     * A double, matching the fractional money value in the sample.
     */
    private double money;
    private String sno;

    public List<basePayment> getBasePaymentDOS() {
        return basePaymentDOS;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public Long getId() {
        return id;
    }

    public double getMoney() {
        return money;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public String getSno() {
        return sno;
    }

    public void setBasePaymentDOS(List<basePayment> basePaymentDOS) {
        this.basePaymentDOS = basePaymentDOS;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public void setSno(String sno) {
        this.sno = sno;
    }

    /**
     * Static, so it holds no reference to an enclosing ScheduleDetail and is created with new
     * ScheduleDetail.basePayment().
     */
    public static class basePayment implements Serializable {
        /**
         * msg : 订单成功
         * date : 1491896668000
         */

        private long date;
        private String msg;

        public long getDate() {
            return date;
        }

        public String getMsg() {
            return msg;
        }

        public void setDate(long date) {
            this.date = date;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }
}
