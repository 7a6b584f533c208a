package com.rensatra.ics.ui.view.calendarView;

/**
 * The sign-in state of a day in the sign calendar.
 */
public enum DateType {
    /** Signed in on that day. */
    SIGNED,
    /** Not signed in on that day. */
    UNSIGNED,
    /** Today, not signed in yet. */
    WAITING
}
