package com.rensatra.ics.domain;

import java.io.Serializable;

/**
 * 广告: an advertisement shown on the home page (type 0 = web link, 1 = in-app link).
 */
public class Advertisement implements Serializable {
    private String title;
    private String content;
    private String img;
    private String url;
    /**
     * A primitive int, so a missing type reads as 0, the web link.
     */
    private int type;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImg() {
        return img;
    }

    public String getUrl() {
        return url;
    }

    public int getType() {
        return type;
    }
}
