/*
 * Empty event type whose constructor and update() carry no data.
 */
package com.rensatra.ics.eventBus;

public class FinishLastEvent {

    public FinishLastEvent() {
    }

    public void update() {
    }
}
