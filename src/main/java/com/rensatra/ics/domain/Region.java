/*
 * Describes one region record: id, name, owning Site, description, sort key, asset id, validity
 * and creation date, each held as a plain serializable field with a getter and a setter.
 */
package com.rensatra.ics.domain;

import java.io.Serializable;

public class Region implements Serializable {
    private Long id;							//id
    private String name;							//名称
    private Site site;						//所属站点
    private String description;						//描述
    private String searchOrder;							//查询排序
    private String assetsId;						//资产ID
    /**
     * Validity is kept as a String rather than a boolean, so any test of it is a string
     * comparison.
     */
    private String valid;							//是否有效
    /**
     * Primitive long, 0 until set.
     */
    private long createDate;							//创建日期

    public String getAssetsId() {
        return assetsId;
    }

    public long getCreateDate() {
        return createDate;
    }

    /**
     * Declared to return Object though the field is a String, so callers must cast to use String
     * methods; getSearchOrder does the same.
     */
    public Object getDescription() {
        return description;
    }

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Object getSearchOrder() {
        return searchOrder;
    }

    public Site getSite() {
        return site;
    }

    public String getValid() {
        return valid;
    }

    public void setAssetsId(String assetsId) {
        this.assetsId = assetsId;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSearchOrder(String searchOrder) {
        this.searchOrder = searchOrder;
    }

    public void setSite(Site site) {
        this.site = site;
    }

    public void setValid(String valid) {
        this.valid = valid;
    }
}
