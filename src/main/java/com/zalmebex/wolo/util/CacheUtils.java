/*
 * Measures and empties the app's internal and external cache directories with recursive walks over
 * the file tree.
 */
package com.zalmebex.wolo.util;

import android.content.Context;
import android.text.format.Formatter;

import java.io.File;

/**
 * 缓存目录（内部和外部）的大小与清理。
 */
public class CacheUtils {

    public static String getTotalCacheSize(Context context) {
        // A null external cache directory (no external storage) counts as zero bytes.
        return Formatter.formatFileSize(context, size(context.getCacheDir()) + size(context.getExternalCacheDir()));
    }

    public static void clearCache(Context context) {
        delete(context.getCacheDir());
        delete(context.getExternalCacheDir());
    }

    private static long size(File file) {
        if (file == null) {
            return 0;
        }
        // Directories add nothing themselves; only the lengths of regular files are summed.
        long total = file.isFile() ? file.length() : 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                total += size(child);
            }
        }
        return total;
    }

    /**
     * 删除目录下的内容，目录本身保留。
     */
    private static void delete(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children != null) {
            for (File child : children) {
                // Children are emptied first because File.delete fails on a directory that still
                // has entries.
                delete(child);
                child.delete();
            }
        }
    }
}
