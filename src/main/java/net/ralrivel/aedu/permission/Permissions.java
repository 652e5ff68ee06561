/*
 * Checks whether every requested permission is already granted and, if so, reports success to the
 * callback at once on the calling thread. Otherwise it stores the callback in a static map under a
 * fresh id and starts PermissionActivity with that id and the permission array. The activity finds
 * the callback by that id, reports grants and denials, and removes the entry when it stops.
 */
package net.ralrivel.aedu.permission;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * 权限工具类
 */

public class Permissions {
    static final String EXTRA_CALLBACK_ID = "EXTRA_CALLBACK_ID";
    static final String EXTRA_CALLBACK_PERMISSIONS = "EXTRA_CALLBACK_PERMISSIONS";

    /**
     * Shared with PermissionActivity; an entry stays until that activity stops without a
     * configuration change.
     */
    static final Map<String, Callback> callbackMap = new HashMap<>();

    public static void request(Context context, Callback callback, String... permissions) {
        if (hasAllPermissions(context, permissions)) {
            callback.onRequestPermissionsResult(Arrays.asList(permissions), new ArrayList<String>());
            callback.onPermissionsGranted();
        } else {
            String callbackId = genId(callback);
            callbackMap.put(callbackId, callback);
            Intent intent = new Intent(context, PermissionActivity.class);
            intent.putExtra(EXTRA_CALLBACK_ID, callbackId);
            intent.putExtra(EXTRA_CALLBACK_PERMISSIONS, permissions);
            // Lets context be an application or service context, which cannot start an activity
            // without a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * An empty permission list counts as all granted, so the callback succeeds without any screen.
     */
    private static boolean hasAllPermissions(Context context, String[] permissions) {
        for (String permission :
                permissions) {
            if (ActivityCompat.checkSelfPermission(context,
                    permission)
                    != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private static String genId(Callback callback) {
        StringBuilder sb = new StringBuilder();
        sb.append(UUID.randomUUID().toString())
                .append("-")
                .append(System.currentTimeMillis())
                .append("-")
                .append(callback.hashCode());
        return sb.toString();
    }
}
