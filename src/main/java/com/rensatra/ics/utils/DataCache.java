package com.rensatra.ics.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Locale;

/**
 * A small file cache for server replies: put(key, value, seconds) keeps the value for that many
 * seconds, get(key) returns it while it is fresh, else null. Each entry is a file in the app's
 * cache directory ("data_cache"), holding the expiry time on its first line.
 * <p>
 * The static clearCache/getCacheSize act on the app's whole cache directory (settings screen).
 */
public class DataCache {

    private static final String DIR = "data_cache";
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private static DataCache instance;

    private final File dir;

    private DataCache(Context context) {
        dir = new File(context.getApplicationContext().getCacheDir(), DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    public static synchronized DataCache getInstance(Context context) {
        // clearCache deletes data_cache itself, so the instance is rebuilt to make the directory
        // again.
        if (instance == null || !instance.dir.exists()) {
            instance = new DataCache(context);
        }
        return instance;
    }

    private File file(String key) {
        // Entries are named by key.hashCode() and the key is not stored, so keys with equal hash
        // codes share one file.
        return new File(dir, String.valueOf(key.hashCode()));
    }

    /**
     * Keeps the value for saveTime seconds.
     */
    public void put(String key, String value, int saveTime) {
        if (key == null || value == null) {
            return;
        }
        // The multiplication is done in long: 30 days is 2,592,000 s, which is 2,592,000,000 ms
        // and past the int range. A zero or negative saveTime gives an entry that is already
        // stale.
        long expiry = System.currentTimeMillis() + saveTime * 1000L;
        FileOutputStream out = null;
        try {
            // Opening truncates the file, so a put always replaces the previous entry.
            out = new FileOutputStream(file(key));
            // The layout is the expiry in milliseconds as text, '\n', then the value. The value
            // may hold newlines because get splits only at the first one.
            out.write((expiry + "\n" + value).getBytes(UTF_8));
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
    }

    /**
     * The cached value, or null when there is none or it has expired (an expired entry is
     * removed).
     */
    public String get(String key) {
        if (key == null) {
            return null;
        }
        File f = file(key);
        if (!f.exists()) {
            return null;
        }
        FileInputStream in = null;
        try {
            in = new FileInputStream(f);
            byte[] data = new byte[(int) f.length()];
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                // Stops early if the file shrank after its length was read.
                if (n < 0) break;
                read += n;
            }
            String content = new String(data, 0, read, UTF_8);
            int newline = content.indexOf('\n');
            // A file without a newline returns null but is left in place.
            if (newline < 0) {
                return null;
            }
            long expiry = Long.parseLong(content.substring(0, newline));
            // An entry is still fresh at exactly its expiry time.
            if (System.currentTimeMillis() > expiry) {
                f.delete();
                return null;
            }
            return content.substring(newline + 1);
        } catch (IOException | NumberFormatException e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    // ---- the app's cache directory ----

    /** Deletes everything in the app's cache directory. */
    public static void clearCache(Context context) {
        deleteContents(context.getCacheDir());
        File external = context.getExternalCacheDir();
        if (external != null) {
            deleteContents(external);
        }
    }

    /** The size of the app's cache directory, e.g. "1.25MB". */
    public static String getCacheSize(Context context) {
        long size = sizeOf(context.getCacheDir());
        File external = context.getExternalCacheDir();
        if (external != null) {
            size += sizeOf(external);
        }
        return formatSize(size);
    }

    private static void deleteContents(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) return;
        for (File f : files) {
            if (f.isDirectory()) {
                deleteContents(f);
            }
            // A directory is emptied first because File.delete fails on a non-empty one. Failures
            // are ignored.
            f.delete();
        }
    }

    private static long sizeOf(File file) {
        if (file == null || !file.exists()) return 0;
        if (file.isFile()) return file.length();
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) size += sizeOf(f);
        }
        return size;
    }

    private static String formatSize(long bytes) {
        // Sizes use base 1024, e.g. 1,310,720 bytes is 1280 KB, shown as "1.25MB". Locale.US keeps
        // the decimal point a dot.
        if (bytes < 1024) return bytes + "B";
        double kb = bytes / 1024.0;
        if (kb < 1024) return String.format(Locale.US, "%.2fKB", kb);
        double mb = kb / 1024.0;
        if (mb < 1024) return String.format(Locale.US, "%.2fMB", mb);
        return String.format(Locale.US, "%.2fGB", mb / 1024.0);
    }
}
