/*
 * Stores one login configuration row in the SQLite table loginConfig through xUtils @Table and
 * @Column mappings: content text, start and end dates as longs, a first-present amount as a
 * double, and the limited and state flags. Each field maps to the column named in its annotation,
 * and the _id column is the primary key.
 */
package com.rensatra.ics.domain;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "loginConfig")
public class LoginConfig implements Serializable {
    /**
     * The field is named Content but maps to the column content; since the column name is given
     * explicitly, renaming the field leaves the column unchanged.
     */
    @Column(name = "content")
    private String Content;
    /**
     * Marked isId, so each row needs a distinct _id; it is read and written through get_id and
     * set_id.
     */
    @Column(name = "_id", isId = true)
    private int _id;
    @Column(name = "endDate")
    private long endDate;
    @Column(name = "firstPresent")
    private double firstPresent;
    @Column(name = "limited")
    private boolean limited;
    @Column(name = "startDate")
    private long startDate;
    @Column(name = "state")
    private boolean state;

    public String getContent() {
        return this.Content;
    }

    public long getEndDate() {
        return this.endDate;
    }

    public double getFirstPresent() {
        return this.firstPresent;
    }

    public long getStartDate() {
        return this.startDate;
    }

    public int get_id() {
        return this._id;
    }

    public boolean isLimited() {
        return this.limited;
    }

    public boolean isState() {
        return this.state;
    }

    public void setContent(String content) {
        this.Content = content;
    }

    public void setEndDate(long endDate) {
        this.endDate = endDate;
    }

    public void setFirstPresent(double firstPresent) {
        this.firstPresent = firstPresent;
    }

    public void setLimited(boolean limited) {
        this.limited = limited;
    }

    public void setStartDate(long startDate) {
        this.startDate = startDate;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public void set_id(int id) {
        this._id = id;
    }
}
