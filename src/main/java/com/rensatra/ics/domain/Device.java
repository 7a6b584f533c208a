/*
 * Describes one device: id, brand, model, type name and type id, name, location, a key-info string
 * and the time it entered use as a long. It is a plain Serializable holder with one getter and one
 * void setter per field and no checks or derived values.
 */
package com.rensatra.ics.domain;

import java.io.Serializable;

public class Device implements Serializable {
    private String brand;
    /**
     * Boxed Long, so getDeviceId() returns null until an id is set; callers that unbox it must
     * check first.
     */
    private Long deviceId;
    private String deviceType;
    /**
     * Held as a String while deviceId is a Long, so the two ids cannot be compared without
     * conversion.
     */
    private String deviceTypeId;
    private String keyinfo;
    private String location;
    private String model;
    private String name;
    /**
     * Primitive long, so it reads 0 when never set rather than null.
     */
    private long startUsingTime;

    public String getBrand() {
        return this.brand;
    }

    public Long getDeviceId() {
        return this.deviceId;
    }

    public String getDeviceType() {
        return this.deviceType;
    }

    public String getDeviceTypeId() {
        return this.deviceTypeId;
    }

    public String getKeyinfo() {
        return this.keyinfo;
    }

    public String getLocation() {
        return this.location;
    }

    public String getModel() {
        return this.model;
    }

    public String getName() {
        return this.name;
    }

    public long getStartUsingTime() {
        return this.startUsingTime;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setDeviceId(Long deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setDeviceTypeId(String deviceTypeId) {
        this.deviceTypeId = deviceTypeId;
    }

    public void setKeyinfo(String keyinfo) {
        this.keyinfo = keyinfo;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStartUsingTime(long startUsingTime) {
        this.startUsingTime = startUsingTime;
    }
}
