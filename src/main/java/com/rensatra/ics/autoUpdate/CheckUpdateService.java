/*
 * Decides at start whether to reuse an already downloaded update or to ask the server for a new
 * one, and verifies a finished download before announcing it. onStartCommand compares the version
 * stored in UpdatePreferences with the installed version name. If a newer tracked download exists
 * and has not failed, it is reused; otherwise the stored state is cleared and checkLatestVersion
 * fetches JSON that either reuses the matching download or hands a fresh one to DownloadService.
 * promptUpdate runs ChecksumTask off the main thread, which hashes the downloaded file against the
 * stored checksum and broadcasts only on a match. UpdatePreferences is the state shared between
 * this service, DownloadService and the task.
 */
package com.rensatra.ics.autoUpdate;

import android.app.DownloadManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.IBinder;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.util.Log;

import app.http.api.ApiService;
import app.http.client.RetrofitProvider;
import app.http.lifecycle.LifecycleTransformers;
import app.http.observer.ResponseObserver;

import com.rensatra.ics.ui.ICSApplication;
import com.google.gson.Gson;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import okhttp3.ResponseBody;

public class CheckUpdateService extends Service {
    public static final String TAG = CheckUpdateService.class.getSimpleName();

    /**
     * Set on the first start of this instance so later start commands return at once; only a newly
     * created service instance starts with it false.
     */
    private boolean started;

    public CheckUpdateService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (started) {
            return START_NOT_STICKY;
        }

        started = true;

        String newestVersion = UpdatePreferences.getNewestVersion(this);
        String currentVersion = getCurrentVersionName(this);

        // Example: stored 1.3.0 against installed 1.2.5 gives 1 and enters the reuse branch, while
        // an equal or empty stored version falls through to a fresh check.
        if (CheckUpdateService.compareVersions(newestVersion, currentVersion) > 0) {
            Log.d(TAG, "update version larger: " + newestVersion + ", " + currentVersion);

            int status = getDownloadStatus();
            // -1 means the manager has no row for the stored id. Running, pending or paused
            // downloads also stop here without prompting; only a successful one is verified and
            // announced.
            if (status != -1 && status != DownloadManager.STATUS_FAILED) {
                if (status == DownloadManager.STATUS_SUCCESSFUL) {
                    CheckUpdateService.promptUpdate(this);
                }
                stopSelf();
                return START_NOT_STICKY;
            }
        }

