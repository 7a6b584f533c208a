/*
 * Serializable result of a repair-list request: a success flag, a message and a list of Long IDs,
 * exposed through plain accessors with no validation.
 */
package com.rensatra.ics.publicRepair;

import java.io.Serializable;
import java.util.List;

public class RepairListJson implements Serializable {
    private boolean success;
    private String message;
    /**
     * Null until set; setIds stores the given list reference as it is.
     */
    private List<Long> ids;

    public List<Long> getIds() {
        return ids;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return success;
    }



    public void setIds(List<Long> ids) {
        this.ids = ids;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
