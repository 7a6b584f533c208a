package com.rensatra.ics.domain;

import java.io.Serializable;
import java.util.List;

/**
 * 门禁信息: an access point (door) with its channel and the assets it serves.
 */
public class Access implements Serializable {
    /**
     * Getters only: nothing in this class assigns the fields, so they stay null unless filled by
     * reflection.
     */
    private Long id;
    private String name;
    private String description;
    private String channel;
    private List<Assets> assetsDTOS;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getChannel() {
        return channel;
    }

    public List<Assets> getAssetsDTOS() {
        return assetsDTOS;
    }
}
