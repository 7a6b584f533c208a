/*
 * Carries the text, time, user and media of Comment, but not its id, content id or reply count,
 * and wraps the replies in a PageJson instead of a plain list. All fields are read-only.
 */
package com.rensatra.ics.domain;

import com.rensatra.ics.json.PageJson;
import java.io.Serializable;
import java.util.List;

/**
 * 评论详情: a comment with a page of its replies.
 */
public class CommentDetailPage implements Serializable {
    private String commentContent;
    private long commentTime;
    private User user;
    private List<Media> medias;
    private PageJson<Reply> replyPageJson;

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

    public PageJson<Reply> getReplyPageJson() {
        return replyPageJson;
    }
}
