/*
 * Measures and empties the app's internal and external cache directories. Both helpers recurse
 * into subfolders and return quietly for a null directory, which getExternalCacheDir can return.
 */
package com.dt.weibuchuxing.dtsdk.utils;

import android.content.Context;

import java.io.File;

/**
 * 缓存大小与清理（内部缓存目录 + 外部缓存目录）
 */
public class DataCleanManager {

    /**
     * 缓存大小，如 "1.25MB"
     */
    public static String getTotalCacheSize(Context context) {
        long size = getFolderSize(context.getCacheDir());
        size += getFolderSize(context.getExternalCacheDir());
        // Bytes are divided by 1024 twice, so 1310720 bytes gives "1.25MB".
        return String.format("%.2fMB", size / 1024.0 / 1024.0);
    }

    /**
     * 清空缓存目录
     */
    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        deleteDir(context.getExternalCacheDir());
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                size += getFolderSize(f);
            }
        }
        return size;
    }

    // 删除目录里的内容，目录本身保留
    private static void deleteDir(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                // Each child is emptied first because File.delete fails on a non-empty directory.
                // A failed delete is ignored.
                deleteDir(f);
                f.delete();
            }
        }
    }
}
