/*
 * Read-only detail of one content with no setters at all. Compared with Content it adds channelId,
 * the full text txt and canCollect, and leaves out channelName, siteName, typeName, contentType,
 * status and photos.
 */
package com.rensatra.ics.domain;

import java.io.Serializable;
import java.util.List;

/**
 * 内容详情
 */
public class ContentDetail implements Serializable {
    private Long id;
    private Long channelId;
    private String title;
    private String summary;
    private String txt;
    /**
     * Primitive long, 0 when absent.
     */
    private long createDate;
    private int commentCount;
    private int upCount;
    /**
     * Unlike in Content, canUp and upCount have no setters here, so a like cannot be reflected on
     * this object in place.
     */
    private boolean canUp;
    private boolean canCollect;
    private User user;
    private Attr attr;
    private List<Media> pictures;

    public Long getId() {
        return id;
    }

    public Long getChannelId() {
        return channelId;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public String getTxt() {
        return txt;
    }

    public long getCreateDate() {
        return createDate;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public int getUpCount() {
        return upCount;
    }

    public boolean isCanUp() {
        return canUp;
    }

    public User getUser() {
        return user;
    }

    public Attr getAttr() {
        return attr;
    }

    public List<Media> getPictures() {
        return pictures;
    }

    public boolean isCanCollect() {
        return canCollect;
    }
}
