/*
 * Mutable pair of a building's id and name, each with a getter and setter.
 */
package com.rensatra.ics.domain;

import java.io.Serializable;

/**
 * 楼栋
 */
public class Building implements Serializable {
    /**
     * Boxed Long, so it is null until set.
     */
    private Long id;
    private String buildingName;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }
}
