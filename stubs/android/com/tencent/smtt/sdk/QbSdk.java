// Stand-in for the Tencent X5 facade (com.tencent.smtt), not served: the X5 core can't run here, the stand-in's WebView uses Android's own, so the "core" is always loaded.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class QbSdk {

    /**
     * Version reported for the core: the stand-in's core is Android's own WebView, always present.
     */
    public static final int CORE_VERSION = 46141;

    private static final Map<String, Object> sSettings = new HashMap<>();
    private static boolean sDownloadWithoutWifi;
    private static TbsListener sTbsListener;

    public interface PreInitCallback {
        void onCoreInitFinished();

        void onViewInitFinished(boolean isX5Core);
    }

    /**
     * Reports on the main thread, as the real init does: the core is ready and the views can be made.
     */
    public static void initX5Environment(Context context, final PreInitCallback callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onCoreInitFinished();
                callback.onViewInitFinished(true);
            }
        });
    }

    public static boolean isTbsCoreInited() {
        return true;
    }

    public static boolean canLoadX5(Context context) {
        return true;
    }

    public static int getTbsVersion(Context context) {
        return CORE_VERSION;
    }

    public static boolean isNeedInitX5FirstTime() {
        return false;
    }

    /**
     * Nothing was downloaded or installed, so there is nothing to remove.
     */
    public static void reset(Context context) {
    }

    public static void setDownloadWithoutWifi(boolean downloadWithoutWifi) {
        sDownloadWithoutWifi = downloadWithoutWifi;
    }

    public static void setTbsListener(TbsListener listener) {
        sTbsListener = listener;
    }

    public static void initTbsSettings(Map<String, Object> settings) {
        if (settings != null) {
            sSettings.putAll(settings);
        }
    }

    /**
     * The core is Android's own WebView and is always installed; a core file from the app is not used.
     */
    public static void installLocalTbsCore(Context context, int version, String path) {
    }
}
