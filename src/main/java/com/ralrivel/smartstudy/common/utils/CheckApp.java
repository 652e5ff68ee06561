/*
 * Reads the application label through the PackageManager, returning an empty string rather than
 * null.
 */
package com.ralrivel.smartstudy.common.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * 应用信息
 */
public class CheckApp {

    /**
     * 应用名称（清单中application的label）
     */
    public static String getAppName(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        CharSequence label = info.loadLabel(context.getPackageManager());
        return label == null ? "" : label.toString();
    }
}
