/*
 * Entry point for runtime permission requests. request checks each permission with
 * checkSelfPermission; if all are granted, or none were asked for, it calls back at once on the
 * caller's thread with every permission listed as granted. Otherwise it stores the callback in
 * callbackMap under a fresh id and starts PermissionActivity with the options, the permissions and
 * that id as extras. It also maps permission constants to display names and keeps the Application
 * passed to init as a fallback context.
 */
package com.tornelor.android.permissions;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 权限请求：全部已授权（或未要求权限）时在当前线程直接回调，否则打开PermissionActivity请求
 */
public class Permissions {

    /**
     * 等待结果的回调，PermissionActivity按KEY_CALLBACK_ID取出
     */
    static final Map<String, Callback> callbackMap = new HashMap<>();

    /**
     * Display names keyed by manifest permission string. getPermissionName falls back to the raw
     * string for any permission not in this table.
     */
    private static final Map<String, String> sPermissionNames = new HashMap<>();

    static {
        sPermissionNames.put(Manifest.permission.CAMERA, "相机");
        sPermissionNames.put(Manifest.permission.RECORD_AUDIO, "麦克风");
        sPermissionNames.put(Manifest.permission.READ_EXTERNAL_STORAGE, "读取存储");
        sPermissionNames.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, "写入存储");
        sPermissionNames.put(Manifest.permission.MANAGE_EXTERNAL_STORAGE, "所有文件访问");
        sPermissionNames.put(Manifest.permission.SYSTEM_ALERT_WINDOW, "悬浮窗");
        sPermissionNames.put(Manifest.permission.ACCESS_FINE_LOCATION, "精确位置");
        sPermissionNames.put(Manifest.permission.ACCESS_COARSE_LOCATION, "大致位置");
        sPermissionNames.put(Manifest.permission.ACCESS_BACKGROUND_LOCATION, "后台位置");
        sPermissionNames.put(Manifest.permission.READ_PHONE_STATE, "电话状态");
        sPermissionNames.put(Manifest.permission.READ_PHONE_NUMBERS, "电话号码");
        sPermissionNames.put(Manifest.permission.CALL_PHONE, "拨打电话");
        sPermissionNames.put(Manifest.permission.ANSWER_PHONE_CALLS, "接听电话");
        sPermissionNames.put(Manifest.permission.READ_CALL_LOG, "读取通话记录");
        sPermissionNames.put(Manifest.permission.WRITE_CALL_LOG, "写入通话记录");
        sPermissionNames.put(Manifest.permission.READ_CONTACTS, "读取联系人");
        sPermissionNames.put(Manifest.permission.WRITE_CONTACTS, "写入联系人");
        sPermissionNames.put(Manifest.permission.GET_ACCOUNTS, "账户");
        sPermissionNames.put(Manifest.permission.READ_CALENDAR, "读取日历");
        sPermissionNames.put(Manifest.permission.WRITE_CALENDAR, "写入日历");
        sPermissionNames.put(Manifest.permission.SEND_SMS, "发送短信");
        sPermissionNames.put(Manifest.permission.READ_SMS, "读取短信");
        sPermissionNames.put(Manifest.permission.RECEIVE_SMS, "接收短信");
        sPermissionNames.put(Manifest.permission.RECEIVE_MMS, "接收彩信");
        sPermissionNames.put(Manifest.permission.RECEIVE_WAP_PUSH, "接收WAP推送");
        sPermissionNames.put(Manifest.permission.BODY_SENSORS, "身体传感器");
        sPermissionNames.put(Manifest.permission.ACTIVITY_RECOGNITION, "身体活动");
    }

    /**
     * Set by init and null until then. PermissionsAspect uses it as the last-resort context.
     */
    private static Application sApplication;

    public interface Callback {
        void onResult(Options options, List<String> granted, List<String> rejected);
    }

    public static void init(Application application) {
        sApplication = application;
    }

    public static Application getApplication() {
        return sApplication;
    }

    public static void request(Context context, Options options, Callback callback, String... permissions) {
        // Null options and null permissions are replaced here, so neither the rest of this method
        // nor the callback ever sees null.
        if (options == null) {
            options = new Options();
        }
        if (permissions == null) {
            permissions = new String[0];
        }
        // An empty permission array passes this check trivially, so the callback runs immediately
        // with two empty lists.
        if (hasAllPermissions(context, permissions)) {
            callback.onResult(options, new ArrayList<>(Arrays.asList(permissions)), new ArrayList<String>());
            return;
        }
        // A random UUID with a millisecond suffix gives each pending request its own key, so
        // concurrent requests do not overwrite each other's callbacks.
        String callbackId = UUID.randomUUID().toString() + "-" + System.currentTimeMillis();
        callbackMap.put(callbackId, callback);
        Intent intent = new Intent(context, PermissionActivity.class);
        intent.putExtra("KEY_OPTIONS", options);
        intent.putExtra("KEY_PERMISSIONS", permissions);
        intent.putExtra("KEY_CALLBACK_ID", callbackId);
        // Starting an activity from a non-Activity context, such as the Application, requires a
        // new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 权限的中文名，未知的权限返回其本身
     */
    public static String getPermissionName(String permission) {
        String name = sPermissionNames.get(permission);
        return name == null ? permission : name;
    }

    /**
     * Names are de-duplicated after mapping, keeping the order of first appearance. For example,
     * [CAMERA, CAMERA, RECORD_AUDIO] joined with "、" gives "相机、麦克风".
     */
    public static String getPermissionNames(List<String> permissions, String separator) {
        List<String> names = new ArrayList<>();
        for (String permission : permissions) {
            String name = getPermissionName(permission);
            if (!names.contains(name)) {
                names.add(name);
            }
        }
        return TextUtils.join(separator, names);
    }

    /**
     * Stops at the first permission that is not granted. An empty array returns true.
     */
    private static boolean hasAllPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
