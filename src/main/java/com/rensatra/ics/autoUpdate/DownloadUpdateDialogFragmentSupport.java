/*
 * Shows an update prompt built from a CheckUpdateResponse and, when the user taps download, passes
 * a file name and download link to the hosting activity. onAttach casts the context to
 * DownloadUpdateListener. onCreate reads the response from the "KEY_CHECK_UPDATE_RESPONSE"
 * argument. onCreateDialog then uses it for the title and message, so that argument must be set
 * before the fragment is created.
 */
package com.rensatra.ics.autoUpdate;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import android.util.Log;

import com.rensatra.ics.ic.R;

public class DownloadUpdateDialogFragmentSupport extends DialogFragment implements DialogInterface.OnClickListener {

    private static final String TAG = DownloadUpdateDialogFragment.class.getSimpleName();

    private CheckUpdateResponse updateResponse;

    private DownloadUpdateDialogFragmentSupport.DownloadUpdateListener listener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle(getString(R.string.message_new_version_available, updateResponse.getLatestVersion()))
                .setMessage(updateResponse.getUpdateMessage())
                .setPositiveButton("下载", this)
                .setNegativeButton("取消", this)
                .create();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            // If the context does not implement the listener, the cast throws, the error is only
            // logged, and listener stays null.
            listener = (DownloadUpdateDialogFragmentSupport.DownloadUpdateListener) context;
        } catch (ClassCastException e) {
            Log.e(TAG, "activity " + context + " must implement interface DownloadUpdateListener");
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            // The dialog is dismissed before the listener starts the download.
            dismiss();

            // The file name joins a fixed prefix, the latest version and ".apk", so version 2.1
            // gives eweishequ2.1.apk.
            listener.startDownload("eweishequ" + updateResponse.getLatestVersion() + ".apk", updateResponse.getDownloadLink());

        } else if (which == DialogInterface.BUTTON_NEGATIVE) {
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        updateResponse = (CheckUpdateResponse) getArguments().getSerializable("KEY_CHECK_UPDATE_RESPONSE");
    }

    public interface DownloadUpdateListener {

        void startDownload(final String name, final String downloadLink);

    }
}
