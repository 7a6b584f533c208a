/*
 * Holds one order line: product id, name, path, price, quantity and an isReview int flag, all
 * read-only.
 */
package com.rensatra.ics.domain;

import java.io.Serializable;

/**
 * One product line of an order.
 */
public class OrderItem implements Serializable {
    private Long pid;
    private String name;
    private String path;
    /**
     * The price is kept as a String, so any arithmetic on it needs parsing first.
     */
    private String price;
    private int quantity;
    private int isReview;

    public Long getPid() {
        return pid;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public String getPrice() {
        return price;
    }

    public int getQuantity() {
        return quantity;
    }

    public int getIsReview() {
        return isReview;
    }
}
