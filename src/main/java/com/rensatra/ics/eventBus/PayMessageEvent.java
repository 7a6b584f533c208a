/*
 * Carries one boolean: the constructor and setMessage write it, and isUpdate reads it.
 */
package com.rensatra.ics.eventBus;

/**
 * 支付宝消息
 */

public class PayMessageEvent {
    private boolean update;

    public PayMessageEvent(boolean update) {
        this.update = update;
    }

    public boolean isUpdate() {
        return update;
    }

    public void setMessage(boolean message) {
        this.update = message;
    }
}
