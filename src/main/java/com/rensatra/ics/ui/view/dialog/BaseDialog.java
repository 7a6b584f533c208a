/*
 * A platform Dialog subclass with a protected context-only constructor and a nested controller
 * offering create and show methods.
 */
package com.rensatra.ics.ui.view.dialog;

import android.app.Dialog;
import android.content.Context;

public class BaseDialog extends Dialog {

    protected BaseDialog(Context context) {
        super(context);
    }

    public static class DialogController {
        public BaseDialog create() {
            throw null;
        }

        public void show() {
            throw null;
        }
    }
}
