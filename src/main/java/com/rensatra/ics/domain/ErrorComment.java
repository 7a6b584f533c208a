/*
 * Holds one evaluation comment as read from JSON: text, attachments, submitter id, name and
 * picture, three integer scores, an id and the evaluation time. Several fields take their values
 * from JSON keys with other names, so the Java names do not match the payload keys.
 */
package com.rensatra.ics.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ErrorComment implements Serializable {
    private List<Attachement> attachements;
    private String content;
    /**
     * Filled from submitorId, as creatorName and creatorPic are from submitorName and submitorPic.
     */
    @SerializedName("submitorId")
    private String creatorId;
    @SerializedName("submitorName")
    private String creatorName;
    @SerializedName("submitorPic")
    private String creatorPic;
    private String id;
    /**
     * The three scores are cross-mapped: profession reads attitude, quality reads efficiency, and
     * speed reads the key named quality. A payload {"attitude":5,"efficiency":4,"quality":3}
     * yields profession 5, quality 4 and speed 3; renaming a field or an annotation changes which
     * score lands where.
     */
    @SerializedName("attitude")
    private int profession;
    @SerializedName("efficiency")
    private int quality;
    @SerializedName("quality")
    private int speed;
    /**
     * Primitive long, so it stays 0 when the key is absent.
     */
    private long valuationTime;

    public List<Attachement> getAttachements() {
        return this.attachements;
    }

    public String getContent() {
        return this.content;
    }

    public String getCreatorId() {
        return this.creatorId;
    }

    public String getCreatorName() {
        return this.creatorName;
    }

    public String getCreatorPic() {
        return this.creatorPic;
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

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreatorId(String creatorId) {
        this.creatorId = creatorId;
    }

    public void setCreatorName(String creatorName) {
        this.creatorName = creatorName;
    }

    public void setCreatorPic(String creatorPic) {
        this.creatorPic = creatorPic;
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
