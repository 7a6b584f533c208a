package com.rensatra.ics.domain;

import java.io.Serializable;

/**
 * Answer of the wallet balance check: whether the balance covers the order.
 */
public class Balance implements Serializable {
    /**
     * A primitive boolean, so a missing value reads false: the balance does not cover the order.
     */
    private boolean balance;

    public boolean isBalance() {
        return balance;
    }
}
