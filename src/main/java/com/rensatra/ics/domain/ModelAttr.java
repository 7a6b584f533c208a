/*
 * Holds descriptive attributes of a model as plain strings: brand, minimum buy number, service
 * description, supplier and unit.
 */
package com.rensatra.ics.domain;

import java.io.Serializable;

public class ModelAttr implements Serializable {
    private String brand;
    /**
     * Kept as text, so a caller that needs a number must parse it: Integer.parseInt("5") gives 5,
     * and a non-numeric value throws NumberFormatException.
     */
    private String minBuyNumber;
    private String serviceDescription;
    private String supplier;
    private String unit;

    public String getBrand() {
        return this.brand;
    }

    public String getMinBuyNumber() {
        return this.minBuyNumber;
    }

    public String getServiceDescription() {
        return this.serviceDescription;
    }

    public String getSupplier() {
        return this.supplier;
    }

    public String getUnit() {
        return this.unit;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setMinBuyNumber(String minBuyNumber) {
        this.minBuyNumber = minBuyNumber;
    }

    public void setServiceDescription(String serviceDescription) {
        this.serviceDescription = serviceDescription;
    }

    public void setSupplier(String supplier) {
        this.supplier = supplier;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
