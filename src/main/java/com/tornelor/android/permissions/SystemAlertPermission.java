/*
 * Checks and requests the draw-over-other-apps permission, which is granted on a system settings
 * screen rather than in a runtime dialog. Below API 23 it always counts as granted. Otherwise
 * request opens that settings page through a one-off ActivityResultLauncher and reports
 * canDrawOverlays when the user comes back.
 */
package com.tornelor.android.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

/**
 * 悬浮窗权限：跳转系统设置页开启，返回后回调结果
 */
public class SystemAlertPermission {

    public interface Callback {
        void onResult(boolean granted);
    }

    public static boolean hasPermission(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Settings.canDrawOverlays(context);
        }
        return true;
    }

    public static void request(final Activity activity, final Callback callback) {
        if (hasPermission(activity)) {
            callback.onResult(true);
            return;
        }
        // The one-element array lets the anonymous callback reach the launcher it was registered
        // with, so it can unregister itself after the result.
        final ActivityResultLauncher<Intent>[] launcher = new ActivityResultLauncher[1];
        // Registering on the registry directly, rather than through registerForActivityResult,
        // allows this after onCreate. The activity must be a ComponentActivity or this cast
        // throws, and the timestamp keeps the key distinct per request.
        launcher[0] = ((ComponentActivity) activity).getActivityResultRegistry().register(
                "SystemAlertPermission-" + System.currentTimeMillis(),
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        launcher[0].unregister();
                        callback.onResult(hasPermission(activity));
                    }
                });
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + activity.getPackageName()));
        launcher[0].launch(intent);
    }
}
