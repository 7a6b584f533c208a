package com.rensatra.ics.domain;

import java.io.Serializable;

/**
 * 监控摄像头: one camera of the site's video monitoring.
 */
public class CameraPath implements Serializable {
    /**
     * Only the check flag has a setter; it is a primitive that starts false, while the camera's
     * other data is read-only.
     */
    private Long id;
    private String name;
    /**
     * channelId is a String, unlike the Long id.
     */
    private String channelId;
    private boolean check;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getChannelId() {
        return channelId;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
