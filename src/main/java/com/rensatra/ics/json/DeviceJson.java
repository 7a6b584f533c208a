/*
 * Serializable holder for a device, an integer success flag and a message, filled and read through
 * plain getters and setters with no checks on any value.
 */
package com.rensatra.ics.json;

import com.rensatra.ics.domain.Device;

import java.io.Serializable;

public class DeviceJson implements Serializable {
    private Device device;
    /**
     * Kept as an int rather than a boolean; this class gives no meaning to its values.
     */
    private int isSuccess;
    private String message;

    public Device getDevice() {
        return device;
    }

    public int getIsSuccess() {
        return isSuccess;
    }

    public String getMessage() {
        return message;
    }

    public void setDevice(Device device) {
        this.device = device;
    }

    public void setIsSuccess(int isSuccess) {
        this.isSuccess = isSuccess;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
