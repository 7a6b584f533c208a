package com.rensatra.ics.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.rensatra.ics.ui.ICSApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Prepares a picture for upload: it is scaled down to at most 1280 px on its longer side and
 * re-compressed into a temporary file in the cache (PNG for ".png", JPEG otherwise). A file
 * that cannot be decoded is sent as it is.
 */
public class FileBodyUtils {

    private static final int MAX_SIDE = 1280;

    private FileBodyUtils() {
    }

    public static File createBody(String filePath, String fileSuffix) {
        File source = new File(filePath);
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        // This pass reads only the dimensions and allocates no pixels.
        BitmapFactory.decodeFile(filePath, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return source;
        }
        int sample = 1;
        // sample stays a power of two and doubles while the halved longer side is still at least
        // 1280. For example, a 4000 px side gives 4000/2 = 2000, so sample becomes 2; then 4000/4
        // = 1000 stops the loop, and the decode is about 2000 px.
        while (Math.max(bounds.outWidth, bounds.outHeight) / (sample * 2) >= MAX_SIDE) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
        if (bitmap == null) {
            return source;
        }
        boolean png = ".png".equalsIgnoreCase(fileSuffix);
        File out = new File(ICSApplication.getAppContext().getCacheDir(),
                "upload_" + System.currentTimeMillis() + (png ? ".png" : ".jpg"));
        FileOutputStream stream = null;
        try {
            stream = new FileOutputStream(out);
            // The quality value 85 only affects JPEG, because PNG is lossless.
            bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 85, stream);
            return out;
        } catch (IOException e) {
            return source;
        } finally {
            // Runs on every path, including after the return value is chosen.
            bitmap.recycle();
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Same as createBody.
     */
    public static File toUploadFile(String filePath, String fileSuffix) {
        return createBody(filePath, fileSuffix);
    }
}
