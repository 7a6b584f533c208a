/*
 * Data-free event with an empty constructor and an empty update() method.
 */
package com.rensatra.ics.eventBus;

public class RefreshSquareDetailEvent {
    public RefreshSquareDetailEvent() {
    }

    public void update() {
    }
}
