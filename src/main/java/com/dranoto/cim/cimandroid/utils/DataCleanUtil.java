/*
 * Measures and empties the app's internal and external cache folders. Both public methods walk the
 * folder trees recursively and treat a missing folder, or one that can't be listed, as empty.
 */
package com.dranoto.cim.cimandroid.utils;

import android.content.Context;

import java.io.File;

/**
 * 缓存大小与清理
 */
public class DataCleanUtil {

    /**
     * The size of the internal and external cache folders, e.g. "1.25MB".
     */
    public static String getTotalCacheSize(Context context) {
        // getExternalCacheDir can be null, for example when external storage is unavailable;
        // getFolderSize counts that as 0.
        long size = getFolderSize(context.getCacheDir()) + getFolderSize(context.getExternalCacheDir());
        if (size < 1024) {
            // For example, 800 bytes gives "800B".
            return size + "B";
        } else if (size < 1024 * 1024) {
            // For example, 1536 bytes gives "1.50KB".
            return String.format("%.2fKB", size / 1024.0);
        }
        // For example, 3145728 bytes gives "3.00MB".
        return String.format("%.2fMB", size / 1024.0 / 1024.0);
    }

    /**
     * Deletes everything inside both cache folders; the folders stay.
     */
    public static void clearAllCache(Context context) {
        deleteContent(context.getCacheDir());
        deleteContent(context.getExternalCacheDir());
    }

    private static long getFolderSize(File dir) {
        long size = 0;
        // listFiles gives null for a plain file or when listing fails, so both count as 0 here.
        File[] files = dir != null ? dir.listFiles() : null;
        if (files != null) {
            for (File file : files) {
                size += file.isDirectory() ? getFolderSize(file) : file.length();
            }
        }
        return size;
    }

    private static void deleteContent(File dir) {
        File[] files = dir != null ? dir.listFiles() : null;
        if (files != null) {
            for (File file : files) {
                // Called on a plain file too, where listFiles is null and nothing happens.
                deleteContent(file);
                // The contents go first because File.delete removes a folder only when it is
                // empty.
                file.delete();
            }
        }
    }
}
