/*
 * Read-only comment with its author, its media and a list of replies. replyNumber is stored apart
 * from replies, and nothing here keeps the count equal to the list size.
 */
package com.rensatra.ics.domain;

import java.io.Serializable;
import java.util.List;

/**
 * 评论
 */
public class Comment implements Serializable {
    private Long id;
    private Long contentId;
    private String commentContent;
    /**
     * Primitive long time value, 0 when absent; its unit is not fixed here.
     */
    private long commentTime;
    private User user;
    private List<Media> medias;
    private List<Reply> replies;
    private int replyNumber;

    public Long getId() {
        return id;
    }

    public Long getContentId() {
        return contentId;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public long getCommentTime() {
        return commentTime;
    }

    public User getUser() {
        return user;
    }

    public List<Media> getMedias() {
        return medias;
    }

    public List<Reply> getReplies() {
        return replies;
    }

    public int getReplyNumber() {
        return replyNumber;
    }
}
