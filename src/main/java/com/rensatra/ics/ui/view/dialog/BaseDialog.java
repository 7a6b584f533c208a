package com.rensatra.ics.ui.view.dialog;

import android.app.Dialog;

/**
 * Base class for dialogs built through DialogController.
 */
public class BaseDialog extends Dialog {

    protected BaseDialog() {
        super(null);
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
