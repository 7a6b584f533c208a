/*
 * Serializable bean for one video entry: camera name and uuid, cover, description, creation time,
 * two flags, permission and display codes, search order, times, valid and a linked Site. Each of
 * the 15 fields has a plain getter and setter with no checks, so an instance holds whatever values
 * were last set.
 */
package com.rensatra.ics.domain;

import java.io.Serializable;

/**
 * 视频回看列表信息类
 */

public class Video implements Serializable {
    private int id;
    private String cameraName;
    private String cameraUuid;
    private String cover;
    /**
     * Stored as a long exactly as given; no unit or conversion is applied here.
     */
    private long createDate;
    private String description;
    private boolean enabledState;
    private String name;
    private int permissionsType;
    private boolean recommendState;
    private String searchOrder;
    private int showState;
    /**
     * Serializing a Video also serializes this Site reference, which succeeds only if Site is
     * itself Serializable. A null site is written as null.
     */
    private Site site;
    private String times;
    private String valid;

    public int getId() {
        return id;
    }

    public String getCameraName() {
        return cameraName;
    }

    public String getCameraUuid() {
        return cameraUuid;
    }

    public String getCover() {
        return cover;
    }

    public long getCreateDate() {
        return createDate;
    }

    public String getDescription() {
        return description;
    }

    public String getName() {
        return name;
    }

    /**
     * permissionsType and showState are int codes stored unchecked, so any int is accepted.
     */
    public int getPermissionsType() {
        return permissionsType;
    }

    public String getSearchOrder() {
        return searchOrder;
    }

    public int getShowState() {
        return showState;
    }

    public Site getSite() {
        return site;
    }

    public String getTimes() {
        return times;
    }

    public String getValid() {
        return valid;
    }

    /**
     * The two boolean fields use is-prefixed getters instead of get.
     */
    public boolean isEnabledState() {
        return enabledState;
    }

    public boolean isRecommendState() {
        return recommendState;
    }

    public void setCameraName(String cameraName) {
        this.cameraName = cameraName;
    }

    public void setCameraUuid(String cameraUuid) {
        this.cameraUuid = cameraUuid;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEnabledState(boolean enabledState) {
        this.enabledState = enabledState;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPermissionsType(int permissionsType) {
        this.permissionsType = permissionsType;
    }

    public void setRecommendState(boolean recommendState) {
        this.recommendState = recommendState;
    }

    public void setSearchOrder(String searchOrder) {
        this.searchOrder = searchOrder;
    }

    public void setShowState(int showState) {
        this.showState = showState;
    }

    public void setSite(Site site) {
        this.site = site;
    }

    public void setTimes(String times) {
        this.times = times;
    }

    public void setValid(String valid) {
        this.valid = valid;
    }
}
