/*
 * Bundles a generic key/value pair with many named attribute fields, all strings. Only value has
 * both a getter and a setter, key can only be set, and the rest are read-only, so one Attr carries
 * whichever fields were filled while the others stay null.
 */
package com.rensatra.ics.domain;

import java.io.Serializable;

/**
 * 扩展属性: the key/value attributes of a content (activity times, fee, places ...) or of a bill.
 */
public class Attr implements Serializable {
    private String key;
    private String value;
    /**
     * Times are kept as strings; nothing here parses them or checks that begintime comes before
     * endtime.
     */
    private String begintime;
    private String endtime;
    private String address;
    private String tel;
    private String money;
    private String noe;
    private String url;
    private String currentData;
    private String totalData;
    private String serviceMoney;
    private String serviceDescription;

    /**
     * There is no getter for key, so it cannot be read back through this class.
     */
    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getBegintime() {
        return begintime;
    }

    public String getEndtime() {
        return endtime;
    }

    public String getAddress() {
        return address;
    }

    public String getTel() {
        return tel;
    }

    public String getMoney() {
        return money;
    }

    public String getNoe() {
        return noe;
    }

    public String getUrl() {
        return url;
    }

    public String getCurrentData() {
        return currentData;
    }

    public String getTotalData() {
        return totalData;
    }

    public String getServiceMoney() {
        return serviceMoney;
    }

    public String getServiceDescription() {
        return serviceDescription;
    }
}
