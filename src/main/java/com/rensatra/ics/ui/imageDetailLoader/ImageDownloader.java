/*
 * Starts image saves in ImageDownloadService. downloadImage picks a fresh, uniquely named file in
 * a folder named after the app under the public Pictures directory, and passes that path to the
 * service along with the URL and toasts enabled. The instance is a lazily created singleton that
 * keeps only the application context.
 */
package com.rensatra.ics.ui.imageDetailLoader;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import com.rensatra.ics.ic.R;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ImageDownloader {

    private static ImageDownloader instance;

    private Context context;

    private ImageDownloader(Context context) {
        // Keeps the application context so that the singleton does not hold on to an activity.
        this.context = context.getApplicationContext();
    }

    public static synchronized ImageDownloader getInstance(Context context) {
        if (instance == null) {
            instance = new ImageDownloader(context);
        }
        return instance;
    }

    /**
     * Returns null if the file cannot be created, for example when the folder is missing because
     * mkdirs failed. createTempFile inserts random digits between the prefix
     * appName_yyyyMMdd_HHmmss_ and the extension, so two calls in the same second still get
     * distinct files. A null extension becomes .tmp.
     */
    public static File createImageFile(Context context, String extension) {
        // App name
        String appName = context.getString(R.string.app_name);

        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss_").format(new Date());
        String imageFileName = appName + "_" + timeStamp;
        File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File appDir = new File(storageDir, appName);
        appDir.mkdirs();
        File image = null;
        try {
            image = File.createTempFile(
                    imageFileName,  /* prefix */
                    extension,      /* suffix */
                    appDir          /* directory */
            );
        } catch (IOException e) {
        }
        return image;
    }

    public static String getImageFilePath(Context context, String extension) {
        File image = createImageFile(context, extension);
        return image == null ? null : image.getAbsolutePath();
    }

    public void downloadImage(String url, String extension) {
        Intent intent = new Intent(context, ImageDownloadService.class);
        intent.putExtra(ImageDownloadService.EXTRA_IMAGE_URL, url);
        intent.putExtra(ImageDownloadService.EXTRA_NEED_TOAST, true);
        // A null path here makes the service finish the command without saving anything.
        intent.putExtra(ImageDownloadService.EXTRA_FILE_PATH, getImageFilePath(context, extension));
        context.startService(intent);
    }

}
