/*
 * Holds one reply: its text and time, the replying user both as a name string and as a User
 * object, and any attached media.
 */
package com.rensatra.ics.domain;

import java.io.Serializable;
import java.util.List;

public class Reply implements Serializable {
    public Reply() {
    }

    private String replyContent;
    private Long id;
    /**
     * Primitive long, so it reads 0 until set, while id stays null.
     */
    private long replyTime;
    private String replyUser;
    private User user;
    private List<Media> medias;

    public Long getId() {
        return id;
    }

    public List<Media> getMedias() {
        return medias;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public long getReplyTime() {
        return replyTime;
    }

    public String getReplyUser() {
        return replyUser;
    }

    public User getUser() {
        return user;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Returns this, as do setReplyTime, setReplyUser and setUser, so new
     * Reply().setUser(u).setReplyTime(t).setMedias(m) chains; setId and setReplyContent return
     * void and must be called separately.
     */
    public Reply setMedias(List<Media> medias) {
        this.medias = medias;
        return this;
    }

    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
    }

    public Reply setReplyTime(long replyTime) {
        this.replyTime = replyTime;
        return this;
    }

    public Reply setReplyUser(String replyUser) {
        this.replyUser = replyUser;
        return this;
    }

    public Reply setUser(User user) {
        this.user = user;
        return this;
    }
}
