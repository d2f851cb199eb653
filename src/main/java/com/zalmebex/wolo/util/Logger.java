/*
 * Sends error and debug lines to logcat under one shared app tag.
 */
package com.zalmebex.wolo.util;

import android.util.Log;

/**
 * 日志输出，消息里已带调用方的tag（"tag,内容"）。
 */
public class Logger {

    private static final String TAG = "wolo";

    public static void error(String msg) {
        Log.e(TAG, msg);
    }

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }
}
