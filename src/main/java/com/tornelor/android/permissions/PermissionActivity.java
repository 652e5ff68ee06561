/*
 * Runs one permission request for the caller and returns the outcome through a
 * Permissions.Callback. The intent supplies Options, the permission list and a callback id.
 * onCreate splits the list into granted and rejected, and queues the missing ones in
 * requestingPermissions. requestPermissions then loops. It handles SYSTEM_ALERT_WINDOW first, then
 * MANAGE_EXTERNAL_STORAGE through a dialog, then the rest in one ActivityCompat batch. Each result
 * callback re-enters the loop until nothing is pending or nothing is rejected.
 * handlePermissionResult then reports the result according to tipMode.
 */
package com.tornelor.android.permissions;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Process;
import android.provider.Settings;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import java.util.Collections;
import java.util.List;

public class PermissionActivity extends TransparentActivity {


    /**
     * Request codes that let onActivityResult tell the settings screen apart from the
     * all-files-access screen.
     */
    private static final int REQUEST_PERMISSIONS = 28728;
    private static final int REQUEST_PERMISSIONS_SETTINGS = 29511;
    private static final int REQUEST_STORAGE_MANAGER = 30291;
    /**
     * Rebuilt from scratch by every check call, so they always reflect the latest permission
     * state.
     */
    private final List<String> granted = new UniqueArrayList<>();
    private final List<String> rejected = new UniqueArrayList<>();

    private final List<String> permissions = new UniqueArrayList<>();
    /**
     * Permissions still to be asked for. Filled once in onCreate and only shrunk afterwards, which
     * ends the request loop.
     */
    private final List<String> requestingPermissions = new UniqueArrayList<>();

    private Options options;

    private Permissions.Callback callback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing options fall back to a default Options instance.
        options = getIntent().getParcelableExtra("KEY_OPTIONS");
        if (options == null) {
            options = new Options();
        }
        String[] permissions = getIntent().getStringArrayExtra("KEY_PERMISSIONS");
        if (permissions != null) {
            Collections.addAll(this.permissions, permissions);
            // Below Android 11, on either the device or the target SDK, the all-files permission
            // cannot be requested.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R
                    || getApplicationInfo().targetSdkVersion < Build.VERSION_CODES.R) {
                // 如果当前系统版本或目标版本低于Android 11，那么这种类型的权限需要剔除
                this.permissions.remove(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
            }
        }
        // The only check call that fills requestingPermissions.
        check(requestingPermissions);
        // Removed from the shared map so it is handed to this activity once. An unknown id gives
        // null, and dispatchRequestFinish then skips the callback.
        callback = Permissions.callbackMap.remove(getIntent().getStringExtra("KEY_CALLBACK_ID"));

