package com.rensatra.ics.domain;

import java.io.Serializable;

/**
 * 附件: a file attached to a repair (fileType "picture", ...).
 */
public class Attachement implements Serializable {
    private String url;
    /**
     * Free text such as "picture"; no constant here lists the allowed values.
     */
    private String fileType;

    public String getUrl() {
        return url;
    }

    public String getFileType() {
        return fileType;
    }
}
