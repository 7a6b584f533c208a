/*
 * Gives static read access to one ErrorArea list held in a private field.
 */
package com.rensatra.ics.ui.activity.Error;

import com.rensatra.ics.domain.ErrorArea;

import java.util.List;

public class ErrorAreaHolder {
    private static List<ErrorArea> errorAreas;

    public static List<ErrorArea> getErrorAreas() {
        return errorAreas;
    }
}
