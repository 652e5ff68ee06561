/*
 * Returns a device id that is cached in memory after the first call. It is ANDROID_ID when the
 * system provides one. Otherwise it is a random 32-character hex id stored in private preferences,
 * so it stays the same across launches.
 */
package com.ralrivel.smartstudy.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * 设备标识：优先ANDROID_ID，取不到时生成一个UUID并保存
 */
public class DeviceIdUtils {

    private static final String PREFS = "device_id";
    private static final String KEY_ID = "id";
    private static String sId;

    /**
     * Synchronized so concurrent first calls cannot create two different fallback ids.
     */
    public static synchronized String id(Context context) {
        if (sId != null) {
            return sId;
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(id)) {
            SharedPreferences preferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            id = preferences.getString(KEY_ID, null);
            if (TextUtils.isEmpty(id)) {
                // Dashes are removed, turning the 36-character UUID into 32 characters.
                id = UUID.randomUUID().toString().replace("-", "");
                preferences.edit().putString(KEY_ID, id).apply();
            }
        }
        sId = id;
        return sId;
    }
}
