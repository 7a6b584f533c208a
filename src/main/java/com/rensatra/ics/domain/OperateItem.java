package com.rensatra.ics.domain;

import java.io.Serializable;
import java.util.List;

/**
 * 首页功能入口: one operate item of the home page. Items from the server carry image and
 * androidPath; the built-in ones carry a drawable resource and a name.
 */
public class OperateItem implements Serializable {
    private Long id;
    private String name;
    private String image;
    private String path;
    private String androidPath;
    private int defaultDrawable;
    private List<OperateChildren> children;

    /**
     * This is the only constructor, and it is meant for built-in items. Gson builds server items
     * without running it, so their defaultDrawable stays 0.
     */
    public OperateItem(int defaultDrawable, String name) {
        this.defaultDrawable = defaultDrawable;
        this.name = name;
    }

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getPath() {
        return path;
    }

    public String getAndroidPath() {
        return androidPath;
    }

    public int getDefaultDrawable() {
        return defaultDrawable;
    }

    /**
     * Null, not empty, when the reply has no children field.
     */
    public List<OperateChildren> getChildren() {
        return children;
    }

    /**
     * A sub entry of an operate item (e.g. the repair kinds under "eMaintenance").
     */
    public static class OperateChildren implements Serializable {
        private String name;
        private String path;

        public String getName() {
            return name;
        }

        public String getPath() {
            return path;
        }
    }
}
