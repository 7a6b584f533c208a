/*
 * Holds one message: id, title, content, a long creation time, a read flag and a MessageAttr. Only
 * the read flag has a setter, so a caller can mark a message read without rebuilding it.
 */
package com.rensatra.ics.domain;

import java.io.Serializable;

/**
 * 消息
 */
public class Message implements Serializable {
    private Long id;
    private String title;
    private String content;
    private long createDate;
    private boolean readStatus;
    private MessageAttr attr;

    public Long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public long getCreateDate() {
        return createDate;
    }

    public boolean isReadStatus() {
        return readStatus;
    }

    public void setReadStatus(boolean readStatus) {
        this.readStatus = readStatus;
    }

    public MessageAttr getAttr() {
        return attr;
    }
}
