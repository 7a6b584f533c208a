/*
 * Holds one reported item: its id, a type code, a User, the text, a time value and two Media
 * lists. Unlike most of these domain types, every field has both a getter and a setter, so a
 * Report can be built and changed in code as well as filled from outside.
 */
package com.rensatra.ics.domain;

import java.io.Serializable;
import java.util.List;

/**
 * 举报: the reported comment or content (type 1 = content, 2 = comment).
 */
public class Report implements Serializable {
    private Long id;
    private int type;
    private User user;
    private String content;
    private long time;
    /**
     * Attachments and pictures are kept in two separate Media lists. Either list stays null until
     * it is set.
     */
    private List<Media> attachements;
    private List<Media> pictures;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public List<Media> getAttachements() {
        return attachements;
    }

    public void setAttachements(List<Media> attachements) {
        this.attachements = attachements;
    }

    public List<Media> getPictures() {
        return pictures;
    }

    public void setPictures(List<Media> pictures) {
        this.pictures = pictures;
    }
}
