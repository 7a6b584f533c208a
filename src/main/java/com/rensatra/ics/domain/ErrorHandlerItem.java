/*
 * Describes one item in a fault's handling history: who applied and why, who handled it and with
 * what reason, the operation, a photo, attachments, a state code and completion details. Its dates
 * are boxed Longs so a missing value can stay null, but getApplyDate and getPostponedDate unbox to
 * 0 while getHandleDate returns the Long as is. The setters for postponedDate and state take
 * primitives, so once set through them those fields cannot be null again.
 */
package com.rensatra.ics.domain;

import java.io.Serializable;
import java.util.List;

public class ErrorHandlerItem implements Serializable {
    private String applicant;
    private Long applyDate;
    private String applyReason;
    private List<Attachement> attachements;
    /**
     * Unlike the other two dates, getHandleDate exposes this Long directly, so callers must handle
     * null themselves.
     */
    private Long handleDate;
    private String handleReason;
    private String handler;
    private String id;
    private String operation;
    private String photo;
    private Long postponedDate;
    /**
     * Boxed Integer: getState returns null until a state is set, and setState(int) autoboxes, so
     * setState(2) stores Integer 2.
     */
    private Integer state;
    private String chargerName;
    private String completeContent;
    /**
     * Primitive long, so it reads 0 when unset. chargerName, completeContent and completeTime have
     * getters but no setters, so outside this class only reflection can give them values.
     */
    private long completeTime;

    public String getApplicant() {
        return this.applicant;
    }

    /**
     * Unboxes applyDate to long, returning 0 while it is null.
     */
    public long getApplyDate() {
        return this.applyDate == null ? 0L : this.applyDate;
    }

    public String getApplyReason() {
        return this.applyReason;
    }

    public List<Attachement> getAttachements() {
        return this.attachements;
    }

    public Long getHandleDate() {
        return this.handleDate;
    }

    public String getHandleReason() {
        return this.handleReason;
    }

    public String getHandler() {
        return this.handler;
    }

    public String getId() {
        return this.id;
    }

    public String getOperation() {
        return this.operation;
    }

    public String getPhoto() {
        return this.photo;
    }

    /**
     * Unboxes postponedDate, so this returns 0 when no postponed date was set.
     */
    public long getPostponedDate() {
        return this.postponedDate == null ? 0L : this.postponedDate;
    }

    public Integer getState() {
        return this.state;
    }

    public String getChargerName() {
        return this.chargerName;
    }

    public String getCompleteContent() {
        return this.completeContent;
    }

    public long getCompleteTime() {
        return this.completeTime;
    }

    public void setApplicant(String applicant) {
        this.applicant = applicant;
    }

    public void setApplyDate(Long applyDate) {
        this.applyDate = applyDate;
    }

    public void setApplyReason(String applyReason) {
        this.applyReason = applyReason;
    }

    public void setAttachements(List<Attachement> attachements) {
        this.attachements = attachements;
    }

    public void setHandleDate(Long handleDate) {
        this.handleDate = handleDate;
    }

    public void setHandleReason(String handleReason) {
        this.handleReason = handleReason;
    }

    public void setHandler(String handler) {
        this.handler = handler;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    /**
     * Takes a primitive and autoboxes it, so setPostponedDate(0) stores Long 0, and
     * getPostponedDate then returns 0, just as it does for an unset date.
     */
    public void setPostponedDate(long postponedDate) {
        this.postponedDate = postponedDate;
    }

    public void setState(int state) {
        this.state = state;
    }
}
