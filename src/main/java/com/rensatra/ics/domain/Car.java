/*
 * Read-only car record in which only the plate number no has a setter. The due time, charge period
 * and price are strings, and none of them is parsed or checked against the others here.
 */
package com.rensatra.ics.domain;

import java.io.Serializable;

/**
 * 车辆: a car of the user with its parking card.
 */
public class Car implements Serializable {
    private Long id;
    private String no;
    private String owner;
    private String ownerAddress;
    private String carDueTime;
    /**
     * Primitive int, so it reads 0 when absent; nothing here keeps it in step with carDueTime.
     */
    private int leftDays;
    private String chargePeriod;
    private Long parkinglotId;
    private String parkinglotName;
    private String price;

    public Long getId() {
        return id;
    }

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public String getOwner() {
        return owner;
    }

    public String getOwnerAddress() {
        return ownerAddress;
    }

    public String getCarDueTime() {
        return carDueTime;
    }

    public int getLeftDays() {
        return leftDays;
    }

    public String getChargePeriod() {
        return chargePeriod;
    }

    public Long getParkinglotId() {
        return parkinglotId;
    }

    public String getParkinglotName() {
        return parkinglotName;
    }

    public String getPrice() {
        return price;
    }
}
