/*
 * Plain holder of one asset: id and assetsName can be written, while assetsId and chargeBodyType
 * only have getters.
 */
package com.rensatra.ics.domain;

import java.io.Serializable;

/**
 * 资产(房产/车位): an asset of the user that fees are charged for.
 */
public class Assets implements Serializable {
    private Long id;
    /**
     * A String key held next to the Long id; neither is derived from the other here.
     */
    private String assetsId;
    private String assetsName;
    /**
     * Primitive with no setter, so it reads 0 unless it was filled some other way.
     */
    private int chargeBodyType;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAssetsId() {
        return assetsId;
    }

    public String getAssetsName() {
        return assetsName;
    }

    public void setAssetsName(String assetsName) {
        this.assetsName = assetsName;
    }

    public int getChargeBodyType() {
        return chargeBodyType;
    }
}
