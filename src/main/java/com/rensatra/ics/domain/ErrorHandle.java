/*
 * Records how a fault was handled and rated: the person in charge with id, name and picture, the
 * completion text and time, attachments, three integer scores and an evaluation time. Unlike
 * ErrorComment, whose score fields are renamed for JSON, its profession, quality and speed fields
 * carry no annotations.
 */
package com.rensatra.ics.domain;

import java.io.Serializable;
import java.util.List;

public class ErrorHandle implements Serializable {
    private List<Attachement> attachements;
    /**
     * The charger fields describe the handler, in the same way that the submitor-keyed creator
     * fields in ErrorComment describe the commenter.
     */
    private String chargerId;
    private String chargerName;
    private String chargerPic;
    /**
     * completeTime and valuationTime are held separately, and each is 0 until set.
     */
    private long completeTime;
    private String content;
    private String id;
    /**
     * Plain int scores default to 0, so from these fields alone an unrated handle cannot be told
     * apart from a score of 0.
     */
    private int profession;
    private int quality;
    private int speed;
    private long valuationTime;

    public List<Attachement> getAttachements() {
        return this.attachements;
    }

    public String getChargerId() {
        return this.chargerId;
    }

    public String getChargerName() {
        return this.chargerName;
    }

    public String getChargerPic() {
        return this.chargerPic;
    }

    public long getCompleteTime() {
        return this.completeTime;
    }

    public String getContent() {
        return this.content;
    }

    public String getId() {
        return this.id;
    }

    public int getProfession() {
        return this.profession;
    }

    public int getQuality() {
        return this.quality;
    }

    public int getSpeed() {
        return this.speed;
    }

    public long getValuationTime() {
        return this.valuationTime;
    }

    public void setAttachements(List<Attachement> attachements) {
        this.attachements = attachements;
    }

    public void setChargerId(String chargerId) {
        this.chargerId = chargerId;
    }

    public void setChargerName(String chargerName) {
        this.chargerName = chargerName;
    }

    public void setChargerPic(String chargerPic) {
        this.chargerPic = chargerPic;
    }

    public void setCompleteTime(long completeTime) {
        this.completeTime = completeTime;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setProfession(int profession) {
        this.profession = profession;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public void setValuationTime(long valuationTime) {
        this.valuationTime = valuationTime;
    }
}
