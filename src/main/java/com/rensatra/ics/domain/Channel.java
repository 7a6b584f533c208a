/*
 * Channel whose id and name can be written, while path, modelId, parentId and allowComment are
 * read-only. As a boxed Long, parentId can be null.
 */
package com.rensatra.ics.domain;

import java.io.Serializable;

/**
 * 栏目: a content channel (path like "activityCenter?contentTypeId=..").
 */
public class Channel implements Serializable {
    private Long id;
    private String name;
    private String path;
    private Long modelId;
    private Long parentId;
    /**
     * Primitive, so a channel that carries no value for it reads false.
     */
    private boolean allowComment;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public Long getModelId() {
        return modelId;
    }

    public Long getParentId() {
        return parentId;
    }

    public boolean isAllowComment() {
        return allowComment;
    }
}
