/*
 * Data-free event; calling update() has no effect, and no state exists.
 */
package com.rensatra.ics.eventBus;

/**
 * descriptions:头条文章
 */

public class HeadLineEvent {
    public void update() {
    }
}
