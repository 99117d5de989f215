/*
 * Measures and empties the app's internal and external cache directories. getTotalCacheSize adds
 * up both trees with getFolderSize and formats the byte count with getFormatSize. clearAllCache
 * walks the same two roots with deleteDir. A null root, which getExternalCacheDir returns when
 * external storage is unavailable, counts as zero bytes and is skipped.
 */
package com.lanviria.fubao.utils;

import android.content.Context;

import java.io.File;
import java.math.BigDecimal;

/**
 * 缓存大小与清除缓存（内部缓存和外部缓存目录）。
 */
public class ClearCacheUtils {

    public static String getTotalCacheSize(Context context) throws Exception {
        long cacheSize = getFolderSize(context.getCacheDir());
        cacheSize += getFolderSize(context.getExternalCacheDir());
        return getFormatSize(cacheSize);
    }

    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        deleteDir(context.getExternalCacheDir());
    }

    private static boolean deleteDir(File dir) {
        if (dir == null) {
            return false;
        }
        if (dir.isDirectory()) {
            String[] children = dir.list();
            if (children != null) {
                for (String child : children) {
                    // Stops at the first entry that cannot be deleted: the remaining siblings are
                    // left in place, and the false is passed up to the root.
                    if (!deleteDir(new File(dir, child))) {
                        return false;
                    }
                }
            }
            // 只清空缓存目录里的内容，目录本身保留
            return true;
        }
        return dir.delete();
    }

    private static long getFolderSize(File file) {
        long size = 0;
        if (file == null) {
            return 0;
        }
        File[] files = file.listFiles();
        if (files == null) {
            // listFiles returns null for a plain file or an unreadable directory, so a file passed
            // as the root counts its own length.
            return file.isFile() ? file.length() : 0;
        }
        for (File f : files) {
            size += f.isDirectory() ? getFolderSize(f) : f.length();
        }
        return size;
    }

    /**
     * 格式化大小：B、KB、MB、GB
     */
    private static String getFormatSize(double size) {
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            // Below 1024 bytes the raw count is shown, so 512 gives "512B". 1536 bytes is 1.5 in
            // kilobytes, which prints as "1.50KB" after scaling to two places with half-up
            // rounding.
            return size == 0 ? "0K" : (long) size + "B";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            return new BigDecimal(Double.toString(kiloByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            return new BigDecimal(Double.toString(megaByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }
        return new BigDecimal(Double.toString(gigaByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
    }
}
