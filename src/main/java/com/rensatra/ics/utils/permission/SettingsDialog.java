/*
 * Builds a rationale dialog whose positive button opens this app's system details page through
 * startActivityForResult. Builder collects the texts, the negative listener and the request code;
 * build() assembles an AlertDialog.Builder and wraps it, and show() displays it.
 */
package com.rensatra.ics.utils.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Explains that a permission was refused for good and offers to open the app's system settings
 * (the result comes back to the activity with the request code).
 */
public class SettingsDialog {

    /**
     * Each show() call makes and shows a new dialog from this same builder.
     */
    private final AlertDialog.Builder dialogBuilder;

    private SettingsDialog(AlertDialog.Builder dialogBuilder) {
        this.dialogBuilder = dialogBuilder;
    }

    public void show() {
        dialogBuilder.show();
    }

    /**
     * Builds the dialog: the positive button opens the app's settings.
     */
    public static class Builder {

        private final Activity activity;
        private final String rationale;
        private String title;
        private String positiveText;
        private String negativeText;
        private DialogInterface.OnClickListener negativeListener;
        /**
         * With the default -1, startActivityForResult returns no result, as with startActivity.
         */
        private int requestCode = -1;

        public Builder(Activity activity, String rationale) {
            this.activity = activity;
            this.rationale = rationale;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setPositiveButton(String text) {
            this.positiveText = text;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public Builder setRequestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public SettingsDialog build() {
            // Not cancelable, so back or an outside touch cannot dismiss it; only a button closes
            // it. A null title leaves the dialog without a title.
            AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                    .setTitle(title)
                    .setMessage(rationale)
                    .setCancelable(false)
                    .setPositiveButton(positiveText != null ? positiveText : activity.getString(android.R.string.ok),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The package: URI points the details page at this app, where
                                    // the user can grant the refused permissions.
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                            Uri.fromParts("package", activity.getPackageName(), null));
                                    activity.startActivityForResult(intent, requestCode);
                                }
                            });
            // Without negative text the dialog has only the positive button, so settings is the
            // only way out.
            if (negativeText != null) {
                builder.setNegativeButton(negativeText, negativeListener);
            }
            return new SettingsDialog(builder);
        }
    }
}