        // Also reached when the tracked download failed or vanished, so its stale state is dropped
        // before asking the server again.
        UpdatePreferences.clearUpdateState(this);
        checkLatestVersion(currentVersion);
        return START_NOT_STICKY;
    }

    /**
     * Returns an empty string when the package lookup fails, which compareVersions treats as older
     * than any nonempty version.
     */
    private String getCurrentVersionName(Context context) {
        String versionName = "";
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, e.getMessage());
        }
        return versionName;
    }
    
    /**
     * Returns a DownloadManager status for the stored download id, or -1 when the manager has no
     * row for it. Once a success is seen it is recorded in UpdatePreferences, so later calls
     * return STATUS_SUCCESSFUL without querying the manager at all.
     */
    private int getDownloadStatus() {
        if (!UpdatePreferences.isDownloadComplete(this)) {
            long downloadId = UpdatePreferences.getDownloadId(this);
            DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
            Cursor downloadCursor = ((DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE)).query(query);
            try {
                if (downloadCursor.moveToFirst()) {
                    int status = downloadCursor.getInt(downloadCursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                    if (status == DownloadManager.STATUS_SUCCESSFUL) {
                        UpdatePreferences.markDownloadComplete(this);
                    }
                    return status;
                }
            } finally {
                if (downloadCursor != null) {
                    downloadCursor.close();
                }
            }
            return -1;
        } else {
            return DownloadManager.STATUS_SUCCESSFUL;
        }
    }

    /**
     * Orders dotted version strings numerically, segment by segment; an empty or null string is
     * lower than any nonempty one. Example: 1.2.10 against 1.2.9 returns 1 at the third segment,
     * while 1.2 against 1.2.0 ties on the shared segments and returns -1 because it has fewer.
     */
    public static int compareVersions(String first, String second) {
        if (TextUtils.isEmpty(first)) {
            return TextUtils.isEmpty(second) ? 0 : -1;
        }
        if (TextUtils.isEmpty(second)) {
            return 1;
        }

        String[] firstSegments = first.split("\\.");
        String[] secondSegments = second.split("\\.");
        Log.d(TAG, "first: " + Arrays.asList(firstSegments) + ", second: " + Arrays.asList(secondSegments));
        int len = Math.min(firstSegments.length, secondSegments.length);
        for (int i = 0; i < len; i++) {
            int firstSegment;
            int secondSegment;
            // A pair where either side is not an integer is skipped, so 1.2-beta and 1.3-rc tie on
            // every parsable segment and compare equal by segment count.
            try {
                firstSegment = Integer.parseInt(firstSegments[i]);
                secondSegment = Integer.parseInt(secondSegments[i]);
            } catch (Exception e) {
                continue;
            }

            if (firstSegment < secondSegment) {
                return -1;
            } else if (firstSegment > secondSegment) {
                return 1;
            }
        }

        // All shared numeric segments tie, so the string with more segments is the larger.
        if (firstSegments.length < secondSegments.length) {
            return -1;
        } else if (firstSegments.length > secondSegments.length) {
            return 1;
        } else {
            return 0;
        }

    }

    /**
     * Fetches the update JSON and stops the service on success or failure; onComplete needs no
     * work because both callbacks already call stopSelf.
     */
    private void checkLatestVersion(String currentVersion){

        //接口地址
        String urls="";
        RetrofitProvider.getInstance().getRetrofit()
                .create(ApiService.class)
                .get(urls)
                .subscribe(new ResponseObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(String data) {
                        Gson gson=new Gson();
                        // Through short-circuit evaluation, status is read only when the server
                        // version equals the stored one; a different version, a missing download
                        // or a failed one all start a fresh silent download.
                        CheckUpdateResponse response=gson.fromJson(data,CheckUpdateResponse.class) ;
                        int status;
                        if (TextUtils.equals(response.getLatestVersion(),
                                UpdatePreferences.getNewestVersion(CheckUpdateService.this))
                                && (status = getDownloadStatus()) != -1 && status != DownloadManager.STATUS_FAILED) {
                            if (status == DownloadManager.STATUS_SUCCESSFUL) {
                                promptUpdate(CheckUpdateService.this);
                            }
                        } else {
                            // DownloadService skips a silent download whose version is not newer
                            // than the stored one, so clearing first lets the new download
                            // proceed.
                            UpdatePreferences.clearUpdateState(CheckUpdateService.this);

                            DownloadService.startDownload(CheckUpdateService.this, response.getLatestVersion(),
                                    response.getDownloadLink(),
                                    response.getUpdateMessage(),
                                    response.getChecksum());
                        }
                        stopSelf();

                    }

                    @Override
                    public void onFailure(Throwable t) {
                        stopSelf();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * On a checksum mismatch the update state is cleared, so the next check downloads again. On a
     * match a local broadcast with action ACTION_PROMPT_UPDATE is sent for any registered
     * receiver.
     */
    public static void promptUpdate(final Context context) {
        new ChecksumTask(context) {

            @Override
            protected void onVerifyFailed() {
                UpdatePreferences.clearUpdateState(context);
            }

            @Override
            protected void onVerified() {
                Intent intent = new Intent("ACTION_PROMPT_UPDATE");
                // local broadcast that a verified update is ready
                androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(ICSApplication.getAppContext()).sendBroadcast(intent);
            }
        }.execute();
    }

    /**
     * AsyncTask that hashes the file of the download id stored in UpdatePreferences and reports on
     * the main thread through onVerified or onVerifyFailed. The context is used for preference
     * reads; the content resolver comes from the application context.
     */
    public abstract static class ChecksumTask extends AsyncTask<Void, Void, Boolean> {
        Context context;

        public ChecksumTask(Context context) {
            this.context = context;
        }

        /**
         * Produces lowercase hex with two digits per byte. Masking with 0xff turns byte -1 into
         * 255 and so ff, and a single-digit value such as 10 gets a leading zero, giving 0a.
         */
        private String toHex(byte[] bytes) {
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                int i = b & 0xff;
                String hex = Integer.toHexString(i);
                if (hex.length() == 1) {
                    sb.append("0");
                }
                sb.append(hex);
            }
            return sb.toString();
        }

        /**
         * Returns false for an empty expected checksum, a missing SHA-1 provider or any read
         * error. The comparison is case-sensitive against the lowercase hex from toHex.
         */
        private boolean verifyChecksum(InputStream is, String expectedChecksum) {
            if (TextUtils.isEmpty(expectedChecksum)) {
                return false;
            }

            try {
                long start = System.currentTimeMillis();
                MessageDigest digest = MessageDigest.getInstance("SHA-1");
                BufferedInputStream ins = new BufferedInputStream(is);
                byte[] buffer = new byte[64 * 1024];
                int len;
                // Streams in 64 KB chunks so the whole APK is never held in memory; read returns
                // -1 at the end of the stream.
                while ((len = ins.read(buffer)) > 0) {
                    digest.update(buffer, 0, len);
                }
                String actualChecksum = toHex(digest.digest());
                long end = System.currentTimeMillis();
                Log.d(CheckUpdateService.TAG, "checksum computation time: " + (end - start) + ", start: " + start + ", end: " + end);
                return TextUtils.equals(actualChecksum, expectedChecksum);
            } catch (NoSuchAlgorithmException e) {
                Log.w(TAG, "bad, no sha-1 algorithm");
                return false;
            } catch (IOException e) {
                return false;
            }
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            FileInputStream is = null;
            try {
                // No URI, for example when the manager has no row for the stored id, counts as a
                // failed verification.
                Uri downloadUri = DownloadService.getDownloadUri(UpdatePreferences.getDownloadId(context));
                if (downloadUri == null) {
                    return false;
                }

                ParcelFileDescriptor pfd = ICSApplication.getAppContext().getContentResolver().openFileDescriptor(downloadUri, "r");
                if (pfd == null) {
                    return false;
                }
                is = new FileInputStream(pfd.getFileDescriptor());
                return verifyChecksum(is, UpdatePreferences.getUpdateChecksum(context));
            } catch (IOException e) {
                return false;
            } finally {
                // Runs on every return path once the stream was opened, including an IOException
                // during hashing.
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }

        protected abstract void onVerifyFailed();

        protected abstract void onVerified();

        @Override
        protected void onPostExecute(Boolean isVerified) {
            if (isVerified) {
                onVerified();
            } else {
                onVerifyFailed();
            }
        }
    }
}
