/*
 * Read-only list entry for one content, except upCount and canUp: these two have setters, so they
 * can be changed in place on an existing instance while everything else stays as received.
 */
package com.rensatra.ics.domain;

import java.io.Serializable;
import java.util.List;

/**
 * 内容: one content (post, activity, notice) in a channel list.
 */
public class Content implements Serializable {
    private Long id;
    private String title;
    private String summary;
    private String channelName;
    private String siteName;
    /**
     * Both a typeName string and a ContentType object are held, and nothing here keeps them
     * consistent.
     */
    private String typeName;
    private ContentType contentType;
    private long createDate;
    private int commentCount;
    /**
     * upCount and canUp are independent fields: setCanUp does not change upCount, so a caller that
     * changes one must update the other itself.
     */
    private int upCount;
    private boolean canUp;
    private int status;
    private User user;
    private Attr attr;
    /**
     * photos holds plain strings while pictures holds Media objects; they are separate fields and
     * either may be null.
     */
    private List<String> photos;
    private List<Media> pictures;

    public Long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getSiteName() {
        return siteName;
    }

    public String getTypeName() {
        return typeName;
    }

    public ContentType getContentType() {
        return contentType;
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

    public void setUpCount(int upCount) {
        this.upCount = upCount;
    }

    public boolean isCanUp() {
        return canUp;
    }

    public void setCanUp(boolean canUp) {
        this.canUp = canUp;
    }

    public int getStatus() {
        return status;
    }

    public User getUser() {
        return user;
    }

    public Attr getAttr() {
        return attr;
    }

    public List<String> getPhotos() {
        return photos;
    }

    public List<Media> getPictures() {
        return pictures;
    }
}
