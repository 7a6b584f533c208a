/*
 * Dialog that shows the latest version and message from a CheckUpdateResponse passed as a
 * Serializable argument. Its positive button asks the host activity to start the download. The
 * host must implement DownloadUpdateListener: onAttach casts the activity to it, and onCreate
 * reads the response before onCreateDialog builds the title and message from it.
 */
package com.rensatra.ics.autoUpdate;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;

import com.rensatra.ics.ic.R;

public class DownloadUpdateDialogFragment extends DialogFragment implements DialogInterface.OnClickListener {
    private static final String TAG = DownloadUpdateDialogFragment.class.getSimpleName();

    private CheckUpdateResponse response;
    private DownloadUpdateListener listener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // An activity that does not implement the interface is only logged, which leaves
            // listener null for onClick.
            listener = (DownloadUpdateListener)activity;
        } catch (ClassCastException e) {
            Log.e(TAG, "activity " + activity + " must implement interface DownloadUpdateListener");
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            dismiss();
            // The file name is the app name, an underscore, the version and .apk; for version
            // 2.0.1 it ends in _2.0.1.apk.
            listener.onDownloadRequested(getResources().getString(R.string.app_name) + "_" + response.getLatestVersion() + ".apk",
                    response.getDownloadLink());
        } else if (which == DialogInterface.BUTTON_NEGATIVE) {
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must hold the response under KEY_CHECK_UPDATE_RESPONSE before the fragment
        // is created, since onCreateDialog reads it.
        response = (CheckUpdateResponse)getArguments().getSerializable("KEY_CHECK_UPDATE_RESPONSE");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle(getString(com.rensatra.ics.ic.R.string.message_new_version_available, response.getLatestVersion()))
                .setMessage(response.getUpdateMessage())
                .setPositiveButton("下载", this)
                .setNegativeButton("取消", this)
                .create();
    }

    public interface DownloadUpdateListener {
        void onDownloadRequested(String fileName, String url);
    }
}
