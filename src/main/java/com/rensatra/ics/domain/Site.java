/*
 * Holds one site with an id, name and domain, plus two flags, recognised and check. All fields
 * except domain have setters, so a list of sites can mark a site checked or recognised in place.
 */
package com.rensatra.ics.domain;

import java.io.Serializable;

/**
 * 小区
 */
public class Site implements Serializable {
    private Long id;
    private String name;
    private String domain;
    private boolean recognised;
    private boolean check;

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

    public String getDomain() {
        return domain;
    }

    public boolean isRecognised() {
        return recognised;
    }

    public void setRecognised(boolean recognised) {
        this.recognised = recognised;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
