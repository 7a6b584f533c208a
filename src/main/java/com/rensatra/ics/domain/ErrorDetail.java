/*
 * Extends Error with the details of one reported fault: description text, attachments, submitter
 * name, a malfunction type code, return and completion times, and three flags. Gson maps the JSON
 * key submitorName onto creatorName; the other fields use their own names under Gson's default
 * naming. The flags only carry what the payload or setters supply; nothing here computes them.
 */
package com.rensatra.ics.domain;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ErrorDetail extends Error {
    private List<Attachement> attachements;
    /**
     * completeTime and returnTime are primitive longs and read 0 when absent.
     */
    private long completeTime;
    private String content;
    /**
     * Uses the same key as ErrorComment's creatorName, so both classes read a submitter's name
     * from submitorName.
     */
    @SerializedName("submitorName")
    private String creatorName;
    private int malfunctionType;
    private long returnTime;
    /**
     * Each of the three booleans defaults to false when its key is missing.
     */
    private boolean showEdit;
    private boolean topCharger;
    private boolean workingLog;

    public List<Attachement> getAttachements() {
        return this.attachements;
    }

    public long getCompleteTime() {
        return this.completeTime;
    }

    public String getContent() {
        return this.content;
    }

    public String getCreatorName() {
        return this.creatorName;
    }

    public int getMalfunctionType() {
        return this.malfunctionType;
    }

    public long getReturnTime() {
        return this.returnTime;
    }

    public boolean isShowEdit() {
        return this.showEdit;
    }

    public boolean isTopCharger() {
        return this.topCharger;
    }

    public boolean isWorkingLog() {
        return this.workingLog;
    }

    public void setAttachements(List<Attachement> attachements) {
        this.attachements = attachements;
    }

    public void setCompleteTime(long completeTime) {
        this.completeTime = completeTime;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreatorName(String creatorName) {
        this.creatorName = creatorName;
    }

    public void setMalfunctionType(int malfunctionType) {
        this.malfunctionType = malfunctionType;
    }

    public void setReturnTime(long returnTime) {
        this.returnTime = returnTime;
    }

    public void setShowEdit(boolean showEdit) {
        this.showEdit = showEdit;
    }

    public void setTopCharger(boolean topCharger) {
        this.topCharger = topCharger;
    }

    public void setWorkingLog(boolean workingLog) {
        this.workingLog = workingLog;
    }
}
