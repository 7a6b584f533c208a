/*
 * Data-free event; calling update() has no effect, and no state exists.
 */
package com.rensatra.ics.eventBus;

/**
 * descriptions:物业缴费成功之后使用EventBus传递
 */

public class PropertyPayedEvent {
    public void update(){}
}
