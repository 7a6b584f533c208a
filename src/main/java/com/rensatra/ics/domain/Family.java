/*
 * Read-only family record that places the family at four levels (site, building, unit and room),
 * each given as a Long id next to its display name. There are no setters, so instances are only
 * read here.
 */
package com.rensatra.ics.domain;

import java.io.Serializable;

/**
 * 家庭: a family (house) of the user: site, building, unit and room.
 */
public class Family implements Serializable {
    private Long id;
    /**
     * familyName is a separate label; it is not built from the four level names here.
     */
    private String familyName;
    private Long siteId;
    private String siteName;
    private Long buildingId;
    private String buildingName;
    private Long unitId;
    private String unitName;
    private Long roomId;
    private String roomName;

    public Long getId() {
        return id;
    }

    public String getFamilyName() {
        return familyName;
    }

    public Long getSiteId() {
        return siteId;
    }

    public String getSiteName() {
        return siteName;
    }

    public Long getBuildingId() {
        return buildingId;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public Long getUnitId() {
        return unitId;
    }

    public String getUnitName() {
        return unitName;
    }

    public Long getRoomId() {
        return roomId;
    }

    public String getRoomName() {
        return roomName;
    }
}
