package com.rensatra.ics.domain;

import java.io.Serializable;

/**
 * 服务协议: one agreement/service text of the site; type is its title.
 */
public class Agreement implements Serializable {
    /**
     * Holds the title text itself, not a type code.
     */
    private String type;
    private String content;

    public String getType() {
        return type;
    }

    public String getContent() {
        return content;
    }
}
