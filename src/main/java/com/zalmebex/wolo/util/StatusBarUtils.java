/*
 * Sets the status bar color and icon contrast through window flags. The setters replace the decor
 * view's whole system UI flag set instead of adding to it, so the last call decides the layout
 * mode.
 */
package com.zalmebex.wolo.util;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;

/**
 * 状态栏颜色与图标深浅（API 23及以上）。
 */
public class StatusBarUtils {

    /**
     * These let the layout extend under the status bar while keeping insets stable across bar
     * visibility changes.
     */
    private static final int TRANSLUCENT_FLAGS = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;

    /**
     * 内容延伸到状态栏下，状态栏透明。
     */
    public static void setTranslucentStatusBar(Activity activity) {
        Window window = activity.getWindow();
        // Overwrites any previously set system UI flags, including light-status-bar.
        window.getDecorView().setSystemUiVisibility(TRANSLUCENT_FLAGS);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * colorRes是颜色资源id
     */
    public static void setStatusBarColor(Activity activity, int colorRes) {
        // Resolves the resource id against the activity's theme-free resources, so the color must
        // not be a theme attribute.
        activity.getWindow().setStatusBarColor(activity.getResources().getColor(colorRes));
    }

    /**
     * darkIcons为true时状态栏图标为深色；translucent保持内容延伸到状态栏下。
     */
    public static void setStatusBarDarkMode(Activity activity, boolean darkIcons, boolean translucent) {
        int flags = translucent ? TRANSLUCENT_FLAGS : 0;
        if (darkIcons) {
            // Light-status-bar gives dark icons on a light background.
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        // With translucent false the layout flags are dropped as well, so content moves back below
        // the status bar.
        activity.getWindow().getDecorView().setSystemUiVisibility(flags);
    }
}
