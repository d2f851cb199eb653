/*
 * Helpers for runtime permissions: they split request results into granted and denied callbacks,
 * spot permanent denials, and show dialogs that either re-request the permissions or open the
 * app's system settings page.
 */
package com.zalmebex.wolo.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import com.zalmebex.wolo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限的结果分发与提示框。
 */
public class PermissionUtils {

    public interface PermissionCallback {
        /**
         * Receives only the granted permissions of one request.
         */
        void onPermissionsGranted(int requestCode, List<String> perms, boolean allGranted);

        /**
         * Receives only the denied permissions of one request.
         */
        void onPermissionsDenied(int requestCode, List<String> perms);
    }

    /**
     * 把结果分成已授权和被拒绝两组，分别回调（allGranted表示没有被拒绝的）。
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, PermissionCallback callback) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        // The two arrays are parallel, so index i pairs a permission with its result.
        for (int i = 0; i < permissions.length; i++) {
            (grantResults[i] == PackageManager.PERMISSION_GRANTED ? granted : denied).add(permissions[i]);
        }
        if (!granted.isEmpty()) {
            // The granted callback runs before the denied one, and both may run for the same
            // request; an empty result, as after a cancelled request, triggers neither.
            callback.onPermissionsGranted(requestCode, granted, denied.isEmpty());
        }
        if (!denied.isEmpty()) {
            callback.onPermissionsDenied(requestCode, denied);
        }
    }

    /**
     * 被拒绝且系统不再显示说明（选了"不再询问"）的权限即永久拒绝。
     */
    public static boolean somePermissionPermanentlyDenied(Activity activity, List<String> perms) {
        for (String perm : perms) {
            // One such permission is enough to return true; the check only means something after a
            // denial, because the platform also returns false before any request.
            if (!activity.shouldShowRequestPermissionRationale(perm)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 提示去系统设置里打开权限。
     */
    public static void showSettingsDialog(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setMessage(R.string.permission_open_settings)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens this package's details page, where the user can switch permissions
                        // on by hand.
                        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.getPackageName(), null)));
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /**
     * 说明原因，确定后再次申请权限。
     */
    public static void showRationaleDialog(final int requestCode, final Activity activity, final String[] perms, String message) {
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The outcome arrives in the activity's onRequestPermissionsResult with
                        // the same requestCode; Cancel just closes the dialog.
                        activity.requestPermissions(perms, requestCode);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
