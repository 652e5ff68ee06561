/*
 * Treats the device as a tablet based on its configured screen-size bucket.
 */
package com.ralrivel.smartstudy.util;

import android.content.Context;
import android.content.res.Configuration;

/**
 * 设备类型判断
 */
public class DeviceUtil {

    /**
     * 屏幕尺寸为large及以上的视为平板
     */
    public static boolean isPad(Context context) {
        // The mask keeps only the size bits. LARGE and XLARGE pass the >= test; SMALL, NORMAL and
        // UNDEFINED do not.
        int size = context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
