package com.rensatra.ics.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * File helpers: storage state, saving a photo, file URIs, and emptying cache folders.
 */
public class FileUtils2 {

    private FileUtils2() {
    }

    /** True when the shared (external) storage is mounted writable. */
    public static boolean isSdCardWritable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * Saves the bitmap as a JPEG in the app's picture folder (or cache folder when there is
     * none) and returns the file.
     */
    public static File saveBitmap(Context context, Bitmap bitmap) {
        // This is null when shared storage is unavailable.
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = context.getCacheDir();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Names are in milliseconds, so two saves in the same millisecond write one file.
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
        // The file is returned even when writing failed, so it may be missing or partial.
        return file;
    }

    /** A file:// URI of the file (for the cropper, which reads it in this app). */
    public static Uri getUriForFile(Context context, File file) {
        return Uri.fromFile(file);
    }

    /** Deletes everything inside the folder at path; the folder itself stays. */
    public static void clearDirectory(Context context, String path) {
        if (path == null) return;
        File dir = new File(path);
        // listFiles is null when path is not a directory or cannot be read; then nothing is
        // deleted.
        File[] files = dir.listFiles();
        if (files == null) return;
        for (File f : files) {
            deleteRecursively(f);
        }
    }

    /** Deletes the folder at path with everything in it. */
    public static void deleteDirectory(Context context, String path) {
        if (path == null) return;
        deleteRecursively(new File(path));
    }

    private static void deleteRecursively(File file) {
        // Children go first because File.delete fails on a non-empty directory. For a plain file,
        // listFiles is null.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        // Failures are ignored.
        file.delete();
    }
}
