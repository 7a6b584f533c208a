package com.rensatra.ics.domain;

import java.io.Serializable;

/**
 * Base class of the cart rows: the row's checked (selected) flag.
 */
public class Check implements Serializable {
    /**
     * Inherited by the cart rows; a new row starts unchecked (false).
     */
    private boolean check;

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
