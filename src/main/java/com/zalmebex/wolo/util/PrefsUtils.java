/*
 * Typed get and put wrappers over one private SharedPreferences file. Each call fetches the file
 * from the context, and writes use apply, which updates memory at once and writes to disk in the
 * background.
 */
package com.zalmebex.wolo.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 所有本地配置存在同一个SharedPreferences文件里。没有的字符串读出为""。
 */
public class PrefsUtils {

    /**
     * Every key of the app lives in this one file, so renaming it would leave all stored values
     * behind.
     */
    private static final String FILE_NAME = "wolo_prefs";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key) {
        // Reading a key that was stored as another type throws ClassCastException, and this holds
        // for every getter here.
        return prefs(context).getString(key, "");
    }

    public static int getInt(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }

    public static long getLong(Context context, String key, long defValue) {
        return prefs(context).getLong(key, defValue);
    }

    public static float getFloat(Context context, String key, float defValue) {
        return prefs(context).getFloat(key, defValue);
    }

    public static boolean getBoolean2(Context context, String key) {
        // A missing key reads as false.
        return prefs(context).getBoolean(key, false);
    }

    public static void putString(Context context, String key, String value) {
        // apply makes the value visible to the next read at once, but the disk write may still be
        // pending if the process dies.
        prefs(context).edit().putString(key, value).apply();
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static void putLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }

    public static void putFloat(Context context, String key, float value) {
        prefs(context).edit().putFloat(key, value).apply();
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }
}
