/*
 * Serializable holder for one update-check result: an integer status, the latest version string, a
 * message to show, the download link and the expected checksum. CheckUpdateService fills it from
 * server JSON with Gson. It can also travel in a Bundle as a Serializable argument for
 * DownloadUpdateDialogFragment.
 */
package com.rensatra.ics.autoUpdate;

import java.io.Serializable;

public class CheckUpdateResponse implements Serializable{

    private int updateStatus;
    private String latestVersion;
    private String updateMessage;
    private String downloadLink;
    private String checksum;

    public String getChecksum() {
        return checksum;
    }

    public String getDownloadLink() {
        return downloadLink;
    }

    public String getLatestVersion() {
        return latestVersion;
    }

    public String getUpdateMessage() {
        return updateMessage;
    }

    public int getUpdateStatus() {
        return updateStatus;
    }

    /**
     * Any nonzero status counts as an update; zero, the int default when the JSON omits the field,
     * means none.
     */
    public boolean hasNewUpdate() {
        return updateStatus != 0;
    }

    public void setChecksum(String checksum) {
        this.checksum = checksum;
    }

    public void setDownloadLink(String downloadLink) {
        this.downloadLink = downloadLink;
    }

    public void setLatestVersion(String latestVersion) {
        this.latestVersion = latestVersion;
    }

    public void setUpdateMessage(String updateMessage) {
        this.updateMessage = updateMessage;
    }

    public void setUpdateStatus(int updateStatus) {
        this.updateStatus = updateStatus;
    }
}
