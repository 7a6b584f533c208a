/*
 * Data-free event; update() has an empty body and changes nothing.
 */
package com.rensatra.ics.eventBus;

public class ErrorEvalEvent {
    public void update(){}
}
