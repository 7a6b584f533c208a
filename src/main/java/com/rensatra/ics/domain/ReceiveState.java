/*
 * Wraps one boolean receive status for serialization; it reads false until setReceiveState is
 * called.
 */
package com.rensatra.ics.domain;

import java.io.Serializable;

public class ReceiveState implements Serializable {
    private boolean  receiveState;

    public boolean isReceiveState() {
        return receiveState;
    }

    public void setReceiveState(boolean receiveState) {
        this.receiveState = receiveState;
    }
}
