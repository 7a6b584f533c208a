/*
 * Bundles a ProductDetail with its lists of ModelItem and PaymentMethods entries in one
 * serializable bean. The getters return the stored references, and each field stays null until its
 * setter runs.
 */
package com.rensatra.ics.domain;

import java.io.Serializable;
import java.util.List;

public class OrderModel implements Serializable {

    private ProductDetail product;
    private List<ModelItem> models;
    private List<PaymentMethods> paymentMethods;

    public List<ModelItem> getModels() {
        return models;
    }

    public List<PaymentMethods> getPaymentMethods() {
        return paymentMethods;
    }

    public ProductDetail getProduct() {
        return product;
    }

    public void setModels(List<ModelItem> models) {
        this.models = models;
    }

    public void setPaymentMethods(List<PaymentMethods> paymentMethods) {
        this.paymentMethods = paymentMethods;
    }

    public void setProduct(ProductDetail product) {
        this.product = product;
    }
}
