/*
 * Empty class whose type alone identifies the event; it carries no data.
 */
package com.rensatra.ics.eventBus;

public class AddCarEvent {
}
