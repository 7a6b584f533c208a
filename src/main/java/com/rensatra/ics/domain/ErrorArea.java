/*
 * Maps one region both to JSON through Gson and to the SQLite table errorArea through xUtils
 * annotations. Each field has a JSON key from @SerializedName and a column name from @Column, and
 * the two differ, so the region* keys in a payload land in area* columns locally.
 */
package com.rensatra.ics.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "errorArea")
public class ErrorArea implements Serializable {
    @SerializedName("regionFullName")
    @Column(name = "areaFullName")
    private String areaFullName;
    /**
     * Read from the JSON key regionId and stored as the table's primary key column _id, so it must
     * be unique for each saved row.
     */
    @SerializedName("regionId")
    @Column(name = "_id", isId = true)
    private String areaId;
    @SerializedName("regionName")
    @Column(name = "areaName")
    private String areaName;
    @SerializedName("regionPid")
    @Column(name = "areaPid")
    private String areaPid;
    @Column(name = "isSelect")
    private boolean isSelect;

    public String getAreaFullName() {
        return this.areaFullName;
    }

    public String getAreaId() {
        return this.areaId;
    }

    public String getAreaName() {
        return this.areaName;
    }

    public String getAreaPid() {
        return this.areaPid;
    }

    public boolean isSelect() {
        return this.isSelect;
    }

    public void setAreaFullName(String areaFullName) {
        this.areaFullName = areaFullName;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public void setAreaPid(String areaPid) {
        this.areaPid = areaPid;
    }

    public void setSelect(boolean select) {
        this.isSelect = select;
    }

    @Override
    public String toString() {
        // Prints id, name, parent id and selection but leaves out areaFullName, under the label
        // Area.
        return "Area{areaId='" + this.areaId + '\'' + ", areaName='" + this.areaName + '\'' + ", areaPid='"
                + this.areaPid + '\'' + ", isSelect=" + this.isSelect + '}';
    }
}
