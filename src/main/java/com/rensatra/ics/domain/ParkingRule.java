/*
 * Carries an accounting period (year and month) and an area, given by id and name, as four
 * independent strings with plain accessors.
 */
package com.rensatra.ics.domain;

import java.io.Serializable;

public class ParkingRule implements Serializable {
    /**
     * Year and month are kept as text, so no range or format is enforced; callers that compare
     * periods must parse them first.
     */
    private String accountMonth;
    private String accountYear;
    private String areaId;
    private String areaName;

    public String getAccountMonth() {
        return this.accountMonth;
    }

    public String getAccountYear() {
        return this.accountYear;
    }

    public String getAreaId() {
        return this.areaId;
    }

    public String getAreaName() {
        return this.areaName;
    }

    public void setAccountMonth(String accountMonth) {
        this.accountMonth = accountMonth;
    }

    public void setAccountYear(String accountYear) {
        this.accountYear = accountYear;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }
}
