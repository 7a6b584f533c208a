/*
 * Saves an image to a given file path as a started service. Each command names either a drawable
 * resource id or a URL, along with the target path and whether to show toasts. Resources are
 * decoded at once, while URLs go through Universal Image Loader. The bitmap is written as PNG on a
 * private worker thread, and then a media-scanner broadcast is sent. A main-thread counter of
 * unfinished commands, which every path shares, lets the service stop itself only after the last
 * command has ended.
 */
package com.rensatra.ics.ui.imageDetailLoader;

import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.rensatra.ics.ic.R;
import com.rensatra.ics.utils.ToastUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片保存服务
 */
public class ImageDownloadService extends Service {

    private static final String TAG = ImageDownloadService.class.getSimpleName();

    /**
     * Intent extra keys: an image URL, a drawable resource id, the absolute output path, and a
     * boolean that switches toasts on (it defaults to true when absent).
     */
    public static final String EXTRA_IMAGE_URL = "EXTRA_IMAGE_URL";
    public static final String EXTRA_IMAGE_RES = "EXTRA_IMAGE_RES";
    public static final String EXTRA_FILE_PATH = "EXTRA_FILE_PATH";
    public static final String EXTRA_NEED_TOAST = "EXTRA_NEED_TOAST";

    /**
     * Worker handler and its thread, created in onCreate and quit in onDestroy; every file write
     * is posted here so that it stays off the main thread.
     */
    private Handler handler;
    private HandlerThread handlerThread;
    /**
     * Options for URL loads: the default icon for empty URIs and failures, caching in memory and
     * on disk, and EXIF orientation honored.
     */
    private DisplayImageOptions displayOptions;

    /**
     * Overwritten by every command, so the newest command's flag decides the toasts for any
     * command that is still running.
     */
    private boolean showToast = true;

    // Touched only on the main thread: commands not yet finished, and the newest start id.
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private int pendingCommands;
    private int lastStartId;

    @Override
    public IBinder onBind(Intent intent) {
        // Started-only service: binding is not supported.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        displayOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.mipmap.icon_default)
                .showImageOnFail(R.mipmap.icon_default).cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true).build();

        // A single worker thread handles writes one at a time, in posting order.
        handlerThread = new HandlerThread(TAG);
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handlerThread.quit();
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, final int startId) {
        final String url = intent.getStringExtra(EXTRA_IMAGE_URL);
        // -1 means no resource id was given, which routes the command to the URL branch.
        final int res = intent.getIntExtra(EXTRA_IMAGE_RES, -1);
        final String path = intent.getStringExtra(EXTRA_FILE_PATH);
        // Counted before any early exit so that each command is matched by exactly one
        // finishCommand call. For example, overlapping commands with start ids 3 and 4 raise the
        // count to 2, and only the second completion, which brings it to 0, calls stopSelf(4).
        pendingCommands++;
        lastStartId = startId;
        showToast = intent.getBooleanExtra(EXTRA_NEED_TOAST, true);
        if (TextUtils.isEmpty(path) || (TextUtils.isEmpty(url) && res == -1)) {
            // Stopping only once no command is left lets the service keep running while other
            // commands are still pending.
            finishCommand();
        } else {
            if (res != -1) {
                // Decoding runs on the main thread; if it yields null, saveBitmap writes nothing
                // but the command is still finished.
                saveBitmapAndStop(BitmapFactory.decodeResource(getResources(), res), path);
            } else {
                // On completion the bitmap is handed to the worker thread; failure and cancel
                // finish the command directly.
                ImageLoader.getInstance().loadImage(url, displayOptions,
                        new ImageLoadingListener() {
                            @Override
                            public void onLoadingStarted(String s, View view) {
                                showSaveStartedToast();
                            }

                            @Override
                            public void onLoadingFailed(String s, View view, FailReason failReason) {
                                // Every failure or cancel path must still call finishCommand(),
                                // or the service stays alive.
                                showSaveFailedToast();
                                finishCommand();
                            }

                            @Override
                            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                                saveBitmapAndStop(bitmap, path);
                            }

                            @Override
                            public void onLoadingCancelled(String s, View view) {
                                showSaveFailedToast();
                                finishCommand();
                            }
                        });
            }
        }
        // Not sticky: after the process is killed, the service is not restarted with a null
        // intent, which matters because the first lines read extras from intent without a null
        // check.
        return START_NOT_STICKY;
    }

    private void showSaveStartedToast() {
        if (showToast) {
            ToastUtils.getInstance().showWithIcon(this, getString(R.string.toast_save_image_started), Toast.LENGTH_SHORT);
        }
    }

    private void showSaveFailedToast() {
        if (showToast) {
            ToastUtils.getInstance().show(this, getString(R.string.toast_save_image_failed));
        }
    }

    /**
     * Writes the bitmap as PNG (PNG is lossless, so the quality value has no effect) to path. A
     * null bitmap or an empty path makes it return with no file and no toast. On IOException it
     * shows the failure toast and skips both the scan broadcast and the success toast.
     */
    private void saveBitmap(Bitmap bitmap, String path) {
        if (bitmap != null && !TextUtils.isEmpty(path)) {
            File file = new File(path);
            try {
                FileOutputStream fos = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.close();
            } catch (IOException e) {
                Log.e(TAG, "fail: " + e);
                showSaveFailedToast();
                return;
            }
            // Asks the media scanner to index the new file so that gallery apps can see it.
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file));
            sendBroadcast(intent);
            if (showToast) {
                ToastUtils.getInstance().showWithIcon(this, getString(R.string.toast_save_image_success, new Object[]{path}), Toast.LENGTH_SHORT);
            }
        }
    }

    private void saveBitmapAndStop(final Bitmap bitmap, final String path) {
        // Saving and finishing run together on the worker thread, so the stop happens only after
        // the write ends.
        handler.post(new Runnable() {
            @Override
            public void run() {
                saveBitmap(bitmap, path);
                finishCommand();
            }
        });
    }

    /**
     * Posts to the main looper so that the counter only changes on the main thread, whether the
     * caller is a loader callback or the worker. stopSelf with the last start id stops the service
     * only if no newer start has arrived since.
     */
    private void finishCommand() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (--pendingCommands == 0) {
                    stopSelf(lastStartId);
                }
            }
        });
    }

}
