/*
 * Holds values for one area as a serializable bean: two int totals, totRSpace and totSpace, plus a
 * String areaId and areaName. The class only stores these totals; it never compares them or
 * computes a difference.
 */
package com.rensatra.ics.domain;

import java.io.Serializable;

public class ParkingLot implements Serializable {

    private int totRSpace;
    private String areaId;
    private int totSpace;
    private String areaName;

    public String getAreaId() {
        return areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public int getTotRSpace() {
        return totRSpace;
    }

    public int getTotSpace() {
        return totSpace;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public void setTotRSpace(int totRSpace) {
        this.totRSpace = totRSpace;
    }

    public void setTotSpace(int totSpace) {
        this.totSpace = totSpace;
    }
}
