/*
 * Holds a venue's id, name, icon, address and location as read-only Strings, apart from the Long
 * id. Location is a single String, so a caller that needs parts of it must split it.
 */
package com.rensatra.ics.domain;

import java.io.Serializable;

/**
 * 场馆
 */
public class Venue implements Serializable {
    private Long venueId;
    private String venueName;
    private String icon;
    private String address;
    private String location;

    public Long getVenueId() {
        return venueId;
    }

    public String getVenueName() {
        return venueName;
    }

    public String getIcon() {
        return icon;
    }

    public String getAddress() {
        return address;
    }

    public String getLocation() {
        return location;
    }
}
