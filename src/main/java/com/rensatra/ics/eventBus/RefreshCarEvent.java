/*
 * Data-free event; calling update() has no effect, and no state exists.
 */
package com.rensatra.ics.eventBus;

public class RefreshCarEvent {
    public void update() {
    }
}
