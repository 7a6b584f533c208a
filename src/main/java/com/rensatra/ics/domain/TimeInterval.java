/*
 * Serializable pair of strings, a start time and an interval, stored and returned unchanged with
 * no parsing or validation.
 */
package com.rensatra.ics.domain;

import java.io.Serializable;

public class TimeInterval implements Serializable {
    private String interval;
    private String startTime;

    public String getInterval() {
        return interval;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setInterval(String interval) {
        this.interval = interval;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }
}
