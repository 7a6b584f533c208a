/*
 * Carries one int count fixed at construction, and no setter exists to change it afterwards.
 */
package com.rensatra.ics.eventBus;

/**
 * descriptions:用于刷新新闻条数
 */

public class NewsCountEvent {
    private int count;
    public NewsCountEvent(int count){
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
