/*
 * Pairs a time label with a checked flag.
 */
package com.rensatra.ics.domain;

import java.io.Serializable;

public class HouseServiceTime implements Serializable {
    /**
     * Boxed Boolean, so getCheck returns null until setCheck is called, and unboxing that null
     * throws NullPointerException.
     */
    private Boolean isCheck;
    private String time;

    public Boolean getCheck() {
        return this.isCheck;
    }

    public String getTime() {
        return this.time;
    }

    public void setCheck(Boolean isCheck) {
        this.isCheck = isCheck;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
