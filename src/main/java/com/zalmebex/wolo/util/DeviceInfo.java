/*
 * Reads identifiers and display facts about the phone itself from Build, Settings.Secure and the
 * application's display metrics.
 */
package com.zalmebex.wolo.util;

import android.os.Build;
import android.provider.Settings;

import com.zalmebex.wolo.activity.MutiApplication;

/**
 * 手机本身的信息（与蓝牙设备无关）。
 */
public class DeviceInfo {

    public static String getDeviceId() {
        // ANDROID_ID from Settings.Secure.
        return Settings.Secure.getString(MutiApplication.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * 厂商、型号和系统版本，如"Google Pixel 7 Android 14"。
     */
    public static String getDeviceInfo() {
        return Build.MANUFACTURER + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE;
    }

    public static int getScreenWidth() {
        // The width in pixels of the current orientation, so the value changes when the screen
        // rotates.
        return MutiApplication.getInstance().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }
}
