/*
 * Repair row in which only the description can be changed; the other fields are read-only, and
 * createTime and state are primitives that default to 0. Inside this package the simple name Error
 * means this class, not java.lang.Error.
 */
package com.rensatra.ics.domain;

import java.io.Serializable;

/**
 * 报修: one repair in the repair list (state 1 = not finished ...).
 */
public class Error implements Serializable {
    /**
     * The id is a String, unlike the Long ids of classes such as Content.
     */
    private String id;
    private String description;
    private ErrorArea area;
    private String regionName;
    private long createTime;
    private int state;

    public String getId() {
        return id;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public ErrorArea getArea() {
        return area;
    }

    public String getRegionName() {
        return regionName;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getState() {
        return state;
    }
}
