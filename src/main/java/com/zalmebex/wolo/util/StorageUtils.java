/*
 * Resolves directory paths for app files: the external Android/data root for this package when
 * media is mounted, otherwise the internal cache directory. It creates the requested subdirectory
 * when needed and returns paths that end in a separator.
 */
package com.zalmebex.wolo.util;

import android.os.Environment;

import java.io.File;

public class StorageUtils {


    /**
     * Built once, when the class loads, from AppUtils.getPackageName2(); it is relative to the
     * external storage root.
     */
    public static final String EXTERNAL_APP_PATH = "Android/data/"
            + AppUtils.getPackageName2();

    /**
     * 获得内存的缓存路径
     *
     * @return 内存的缓存路径
     */
    public static String getInternalCacheDir() {
        File file = com.zalmebex.wolo.activity.MutiApplication.getInstance().getCacheDir();
        // Returns null if the cache directory is unavailable; otherwise the trailing "/" lets
        // callers append file names directly.
        if (file == null) {
            return null;
        }
        return file.getAbsolutePath() + "/";
    }

    /**
     * 获得指定后缀目录地址，根据返回的String判空来判断是否存在
     */
    public static String getStorageDir(String path) {
        StringBuilder sb = new StringBuilder();

        String rootPath;
        // The root is chosen on each call from the current mount state.
        if (isExternalStorageMounted()) {
            rootPath = getExternalAppRoot();
        } else {
            rootPath = getInternalCacheDir();
        }
        sb.append(rootPath);
        sb.append(path);
        sb.append(File.separator);
        path = sb.toString();
        // A null result means the directory could not be created, so callers must check for null.
        if (ensureDirExists(path)) {
            return path;
        }
        return null;
    }

    /**
     * 是否存在存储器(外部存储sdcard)
     *
     * @return 外部存储是否可用
     */
    public static boolean isExternalStorageMounted() {
        String status = Environment.getExternalStorageState();
        return Environment.MEDIA_MOUNTED.equals(status);
    }

    /**
     * 看这个文件夹目录是否存在，如果不存在则建立
     */
    public static boolean ensureDirExists(String strPath) {
        boolean isSuccess = false;
        File file = new File(strPath);
        if (file.exists() && file.isDirectory()) {
            isSuccess = true;
        } else {
            // mkdirs also creates missing parent folders; it returns false when a regular file
            // already sits at the path.
            isSuccess = file.mkdirs();
        }
        return isSuccess;
    }

    /**
     * 获取外部sdcard容器目录
     *
     * @return 外部存储中的应用目录
     */
    public static String getExternalAppRoot() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + EXTERNAL_APP_PATH + File.separator;
    }
}
