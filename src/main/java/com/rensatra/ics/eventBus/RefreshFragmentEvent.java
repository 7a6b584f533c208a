/*
 * Carries one int size, fixed at construction and readable only through getSize.
 */
package com.rensatra.ics.eventBus;

/**
 * descriptions:刷新首页
 */

public class RefreshFragmentEvent {
    private int size;

    public RefreshFragmentEvent(int size) {
        this.size = size;
    }

    public int getSize() {
        return size;
    }
}
