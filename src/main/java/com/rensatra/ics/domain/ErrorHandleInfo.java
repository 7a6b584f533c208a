/*
 * Holds a short summary of one handling step: handler name, completion text, completion time and a
 * single photo string, with a plain getter and setter for each.
 */
package com.rensatra.ics.domain;

import java.io.Serializable;

public class ErrorHandleInfo implements Serializable {
    private String chargerName;
    /**
     * Primitive long, 0 until set.
     */
    private long completeTime;
    private String content;
    private String photo;

    public String getChargerName() {
        return this.chargerName;
    }

    public long getCompleteTime() {
        return this.completeTime;
    }

    public String getContent() {
        return this.content;
    }

    public String getPhoto() {
        return this.photo;
    }

    public void setChargerName(String chargerName) {
        this.chargerName = chargerName;
    }

    public void setCompleteTime(long completeTime) {
        this.completeTime = completeTime;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }
}
