/*
 * Carries one Drawable, which the constructor sets and setDrawable can later replace.
 */
package com.rensatra.ics.eventBus;

import android.graphics.drawable.Drawable;

public class HomeParkAccessEvent {
    private Drawable drawable;
    public HomeParkAccessEvent(Drawable drawable){
        this.drawable = drawable;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    /**
     * Returns this so the replacement can be chained onto the same event.
     */
    public HomeParkAccessEvent setDrawable(Drawable drawable) {
        this.drawable = drawable;
        return this;
    }
}
