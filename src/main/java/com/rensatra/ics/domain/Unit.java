/*
 * Holds a unit's id and name with getters and setters, so a unit can be created or renamed in code
 * as well as filled.
 */
package com.rensatra.ics.domain;

import java.io.Serializable;

/**
 * 单元
 */
public class Unit implements Serializable {
    private Long id;
    private String unitName;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }
}
