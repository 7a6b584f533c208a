/*
 * Downloads APK files through the system DownloadManager and reacts when they finish.
 * onStartCommand reads the intent extras, enqueues one request per start and records the download
 * id against its start id, together with whether to install afterwards and whether it is a silent
 * update download. DownloadReceiver handles the completion broadcast. It opens the installer,
 * marks a silent update complete and asks CheckUpdateService to verify and prompt, or removes
 * stale and failed silent downloads. finishDownload then stops the service for start ids in
 * ascending order. The tracking maps live only in this instance, so broadcasts for downloads it
 * did not enqueue are ignored.
 */
package com.rensatra.ics.autoUpdate;

import android.app.DownloadManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.rensatra.ics.ui.ICSApplication;
import com.rensatra.ics.ic.R;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class DownloadService extends Service {
    private static final String TAG = DownloadService.class.getSimpleName();


    /**
     * Options of the start command being handled; readExtras overwrites all of them on every
     * start, and onStartCommand consumes them immediately.
     */
    private boolean wifiOnly;
    private boolean silentlyDownload;
    private boolean installApp;
    private String version;
    private String updateMessage;
    private String downloadUrl;
    private String fileName;
    private String checksum;
    /**
     * Start ids still waiting for their download, and start ids already finished but blocked
     * behind a lower pending one; TreeSet keeps both sorted so first() is the lowest.
     */
    private TreeSet<Integer> pendingStartIds;
    private TreeSet<Integer> finishedStartIds;
    /**
     * Keyed by DownloadManager id: the start id that enqueued it, whether to open the installer on
     * success, and membership for silent update downloads. finishDownload removes an id from all
     * three.
     */
    private Map<Long, Integer> downloadStartIds;
    private Map<Long, Boolean> installAfterDownload;
    private Set<Long> silentDownloadIds;
    private DownloadReceiver receiver;

    public DownloadService() {

    }

    /**
     * Looks up the local file URI of a download. Returns null when there is no row or when any
     * query or parse step throws, so callers only need a null check.
     */
    public static Uri getDownloadUri(long downloadId) {
        Context context = ICSApplication.getAppContext();
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(
                Context.DOWNLOAD_SERVICE);

        Cursor cursor = null;

        try {
            cursor = downloadManager.query(new DownloadManager.Query().setFilterById(downloadId));
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }
            return Uri.parse(cursor.getString(cursor.getColumnIndex(
                    DownloadManager.COLUMN_LOCAL_URI)));
        } catch (Exception e) {
            return null;
        }
        finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is required because the caller may be a service or application
     * context rather than an activity.
     */
    public static void openApk(Context fromActivity, Uri apkUri) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        fromActivity.startActivity(intent);
    }


    /**
     * Starts a silent, Wi-Fi-only update download saved as the app name, a hyphen, the version and
     * .apk; for version 2.0.1 the name ends in -2.0.1.apk.
     */
    public static void startDownload(Context context, String version, String downloadUrl,
                                     String updateMessage,
                                     String checksum) {
        Intent intent = new Intent(context, DownloadService.class);
        intent.putExtra("EXTRA_VERSION", version);
        intent.putExtra("EXTRA_DOWNLOAD_URL", downloadUrl);
        intent.putExtra("EXTRA_FILE_NAME",
                context.getString(R.string.app_name) + "-" + version + ".apk");
        intent.putExtra("EXTRA_UPDATE_MESSAGE", updateMessage);
        intent.putExtra("EXTRA_WIFI_ONLY", true);
        intent.putExtra("EXTRA_IS_SILENTLY_DOWNLOAD_UPDATE", true);
        intent.putExtra("EXTRA_UPDATE_CHECKSUM", checksum);
        context.startService(intent);
    }

    /**
     * Downloads the apk at downloadUrl into fileName, when installApp opening the installer once
     * it is complete.
     */
    public static void startDownload(Context context, String fileName, String downloadUrl,
                                     boolean installApp) {
        // No Wi-Fi-only or silent extras are set, so both read as false: the download is not
        // hidden and may use metered networks.
        Intent intent = new Intent(context, DownloadService.class);
        intent.putExtra("EXTRA_DOWNLOAD_URL", downloadUrl);
        intent.putExtra("EXTRA_FILE_NAME", fileName);
        intent.putExtra("EXTRA_IS_INSTALL_APP", installApp);
        context.startService(intent);
    }

    /**
     * Missing boolean extras become false and missing strings null, so values from a previous
     * start never carry over.
     */
    private void readExtras(Intent intent) {
        silentlyDownload = intent.getBooleanExtra("EXTRA_IS_SILENTLY_DOWNLOAD_UPDATE",
                false);
        installApp = intent.getBooleanExtra("EXTRA_IS_INSTALL_APP", false);

        wifiOnly = intent.getBooleanExtra("EXTRA_WIFI_ONLY", false);
        version = intent.getStringExtra("EXTRA_VERSION");
        updateMessage = intent.getStringExtra("EXTRA_UPDATE_MESSAGE");
        downloadUrl = intent.getStringExtra("EXTRA_DOWNLOAD_URL");
        fileName = intent.getStringExtra("EXTRA_FILE_NAME");
        checksum = intent.getStringExtra("EXTRA_UPDATE_CHECKSUM");
    }

    /**
     * Returns the DownloadManager status for the id, or -1 when no row exists.
     */
    private int getDownloadStatus(long downloadId) {
        DownloadManager downloadManager = (DownloadManager) getSystemService(
                Context.DOWNLOAD_SERVICE);
        Cursor cursor = null;
        try {
            DownloadManager.Query query = new DownloadManager.Query();
            cursor = downloadManager.query(query.setFilterById(downloadId));
            if (cursor != null && cursor.moveToFirst()) {
                int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                return status;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return -1;
    }

    /**
     * Ids not tracked by this instance, or already finished, are ignored, so a repeated broadcast
     * cannot add a start id twice.
     */
    private void finishDownload(long downloadId) {
        if (!downloadStartIds.containsKey(downloadId)) {
            return;
        }

        int startId = downloadStartIds.remove(downloadId);
        installAfterDownload.remove(downloadId);
        silentDownloadIds.remove(downloadId);

        // Example: pending is {3, 4, 5} and start 4 finishes first, so finished is {4} and nothing
        // stops because 3 heads pending. When 3 finishes, 3 and then 4 are stopped and 5 stays
        // pending.
        finishedStartIds.add(startId);

        // stop the service only for start ids whose downloads have all finished in order
        while (!pendingStartIds.isEmpty() && !finishedStartIds.isEmpty()
                && pendingStartIds.first().equals(finishedStartIds.first())) {
            int id = pendingStartIds.first();
            pendingStartIds.remove(pendingStartIds.first());
            finishedStartIds.remove(finishedStartIds.first());

            // stopSelf(id) stops the service only if id is the most recent start id, so an earlier
            // id just drops its claim while a later start keeps the service running.
            stopSelf(id);
        }
    }

    /**
     * Prefers the app-specific external directory when storage is mounted. Otherwise it falls back
     * to the public external directory, creating it if needed, or to internal files when external
     * is false. onStartCommand always asks for the external fallback.
     */
    public File getDownloadDir(Context context, String type, boolean external) {
        String mountState = Environment.getExternalStorageState();
        Log.d(TAG, "mountState is: " + mountState);
        File privateDir = null;
        if (Environment.MEDIA_MOUNTED.equals(mountState)) {
            privateDir = context.getExternalFilesDir(type);
            Log.d(TAG, "private dir is: " + privateDir);
        }
        if (privateDir == null) {
            if (external) {
                privateDir = Environment.getExternalStoragePublicDirectory(type);
                privateDir.mkdirs();
            } else {
                privateDir = context.getFilesDir();
            }
        }
        Log.d(TAG, "private dir is: " + privateDir);
        return privateDir;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        pendingStartIds = new TreeSet<>();
        finishedStartIds = new TreeSet<>();
        downloadStartIds = new HashMap<>();
        installAfterDownload = new HashMap<>();
        silentDownloadIds = new HashSet<>();
        // One receiver handles both completion and notification-click broadcasts; onDestroy
        // unregisters it.
        receiver = new DownloadReceiver();
        IntentFilter[] filters = new IntentFilter[]{
                new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE),
                new IntentFilter(DownloadManager.ACTION_NOTIFICATION_CLICKED)
        };
        for (IntentFilter filter : filters) {
            registerReceiver(receiver, filter);
        }

        new DownloadStatusHandler(Looper.getMainLooper());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        unregisterReceiver(receiver);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        readExtras(intent);

        // A silent update download is skipped unless its version is newer than the stored one.
        // CheckUpdateService clears that stored version first, and an empty stored version makes
        // any nonempty version newer.
        if (silentlyDownload) {
            String newestVersion = UpdatePreferences.getNewestVersion(this);
            if (CheckUpdateService.compareVersions(version, newestVersion) <= 0) {
                return START_NOT_STICKY;
            }
        }

        DownloadManager downloadManager = (DownloadManager) getSystemService(
                Context.DOWNLOAD_SERVICE);
        File privateDir = getDownloadDir(this, Environment.DIRECTORY_DOWNLOADS, true);
        Uri localFileUri = Uri.fromFile(new File(privateDir, fileName));
        DownloadManager.Request request = new DownloadManager.Request(
                Uri.parse(downloadUrl)).setDestinationUri(
                localFileUri).setTitle(fileName).setDescription(
                downloadUrl);
        // Non-install downloads keep a notification after completion; the silent branch below
        // overrides this with a hidden notification.
        if (!installApp) {
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        }
        if (wifiOnly) {
            // From API 16, metered networks are refused; older releases are limited to the Wi-Fi
            // network type.
            if (Build.VERSION.SDK_INT >= 16) {
                request.setAllowedOverMetered(false);
            } else {
                request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);
            }
        }
        if (silentlyDownload) {
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
            request.setVisibleInDownloadsUi(false);
        }
        long downloadId = downloadManager.enqueue(request);

        if (silentlyDownload) {
            // Stores the version, message, checksum and new id so CheckUpdateService and
            // ChecksumTask can find and verify this download later.
            UpdatePreferences.saveUpdateInfo(this, version, updateMessage, checksum, downloadId);

            silentDownloadIds.add(downloadId);
        }

        // Recorded after enqueueing so the completion broadcast can map the download back to this
        // start id.
        pendingStartIds.add(startId);

        downloadStartIds.put(downloadId, startId);
        installAfterDownload.put(downloadId, installApp);

        return START_NOT_STICKY;
    }

    /**
     * Receives DownloadManager broadcasts for any download and acts only on ids tracked by this
     * instance.
     */
    private class DownloadReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
                long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                if (!downloadStartIds.containsKey(downloadId)) {
                    return;
                }
                // Other statuses, or -1 for a row that no longer exists, leave the download
                // tracked.
                int status = getDownloadStatus(downloadId);
                // Read before finishDownload, which removes the id from silentDownloadIds and
                // installAfterDownload; reading install afterwards would unbox a missing value.
                boolean silently = silentDownloadIds.contains(downloadId);
                if (status == DownloadManager.STATUS_SUCCESSFUL) {
                    Log.d(TAG, "downloadId: " + downloadId + ", status successful");
                    boolean install = installAfterDownload.get(downloadId);

                    finishDownload(downloadId);

                    final Uri uri = getDownloadUri(downloadId);
                    if (install) {
                        if (uri != null) {
                            openApk(DownloadService.this, uri);
                        }
                    } else if (silently){
                        // A successful silent download counts only if it is still the id stored in
                        // UpdatePreferences; an older one, superseded by a later check, is removed
                        // from the manager along with its file.
                        if (UpdatePreferences.getDownloadId(context) == downloadId) {
                            UpdatePreferences.markDownloadComplete(context);
                            CheckUpdateService.promptUpdate(DownloadService.this);
                        } else {
                            DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
                            downloadManager.remove(downloadId);
                        }
                    }
                } else if (status == DownloadManager.STATUS_FAILED) {
                    Log.d(TAG, "downloadId: " + downloadId + ", status failed");
                    finishDownload(downloadId);
                    // A failed current update download clears the stored state so the next check
                    // starts over; a failed silent download whose id is no longer stored is only
                    // dropped from tracking.
                    if (silently && UpdatePreferences.getDownloadId(context) == downloadId) {
                        UpdatePreferences.clearUpdateState(context);
                        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
                        downloadManager.remove(downloadId);
                    }
                }
            } else if (DownloadManager.ACTION_NOTIFICATION_CLICKED.equals(intent.getAction())) {
                // A click may cover several downloads; the downloads screen opens only when at
                // least one of them belongs to this instance.
                long[] downloadIds = intent.getLongArrayExtra(DownloadManager.EXTRA_NOTIFICATION_CLICK_DOWNLOAD_IDS);

                boolean iDidSomething = false;

                for (long downloadId : downloadIds) {
                    if (downloadStartIds.containsKey(downloadId)) {
                        iDidSomething = true;
                        break;
                    }
                }

                Log.d(TAG, "downloadIds count: " + downloadIds.length);
                for (long downloadId : downloadIds) {
                    Log.d(TAG, "downloadId: " + downloadId);
                }
                for (Long downloadId : downloadStartIds.keySet()) {
                    Log.d(TAG, "my downloadId: " + downloadId);
                }

                if (iDidSomething) {
                    Intent downloadUI = new Intent(DownloadManager.ACTION_VIEW_DOWNLOADS);
                    downloadUI.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(downloadUI);
                }
            }
        }
    }

    /**
     * Polls a download's status on the main looper every second while it is running, pending or
     * paused, and stops re-posting once the download is in any other state or gone.
     */
    private class DownloadStatusHandler extends Handler {

        public DownloadStatusHandler(Looper looper) {
            super(looper);
        }

        private boolean isDownloadActive(long downloadId) {
            DownloadManager downloadManager = (DownloadManager) getSystemService(
                    Context.DOWNLOAD_SERVICE);
            Cursor cursor = null;
            try {
                DownloadManager.Query query = new DownloadManager.Query();
                cursor = downloadManager.query(query.setFilterById(downloadId));
                int status;
                String fileUri = null;
                if (cursor != null && cursor.moveToFirst()) {
                    status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                    fileUri = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                } else {
                    status = -1;
                }
                Log.d(TAG, "query downloadId: " + downloadId + ", status: " + status + ", fileUri: " + fileUri);

                switch (status) {
                    case DownloadManager.STATUS_RUNNING:
                    case DownloadManager.STATUS_PENDING:
                    case DownloadManager.STATUS_PAUSED:
                        return true;
                    default:
                        return false;
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 100:
                    long downloadId = (Long)msg.obj;
                    if (isDownloadActive(downloadId)) {
                        // Re-posts message code 100 with the same id, so the polling chain
                        // continues only while isDownloadActive holds.
                        sendMessageDelayed(obtainMessage(100, downloadId), 1000);
                    }
                    break;
                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    }
}
