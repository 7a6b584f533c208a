/*
 * Describes an order as a serializable bean: amount and price as doubles, status fields as strings
 * and ints, ids as boxed Longs, and a list of OrderItem lines. setOrderState returns this so calls
 * can be chained; every other setter returns void. No method validates or derives a value.
 */
package com.rensatra.ics.domain;

import java.io.Serializable;
import java.util.List;

public class Order implements Serializable {
    /**
     * id, modelId and productId are boxed Longs, so they are null until set. Unboxing one of them,
     * as in long x = getId(), throws NullPointerException when it is unset.
     */
    private Long id;

    /**
     * 交易金额
     */
    private double amount;

    /**
     * 交易状态
     */
    private String orderStatus;

    /**
     * 商品数量
     */
    private int quantity;

    /**
     * 商品名称
     */
    private String productName;

    /**
     * 商品图片
     */
    private String productImg;

    /**
     * 支付状态
     */
    private String paymentStatus;

    /**
     * 发货状态
     */
    private String shippingStatus;

    private Long modelId;

    private Long productId;
    /**
     * 创建时间
     */
    private long createTime;

    private int isReview;
    /**
     * serverTime and serverOrderState sit beside the int orderState and the String orderStatus.
     * The class keeps no link between these fields, so updating one leaves the others as they
     * were.
     */
    private String serverTime;
    private String serverOrderState;
    /**
     * The same list reference is stored and returned, with no copy made. It stays null until
     * setOrderItems is called.
     */
    private List<OrderItem> orderItems;
    private double productPrice;
    /**
     * returnable and isReview are ints rather than booleans, so any code value is stored as given
     * and defaults to 0.
     */
    private int returnable;
    private int orderState;
    private String paymentMethod;
    /**
     * freight is a String here, while OrderDetail keeps freight as an int, so copying it between
     * the two classes needs a conversion.
     */
    private String freight;
    private String sn;

    public double getAmount() {
        return amount;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getFreight() {
        return freight;
    }

    public Long getId() {
        return id;
    }

    public int getIsReview() {
        return isReview;
    }

    public Long getModelId() {
        return modelId;
    }

    public List<OrderItem> getOrderItems() {
        return orderItems;
    }

    public int getOrderState() {
        return orderState;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public String getPaymentStatus() {
        return paymentStatus;
    }

    public Long getProductId() {
        return productId;
    }

    public String getProductImg() {
        return productImg;
    }

    public String getProductName() {
        return productName;
    }

    public double getProductPrice() {
        return productPrice;
    }

    public int getQuantity() {
        return quantity;
    }

    public int getReturnable() {
        return returnable;
    }

    public String getServerOrderState() {
        return serverOrderState;
    }

    public String getServerTime() {
        return serverTime;
    }

    public String getShippingStatus() {
        return shippingStatus;
    }

    public String getSn() {
        return sn;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setFreight(String freight) {
        this.freight = freight;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIsReview(int isReview) {
        this.isReview = isReview;
    }

    public void setModelId(Long modelId) {
        this.modelId = modelId;
    }

    public void setOrderItems(List<OrderItem> orderItems) {
        this.orderItems = orderItems;
    }

    /**
     * Returns this so calls can be chained, as in order.setOrderState(1).setSn(sn). The chain must
     * end at setSn or any other setter, since those return void.
     */
    public Order setOrderState(int orderState) {
        this.orderState = orderState;
        return this;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public void setPaymentStatus(String paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    public void setProductId(Long productId) {
        this.productId = productId;
    }

    public void setProductImg(String productImg) {
        this.productImg = productImg;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductPrice(double productPrice) {
        this.productPrice = productPrice;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setReturnable(int returnable) {
        this.returnable = returnable;
    }

    public void setServerOrderState(String serverOrderState) {
        this.serverOrderState = serverOrderState;
    }

    public void setServerTime(String serverTime) {
        this.serverTime = serverTime;
    }

    public void setShippingStatus(String shippingStatus) {
        this.shippingStatus = shippingStatus;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }
}
