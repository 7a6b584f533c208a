package com.rensatra.ics.appUpdate;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;

import com.rensatra.ics.autoUpdate.DownloadService;

/**
 * Downloads a new version of the app through Android's DownloadManager (with its notification)
 * and opens the installer when the download is complete. The screen forwards onResume/onPause
 * so that the completion is only listened for while it is shown; a download that completes
 * while it is paused is picked up at the next onResume.
 */
public class AppUpdater {

    private final Activity activity;
    private final DownloadManager downloadManager;
    /**
     * -1 means no pending download. The receiver's getLongExtra also defaults to -1, so
     * installIfDone checks for it again.
     */
    private long downloadId = -1;
    /**
     * Keeps register and unregister to once each, because unregistering a receiver that is not
     * registered throws IllegalArgumentException.
     */
    private boolean receiverRegistered;

    private final BroadcastReceiver completeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            // Only the download this instance enqueued is handled; completions of other downloads
            // are ignored.
            if (id == downloadId) {
                installIfDone();
            }
        }
    };

    public AppUpdater(Activity activity) {
        this.activity = activity;
        this.downloadManager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
    }

    /**
     * Starts downloading the apk at url, shown in the notification with title and description.
     */
    public void startDownload(String url, String title, String description) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle(title);
        request.setDescription(description);
        request.setMimeType("application/vnd.android.package-archive");
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalFilesDir(activity, Environment.DIRECTORY_DOWNLOADS,
                title + ".apk");
        // A second call replaces the id, so the earlier download no longer opens the installer.
        downloadId = downloadManager.enqueue(request);
        registerReceiver();
    }

    public void onResume() {
        if (downloadId != -1) {
            registerReceiver();
            // Checks the status directly, because the completion broadcast is missed while paused.
            installIfDone();
        }
    }

    public void onPause() {
        if (receiverRegistered) {
            activity.unregisterReceiver(completeReceiver);
            receiverRegistered = false;
        }
    }

    private void registerReceiver() {
        if (!receiverRegistered) {
            activity.registerReceiver(completeReceiver,
                    new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            receiverRegistered = true;
        }
    }

    /** Opens the installer once the download has succeeded (only once per download). */
    private void installIfDone() {
        // Returns here when a broadcast without the extra meets an id that is already cleared,
        // since both are -1.
        if (downloadId == -1) {
            return;
        }
        android.database.Cursor cursor = null;
        try {
            cursor = downloadManager.query(new DownloadManager.Query().setFilterById(downloadId));
            // No row means the download is gone. The id stays set and is queried again at the next
            // onResume.
            if (cursor == null || !cursor.moveToFirst()) {
                return;
            }
            int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
            if (status == DownloadManager.STATUS_SUCCESSFUL) {
                Uri apk = downloadManager.getUriForDownloadedFile(downloadId);
                // Cleared before the installer opens, so a repeated broadcast or onResume does not
                // open it twice.
                downloadId = -1;
                if (apk != null) {
                    DownloadService.openApk(activity, apk);
                }
            } else if (status == DownloadManager.STATUS_FAILED) {
                // A failed download is dropped, and a new startDownload is needed. Pending or
                // running states leave the id unchanged and wait.
                downloadId = -1;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