        requestPermissions();
    }

    /**
     * 开始请求权限
     */
    private void requestPermissions() {
        // Refreshes granted and rejected without adding to the request queue.
        check();
        // Example: requesting CAMERA when it is already granted leaves rejected empty, so the
        // activity finishes at once.
        if (requestingPermissions.size() == 0 || rejected.size() == 0) {
            handlePermissionResult();
        } else {
            // Special permissions are handled one per pass. Each is removed from the queue after
            // its attempt so the next pass moves on.
            if (requestingPermissions.contains(Manifest.permission.SYSTEM_ALERT_WINDOW)) {
                SystemAlertPermission.request(this, new SystemAlertPermission.Callback() {
                    @Override
                    public void onResult(boolean granted) {
                        // 去除已经请求过的权限
                        requestingPermissions.remove(Manifest.permission.SYSTEM_ALERT_WINDOW);
                        requestPermissions();
                    }
                });
            } else if (requestingPermissions.contains(Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
                new AlertDialog.Builder(this).setCancelable(false)
                        .setMessage("缺少" + Permissions.getPermissionName(Manifest.permission.MANAGE_EXTERNAL_STORAGE) + "权限")
                        .setPositiveButton("去开启", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                                Uri uri = Uri.parse("package:" + getApplication().getPackageName());
                                intent.setData(uri);
                                startActivityForResult(intent, REQUEST_STORAGE_MANAGER);
                            }
                        }).setNegativeButton("暂不开启", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // 去除已经请求过的权限
                        requestingPermissions.remove(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
                        requestPermissions();
                    }
                }).show();
            } else {
                // Asks for all remaining runtime permissions in one system request. The answer
                // arrives in onRequestPermissionsResult.
                ActivityCompat.requestPermissions(this, requestingPermissions.toArray(new String[0]), REQUEST_PERMISSIONS);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 重复请求权限会出错所以清理掉之前记录的请求条目
        requestingPermissions.clear();
        requestPermissions();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (REQUEST_PERMISSIONS_SETTINGS == requestCode) {
            // 重复请求权限会出错所以清理掉之前记录的请求条目
            requestingPermissions.clear();
            // Returning from app settings re-checks everything. Permissions still rejected in
            // Dialog mode show the dialog again, until they are granted or the user dismisses it.
            requestPermissions();
        } else if (REQUEST_STORAGE_MANAGER == requestCode) {
            // 去除已经请求过的权限
            requestingPermissions.remove(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
            requestPermissions();
        }

    }

    private void handlePermissionResult() {
        if (rejected.size() == 0) {// 全部授权的
            dispatchRequestFinish();
        } else {
            // None and Toast finish right away with the current lists. Dialog defers finishing to
            // the settings dialog's buttons.
            switch (options.tipMode) {
                case None:
                    dispatchRequestFinish();
                    break;
                case Toast:
                    // Lists the names of the rejected permissions, one per line, under the
                    // lacked-permissions text.
                    Toast.makeText(getApplicationContext(), getString(R.string.sp_permissions_lacked) + "\n" + Permissions.getPermissionNames(rejected, "\n"), Toast.LENGTH_SHORT).show();
                    dispatchRequestFinish();
                    break;
                case Dialog:
                    showRequestPermissionSettingDialog();
                    break;
            }
        }
    }

    /**
     * Maps the special permissions to the usual GRANTED/DENIED codes so check can treat every
     * permission alike.
     */
    private static int checkSelfPermission(Context context, String permission) {
        if (Manifest.permission.SYSTEM_ALERT_WINDOW.equals(permission)) {
            return SystemAlertPermission.hasPermission(context) ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        } else if (Manifest.permission.MANAGE_EXTERNAL_STORAGE.equals(permission)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.R) {
                return Environment.isExternalStorageManager() ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
            } else {
                // Below Android 11 the all-files permission counts as granted, so it never lands
                // in rejected.
                return PackageManager.PERMISSION_GRANTED;
            }
        } else {
            return ActivityCompat.checkSelfPermission(context, permission);
        }
    }

    /**
     * check granted and denied permissions
     */
    private void check() {
        check(null);
    }

    /**
     * check granted and denied permissions
     */
    private void check(List<String> requestingPermissions) {
        granted.clear();
        rejected.clear();
        // An empty permission list leaves both result lists empty, and the request ends as fully
        // granted.
        if (this.permissions == null || this.permissions.size() <= 0) {
            return;
        }

        for (String permission : this.permissions) {
            if (checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                rejected.add(permission);
                if (requestingPermissions != null) {
                    requestingPermissions.add(permission);
                }
            } else {
                granted.add(permission);
            }
        }
    }

    /**
     * Reports the results before finish, so the callback sees the final granted and rejected
     * lists.
     */
    private void dispatchRequestFinish() {
        if (callback != null) {
            callback.onResult(options, granted, rejected);
        }
        finish();
    }

    private void showRequestPermissionSettingDialog() {
        new AlertDialog.Builder(this).setCancelable(false)
                .setTitle(getString(R.string.sp_permissions_lacked))
                .setMessage(Permissions.getPermissionNames(rejected, "\n"))
                .setPositiveButton(getString(R.string.sp_go_setting), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        try {
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            intent.setData(Uri.fromParts("package", getApplication().getPackageName(), null));
                            startActivityForResult(intent, REQUEST_PERMISSIONS_SETTINGS);
                        } catch (Exception e) {
                            Toast.makeText(getApplicationContext(), getString(R.string.sp_cannot_open_settings), Toast.LENGTH_SHORT).show();
                            // If the settings screen cannot be opened, the request ends with the
                            // permissions still rejected.
                            dispatchRequestFinish();
                        }

                    }
                })
                .setNegativeButton(getString(options.exitWhenRejected ? R.string.sp_exit_app : options.execWhenRejected ? R.string.sp_skip_setting : R.string.sp_close), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Exiting ends the process without calling the callback.
                        if (options.exitWhenRejected) {
                            // exit the application
                            System.exit(0);
                            // stop the application process
                            Process.killProcess(Process.myPid());
                        } else {
                            dialog.dismiss();
                            dispatchRequestFinish();
                        }
                    }
                }).show();
    }
}
