/*
 * Rescales the screen density by dividing the first-seen app density by a ratio and keeps the
 * original font scale factor. The result is written into both the application's and the activity's
 * display metrics.
 */
package com.ralrivel.smartstudy.modules.base;

import android.app.Activity;
import android.app.Application;
import android.util.DisplayMetrics;

/**
 * 屏幕密度适配：以应用原始密度除以比例作为新密度（比例1为不变，大于1缩小界面，小于1放大界面），
 * 同时改写Application和Activity的DisplayMetrics，不需要窗口。
 */
public class Density {

    private static float sAppDensity;
    private static float sAppScaledDensity;

    public static void setDensity(Application application, Activity activity, float ratio) {
        DisplayMetrics appMetrics = application.getResources().getDisplayMetrics();
        // The original values are captured only on the first call, because apply overwrites these
        // same metrics; later calls still divide the untouched density, so repeated calls do not
        // compound.
        if (sAppDensity == 0) {
            sAppDensity = appMetrics.density;
            sAppScaledDensity = appMetrics.scaledDensity;
        }
        // ratio is expected to be positive. Example: density 3.0, scaledDensity 3.3 and ratio 1.5
        // give density 2.0, scaledDensity 2.0 × 1.1 = 2.2 and densityDpi 160 × 2.0 = 320.
        float targetDensity = sAppDensity / ratio;
        float targetScaledDensity = targetDensity * (sAppScaledDensity / sAppDensity);
        int targetDensityDpi = (int) (DisplayMetrics.DENSITY_DEFAULT * targetDensity);

        apply(appMetrics, targetDensity, targetScaledDensity, targetDensityDpi);
        apply(activity.getResources().getDisplayMetrics(), targetDensity, targetScaledDensity, targetDensityDpi);
    }

    private static void apply(DisplayMetrics metrics, float density, float scaledDensity, int densityDpi) {
        metrics.density = density;
        metrics.scaledDensity = scaledDensity;
        metrics.densityDpi = densityDpi;
    }
}
