/*
 * Holds one service entry as a title and a text body, both read-only.
 */
package com.rensatra.ics.domain;

import java.io.Serializable;

/**
 * 服务信息
 */
public class ServiceInfo implements Serializable {
    private String title;
    private String txt;

    public String getTitle() {
        return title;
    }

    public String getTxt() {
        return txt;
    }
}
