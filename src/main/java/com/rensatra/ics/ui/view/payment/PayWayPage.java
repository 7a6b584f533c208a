/*
 * One page that CommonPayDialog can show: whether outside taps close it, the int reported when its
 * header icon is tapped, its header icon resource, its title and its content view.
 */
package com.rensatra.ics.ui.view.payment;

import android.view.View;

public interface PayWayPage {
    boolean isCancelable();

    int getPayType();

    int getIcon();

    String getTitle();

    View getView();
}
