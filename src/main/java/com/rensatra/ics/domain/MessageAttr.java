/*
 * Carries the attributes attached to a message: an int type, a title, image, url and open type,
 * and references to related records such as an advertisement, content, order, payment, receivable,
 * fault and channel path, plus a payment type code and name. The ids mix Long and String forms,
 * and every reference-typed field reads null until set. The class has no logic beyond field
 * access.
 */
package com.rensatra.ics.domain;

import java.io.Serializable;

public class MessageAttr implements Serializable {
    private String advertisementId;
    private String channelPath;
    /**
     * contentId, orderId and paymentId are boxed Longs that read null when unset, so callers that
     * unbox them must check first.
     */
    private Long contentId;
    private String image;
    private String malfunctionId;
    private String openType;
    private Long orderId;
    private Long paymentId;
    private String paymentType;
    private String paymentTypeName;
    private String receivableId;
    private String title;
    /**
     * Primitive int, so an unset type reads 0.
     */
    private int type;
    private String url;

    public String getAdvertisementId() {
        return this.advertisementId;
    }

    public String getChannelPath() {
        return this.channelPath;
    }

    public Long getContentId() {
        return this.contentId;
    }

    public String getImage() {
        return this.image;
    }

    public String getMalfunctionId() {
        return this.malfunctionId;
    }

    public String getOpenType() {
        return this.openType;
    }

    public Long getOrderId() {
        return this.orderId;
    }

    public Long getPaymentId() {
        return this.paymentId;
    }

    public String getPaymentType() {
        return this.paymentType;
    }

    public String getPaymentTypeName() {
        return this.paymentTypeName;
    }

    public String getReceivableId() {
        return this.receivableId;
    }

    public String getTitle() {
        return this.title;
    }

    public int getType() {
        return this.type;
    }

    public String getUrl() {
        return this.url;
    }

    public void setAdvertisementId(String advertisementId) {
        this.advertisementId = advertisementId;
    }

    public void setChannelPath(String channelPath) {
        this.channelPath = channelPath;
    }

    public void setContentId(Long contentId) {
        this.contentId = contentId;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setMalfunctionId(String malfunctionId) {
        this.malfunctionId = malfunctionId;
    }

    public void setOpenType(String openType) {
        this.openType = openType;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }

    /**
     * Overloaded by a String version, so setPaymentId(5L) autoboxes and picks this Long one, while
     * setPaymentId(null) does not compile because both overloads match.
     */
    public void setPaymentId(Long paymentId) {
        this.paymentId = paymentId;
    }

    public void setPaymentId(String receivableId) {
        this.receivableId = receivableId;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public void setPaymentTypeName(String paymentTypeName) {
        this.paymentTypeName = paymentTypeName;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
