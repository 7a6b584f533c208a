package com.rensatra.ics.APKUPdate;

import java.io.Serializable;

/**
 * The server's latest app version (update check): version code, apk path (relative to the
 * server), description, and whether the update may be skipped.
 */
public class VersionInfo implements Serializable {

    /** Version code of the latest app, as a number string. */
    private String version;
    /** Path of the apk on the server. */
    private String url;
    /**
     * Shown with the update; may be null when the server sends none.
     */
    private String description;
    /** true: the user may cancel the update; false: the update is required. */
    private boolean update;

    /**
     * The version is text, so compare it as a parsed number: as strings, "10" sorts before "9".
     */
    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * true means the update is optional, not merely that one exists; false forces it.
     */
    public boolean isUpdate() {
        return update;
    }

    public void setUpdate(boolean update) {
        this.update = update;
    }
}
