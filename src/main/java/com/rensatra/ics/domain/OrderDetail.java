/*
 * Holds the full view of one order as a serializable bean: product and model ids, contact and
 * address, amounts, several status strings, timestamps, optional return information and the
 * OrderItem lines. Three fields carry Gson @SerializedName annotations that fix their JSON keys.
 * Only setFinishedTime and setShippingTime return this for chaining; all other setters return
 * void. No method checks or derives a value.
 */
package com.rensatra.ics.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class OrderDetail implements Serializable {
    /**
     * The boxed Long ids (id, productId, modelId) are null when unset. Primitive fields such as
     * total, freight and quantity default to 0 instead, so an unset int cannot be told apart from
     * a real zero.
     */
    private Long id;

    private Long productId;

    private String productName;

    private String productImg;

    private Long modelId;

    private String address;

    private int type;

    /**
     * 联系人
     */
    private String consignee;

    /**
     * 联系电话
     */
    private String phone;

    private String cancelReason;

    /**
     * total is an int kept separate from the double amount, and the class never compares them or
     * derives one from the other.
     */
    private int total;

    /**
     * The annotated key equals the field name, so Gson's default mapping is unchanged. The
     * annotation keeps the JSON key "amount" fixed even if the field is renamed.
     */
    @SerializedName("amount")
    private double amount;

    /**
     * freight is an int here but a String in Order, so moving a value between the two classes
     * needs a conversion.
     */
    private int freight;

    /**
     * 订单状态
     */
    private String orderStatus;

    private int quantity;

    private int returnable;

    /**
     * 支付状态
     */
    private String paymentStatus;

    /**
     * 发货状态
     */
    private String shippingStatus;

    /**
     * 支付方式
     */
    private String paymentMethod;

    /**
     * 支付方式
     */
    private String paymentMethodName;

    private int isReview;
    private String serverTime;
    /**
     * Pinned to the JSON key "returnsInfo". The field stays null unless it is set, so callers must
     * check it before reading from it.
     */
    @SerializedName("returnsInfo")
    private ReturnsInfo returnsInfo;
    private String serverOrderState;
    /**
     * shippingTime, createTime, finishedTime and paymentTime are longs that read 0 until set, so 0
     * is what callers see for an unset time.
     */
    private long shippingTime;
    /**
     * Pinned to the JSON key "orderItems". The list is stored and returned by reference, with no
     * copy made.
     */
    @SerializedName("orderItems")
    private List<OrderItem> orderItems;

    private double productPrice;

    /**
     * 创建时间
     */
    private long createTime;
    private long finishedTime;
    private long paymentTime;
    private String sn;

    public String getAddress() {
        return address;
    }

    public double getAmount() {
        return amount;
    }

    public String getCancelReason() {
        return cancelReason;
    }

    public String getConsignee() {
        return consignee;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getFinishedTime() {
        return finishedTime;
    }

    public int getFreight() {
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

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public String getPaymentMethodName() {
        return paymentMethodName;
    }

    public String getPaymentStatus() {
        return paymentStatus;
    }

    public long getPaymentTime() {
        return paymentTime;
    }

    public String getPhone() {
        return phone;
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

    public ReturnsInfo getReturnsInfo() {
        return returnsInfo;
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

    public long getShippingTime() {
        return shippingTime;
    }

    public String getSn() {
        return sn;
    }

    public int getTotal() {
        return total;
    }

    public int getType() {
        return type;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setCancelReason(String cancelReason) {
        this.cancelReason = cancelReason;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    /**
     * Returns this so calls can be chained, as in detail.setFinishedTime(t1).setShippingTime(t2).
     */
    public OrderDetail setFinishedTime(long finishedTime) {
        this.finishedTime = finishedTime;
        return this;
    }

    public void setFreight(int freight) {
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

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public void setPaymentMethodName(String paymentMethodName) {
        this.paymentMethodName = paymentMethodName;
    }

    public void setPaymentStatus(String paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    public void setPaymentTime(long paymentTime) {
        this.paymentTime = paymentTime;
    }

    public void setPhone(String phone) {
        this.phone = phone;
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

    public void setReturnsInfo(ReturnsInfo returnsInfo) {
        this.returnsInfo = returnsInfo;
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

    /**
     * Also returns this. These two time setters are the only chaining ones, so a chain must end at
     * the first void setter, as in .setShippingTime(t).setSn(sn).
     */
    public OrderDetail setShippingTime(long shippingTime) {
        this.shippingTime = shippingTime;
        return this;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setType(int type) {
        this.type = type;
    }
}
