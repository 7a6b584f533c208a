/*
 * Read-only record that joins a site, a region and an asset with the householder's name and phone.
 * The ids are boxed Longs that may be null, and the two flags are primitives that start false.
 */
package com.rensatra.ics.domain;

import java.io.Serializable;

/**
 * 我的小区: a house (asset) of the user in a site.
 */
public class Cell implements Serializable {
    private Long id;
    private Long siteId;
    private String siteName;
    private Long regionId;
    private String regionName;
    private Long assetsId;
    private String assetsName;
    private String householderName;
    private String householderTel;
    /**
     * Neither state nor checked has a setter, so code here cannot change either flag.
     */
    private boolean state;
    private boolean checked;

    public Long getId() {
        return id;
    }

    public Long getSiteId() {
        return siteId;
    }

    public String getSiteName() {
        return siteName;
    }

    public Long getRegionId() {
        return regionId;
    }

    public String getRegionName() {
        return regionName;
    }

    public Long getAssetsId() {
        return assetsId;
    }

    public String getAssetsName() {
        return assetsName;
    }

    public String getHouseholderName() {
        return householderName;
    }

    public String getHouseholderTel() {
        return householderTel;
    }

    public boolean isState() {
        return state;
    }

    public boolean isChecked() {
        return checked;
    }
}
