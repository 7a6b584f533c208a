/*
 * Maps a camera query reply. The root element carries Status, Description and a Params element
 * that Simple deserializes into a CameraInfo. All three are optional, so a reply without Params
 * makes getParams return null, and callers need to check for that before reading camera fields.
 */
package com.hikvision.sdk.net.bean;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class CameraInfoBody {

    @Element(required = false)
    private int Status;

    @Element(required = false)
    private String Description;

    @Element(required = false)
    private CameraInfo Params;

    public String getDescription() {
        return Description;
    }

    public CameraInfo getParams() {
        return Params;
    }

    public int getStatus() {
        return Status;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public void setParams(CameraInfo params) {
        Params = params;
    }

    public void setStatus(int status) {
        Status = status;
    }

    @Override
    public String toString() {
        return "CameraInfoBody [Status=" + Status + ", Description=" + Description
                + ", Params=" + Params + "]";
    }

}
