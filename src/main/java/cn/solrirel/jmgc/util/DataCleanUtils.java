package cn.solrirel.jmgc.util;

import android.content.Context;

import java.io.File;

/**
 * Clears the app's caches.
 */
public class DataCleanUtils {

    /**
     * Deletes everything inside the internal and the external cache folders; the folders stay.
     */
    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private static void deleteContents(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            deleteContents(file);
            file.delete();
        }
    }
}
