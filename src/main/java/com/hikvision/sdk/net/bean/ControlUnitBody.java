/*
 * Maps a control-center reply. Status and Description sit beside a Params element that Simple
 * deserializes into RootCtrlCenter. Every element is optional, so a reply that lacks Status reads
 * as 0, the same value documented as normal. A check on Status alone therefore treats an absent
 * code as success.
 */
package com.hikvision.sdk.net.bean;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class ControlUnitBody {

    /**
     * 错误码，0:为正常
     */
    @Element(required = false)
    private int Status;
    /**
     * 描述信息
     */
    @Element(required = false)
    private String Description;

    /**
     * 控制中心信息
     */
    @Element(required = false)
    private RootCtrlCenter Params;

    public String getDescription() {
        return Description;
    }

    public RootCtrlCenter getParams() {
        return Params;
    }

    public int getStatus() {
        return Status;
    }

    public void setDescription(String Description) {
        this.Description = Description;
    }

    public void setParams(RootCtrlCenter Params) {
        this.Params = Params;
    }

    public void setStatus(int Status) {
        this.Status = Status;
    }

    @Override
    public String toString() {
        return "ControlUnitBody [Status=" + Status + ", Description="
                + Description + ", Params=" + Params + "]";
    }

}
