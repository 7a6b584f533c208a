/*
 * Dismisses the dialog held in a static field when one is present, and does nothing otherwise.
 */
package com.rensatra.ics.ui.view;

import android.app.Dialog;

public class  DialogDismisser {

    private static Dialog dialog;

    public static void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
