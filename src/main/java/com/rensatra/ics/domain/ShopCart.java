/*
 * Adds a cart line's display data to what ShopCartInfo holds: name, image, list price, sales
 * price, quantity to buy and a validity flag.
 */
package com.rensatra.ics.domain;

import java.io.Serializable;

/**
 * 购物车商品: one product in the shopping cart; id and count come from ShopCartInfo.
 */
public class ShopCart extends ShopCartInfo implements Serializable {
    private String name;
    private String img;
    private double price;
    private double salesPrice;
    private int buyNum;
    private boolean valid;
    /**
     * The edit flag is the only field with a setter here, so callers can toggle a line's edit
     * state without touching its other data.
     */
    private boolean edit;

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }

    public double getPrice() {
        return price;
    }

    public double getSalesPrice() {
        return salesPrice;
    }

    public int getBuyNum() {
        return buyNum;
    }

    public boolean isValid() {
        return valid;
    }

    public boolean isEdit() {
        return edit;
    }

    public void setEdit(boolean edit) {
        this.edit = edit;
    }
}
