/*
 * Read-only holder of one media file's id, path, location, title and extend. It has no constructor
 * or setters, so every field keeps its default until it is filled from outside the class.
 */
package com.rensatra.ics.domain;

import java.io.Serializable;

/**
 * 媒体文件: an uploaded file (path, or location/title/extend for the thumbnails).
 */
public class Media implements Serializable {
    private Long id;
    private String path;
    private String location;
    private String title;
    private String extend;

    public Long getId() {
        return id;
    }

    public String getPath() {
        return path;
    }

    public String getLocation() {
        return location;
    }

    public String getTitle() {
        return title;
    }

    public String getExtend() {
        return extend;
    }
}
