package com.rensatra.ics.domain;

import java.io.Serializable;

/**
 * A created order: its id, sn and the pay message (the pay channel's parameters).
 */
public class OrderInfo implements Serializable {
    private long id;
    private String sn;
    private String msg;

    public long getId() {
        return id;
    }

    public String getSn() {
        return sn;
    }

    /**
     * The pay channel's parameters arrive as raw text and still need parsing, e.g. into
     * WXPayDomain.
     */
    public String getMsg() {
        return msg;
    }
}
