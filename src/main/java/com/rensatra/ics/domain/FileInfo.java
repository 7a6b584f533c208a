package com.rensatra.ics.domain;

import java.io.Serializable;

/**
 * An uploaded file: its id and path on the server.
 */
public class FileInfo implements Serializable {
    private Long id;
    /**
     * A path on the server; the id is a boxed Long and may be null.
     */
    private String path;

    public Long getId() {
        return id;
    }

    public String getPath() {
        return path;
    }
}
