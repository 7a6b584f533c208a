/*
 * Holds a return request as a serializable bean with no logic: when it was applied for and
 * handled, the reason, a serial number and attached media.
 */
package com.rensatra.ics.domain;

import java.io.Serializable;
import java.util.List;

/**
 * 退货信息
 */

public class ReturnsInfo implements Serializable {

    private long applyTime ;//申请时间
    /**
     * Primitive long like applyTime, so a request whose handling time was never stored reads 0.
     */
    private long handleTime;
    /**
     * The Media items are serialized with this object, so Media must be Serializable too.
     */
    private List<Media> attachment;
    private String reason;
    private String sn;

    public long getApplyTime() {
        return applyTime;
    }

    public List<Media> getAttachment() {
        return attachment;
    }

    public long getHandleTime() {
        return handleTime;
    }

    public String getReason() {
        return reason;
    }

    public String getSn() {
        return sn;
    }

    public void setApplyTime(long applyTime) {
        this.applyTime = applyTime;
    }

    public void setAttachment(List<Media> attachment) {
        this.attachment = attachment;
    }

    public void setHandleTime(long handleTime) {
        this.handleTime = handleTime;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }
}
