/*
 * Carries one Drawable, which the constructor sets and setDrawable can replace.
 */
package com.rensatra.ics.eventBus;

import android.graphics.drawable.Drawable;

public class ParkingCardEvent {
    private Drawable drawable;
    public ParkingCardEvent(Drawable drawable){
        this.drawable = drawable;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    /**
     * Returns this so the replacement can be chained onto the same event.
     */
    public ParkingCardEvent setDrawable(Drawable drawable) {
        this.drawable = drawable;
        return this;
    }
}
