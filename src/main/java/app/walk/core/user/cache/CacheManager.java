/*
 * Sums the sizes of the app's internal and external cache directories recursively and deletes
 * their contents, leaving the two directories themselves in place.
 */
package app.walk.core.user.cache;

import android.content.Context;

import java.io.File;
import java.text.DecimalFormat;

/**
 * Size and clearing of the app's internal and external cache directories.
 */
public class CacheManager {

    /**
     * Total size in megabytes, e.g. "1.25M"; an empty cache gives "0M".
     */
    public static String getCacheSize(Context context) {
        // A null external cache directory, as when external storage is unavailable, counts as 0
        // bytes.
        long size = getSize(context.getCacheDir()) + getSize(context.getExternalCacheDir());
        // The pattern keeps at most two decimals and drops trailing zeros, so 1,572,864 bytes (1.5
        // MB) gives 1.5M.
        return new DecimalFormat("0.##").format(size / (1024f * 1024f)) + "M";
    }

    public static void clearCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private static long getSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles returns null on an I/O error, which then counts as 0.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getSize(child);
            }
        }
        return size;
    }

    private static void deleteContents(File dir) {
        if (dir == null) {
            return;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // Children are emptied before their own delete, because File.delete does not remove a
            // non-empty directory.
            if (child.isDirectory()) {
                deleteContents(child);
            }
            child.delete();
        }
    }
}
