/*
 * Holds the terms of one product sale: start and end time, a purchase limit, the stock set aside
 * for the sale, its price, way and memo. It is the serializable block nested in ProductDetail and
 * ShopProduct, and it checks nothing between fields, so startDate before endDate is not enforced
 * here.
 */
package com.rensatra.ics.domain;

import java.io.Serializable;

public class ProductSale implements Serializable {

    /**
     * Primitive longs, so an unset start or end reads as 0.
     */
    private long endDate;//结束时间
    private int limitedNum;//限购数量
    private int salesAvailableStock;//可用库存
    private String salesMemo;//备注
    /**
     * A double kept apart from the product's own price field; neither updates the other.
     */
    private double salesPrice;//销售价
    private String salesWay;//销售方式
    private long startDate;//开始时间

    public long getEndDate() {
        return endDate;
    }

    public int getLimitedNum() {
        return limitedNum;
    }

    public int getSalesAvailableStock() {
        return salesAvailableStock;
    }

    public String getSalesMemo() {
        return salesMemo;
    }

    public double getSalesPrice() {
        return salesPrice;
    }

    public String getSalesWay() {
        return salesWay;
    }

    public long getStartDate() {
        return startDate;
    }

    public void setEndDate(long endDate) {
        this.endDate = endDate;
    }

    public void setLimitedNum(int limitedNum) {
        this.limitedNum = limitedNum;
    }

    public void setSalesAvailableStock(int salesAvailableStock) {
        this.salesAvailableStock = salesAvailableStock;
    }

    public void setSalesMemo(String salesMemo) {
        this.salesMemo = salesMemo;
    }

    public void setSalesPrice(double salesPrice) {
        this.salesPrice = salesPrice;
    }

    public void setSalesWay(String salesWay) {
        this.salesWay = salesWay;
    }

    public void setStartDate(long startDate) {
        this.startDate = startDate;
    }
}
