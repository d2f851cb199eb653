/*
 * Static helpers that reach resources, toasts, navigation, network state and version info through
 * the MutiApplication singleton, so no caller has to pass a Context for resources. Navigation goes
 * through BaseActivity.getCurrent(), which ties launches and results to whichever activity is in
 * front.
 */
package com.zalmebex.wolo.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.zalmebex.wolo.activity.BaseActivity;
import com.zalmebex.wolo.activity.MutiApplication;

/**
 * 应用工具：资源读取、提示、启动页面、网络状态和版本信息。资源都从Application读取。
 */
public class AppUtils {

    public static String getString(int resId) {
        return MutiApplication.getInstance().getString(resId);
    }

    public static int getColor(int colorRes) {
        // Resolves against the application's configuration, not any single activity's.
        return MutiApplication.getInstance().getResources().getColor(colorRes);
    }

    public static int getDimensionPixelSize(int dimenRes) {
        return MutiApplication.getInstance().getResources().getDimensionPixelSize(dimenRes);
    }

    public static int dp2px(int dp) {
        float density = MutiApplication.getInstance().getResources().getDisplayMetrics().density;
        // The added 0.5 rounds to the nearest pixel; e.g. 10 dp at density 2.75 gives 27.5 + 0.5 =
        // 28.0 and then 28 px.
        return (int) (dp * density + 0.5f);
    }

    public static Bitmap getBitmap(int drawableRes) {
        return BitmapFactory.decodeResource(MutiApplication.getInstance().getResources(), drawableRes);
    }

    public static Drawable getDrawable(int drawableRes) {
        return MutiApplication.getInstance().getResources().getDrawable(drawableRes);
    }

    public static String getPackageName2() {
        return MutiApplication.getInstance().getPackageName();
    }

    public static String getVersionName(Context context) {
        try {
            // Version flags 0 fetch only the basic package info needed for versionName.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package should always be found, but a miss yields "" instead of an
            // exception.
            return "";
        }
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null means there is no default network at all, which is reported the same as a network
        // that is not connected.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * 从当前可见的Activity启动；没有可见Activity时从Application以新任务启动。
     */
    public static void startActivitySafely(Intent intent) {
        Context context = BaseActivity.getCurrent();
        // The application context is not an activity, so the platform requires
        // FLAG_ACTIVITY_NEW_TASK before it can start an activity from it.
        if (context == null) {
            context = MutiApplication.getInstance();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // When no app can handle the intent, the error is only logged and the caller gets no
            // signal.
            Logger.error("AppUtils," + e.getMessage());
        }
    }

    /**
     * 结果回到当前可见的Activity（即调用者）的onActivityResult。
     */
    public static void startActivityForResult(Intent intent, int requestCode) {
        // Precondition: a BaseActivity must be current, because the call goes straight to it with
        // no fallback.
        BaseActivity.getCurrent().startActivityForResult(intent, requestCode);
    }
}
