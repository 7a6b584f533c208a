package com.rensatra.ics.domain;

import java.io.Serializable;

/**
 * 缩略图尺寸: the thumbnail size asked for when uploading an image; the setters chain.
 */
public class Thumb implements Serializable {
    /**
     * The setters return this, e.g. new Thumb().setWidth(200).setHeight(200). With no getters,
     * only the field values carry the size onward.
     */
    private int width;
    private int height;

    public Thumb setWidth(int width) {
        this.width = width;
        return this;
    }

    public Thumb setHeight(int height) {
        this.height = height;
        return this;
    }
}
