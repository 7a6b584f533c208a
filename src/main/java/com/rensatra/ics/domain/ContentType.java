/*
 * Holds one content type's display data: id, name, short name, description, background, an image
 * reference with a flag for whether it has one, and a checked flag. Four setters return this so
 * calls can be chained; the other four return void and end a chain.
 */
package com.rensatra.ics.domain;

import java.io.Serializable;

public class ContentType implements Serializable {
    private String background;
    private String description;
    private boolean hasImg;
    private Long id;
    /**
     * Checked state, read through isCheck() and written through setCheck(), which returns this,
     * unlike the void setHasImg.
     */
    private boolean isCheck;
    private String name;
    private String shortName;
    private String typeImg;

    public String getBackground() {
        return this.background;
    }

    public String getDescription() {
        return this.description;
    }

    public Long getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    public String getShortName() {
        return this.shortName;
    }

    public String getTypeImg() {
        return this.typeImg;
    }

    public boolean isCheck() {
        return this.isCheck;
    }

    public boolean isHasImg() {
        return this.hasImg;
    }

    /**
     * Returns this, so new ContentType().setBackground(b).setShortName(s).setTypeImg(t) builds and
     * fills an instance in one expression.
     */
    public ContentType setBackground(String background) {
        this.background = background;
        return this;
    }

    public ContentType setCheck(boolean isCheck) {
        this.isCheck = isCheck;
        return this;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setHasImg(boolean hasImg) {
        this.hasImg = hasImg;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ContentType setShortName(String shortName) {
        this.shortName = shortName;
        return this;
    }

    public ContentType setTypeImg(String typeImg) {
        this.typeImg = typeImg;
        return this;
    }
}
