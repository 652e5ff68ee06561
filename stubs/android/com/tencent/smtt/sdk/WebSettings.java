// Stand-in for the Tencent X5 facade (com.tencent.smtt), not served: hands each setting on to the android.webkit.WebSettings of the wrapped WebView.
package com.tencent.smtt.sdk;

public class WebSettings {

    public static final int LOAD_DEFAULT = android.webkit.WebSettings.LOAD_DEFAULT;
    public static final int LOAD_NORMAL = android.webkit.WebSettings.LOAD_NORMAL;
    public static final int LOAD_CACHE_ELSE_NETWORK = android.webkit.WebSettings.LOAD_CACHE_ELSE_NETWORK;
    public static final int LOAD_NO_CACHE = android.webkit.WebSettings.LOAD_NO_CACHE;
    public static final int LOAD_CACHE_ONLY = android.webkit.WebSettings.LOAD_CACHE_ONLY;

    private final android.webkit.WebSettings mSettings;

    // Android's WebView has no plugins, app cache, light-touch or smooth-transition settings any more;
    // these are only kept as values.
    private boolean mPluginsEnabled;
    private boolean mAppCacheEnabled;
    private boolean mLightTouchEnabled;
    private boolean mSmoothTransition;

    WebSettings(android.webkit.WebSettings settings) {
        mSettings = settings;
    }

    public void setJavaScriptEnabled(boolean flag) {
        mSettings.setJavaScriptEnabled(flag);
    }

    public void setDatabaseEnabled(boolean flag) {
        mSettings.setDatabaseEnabled(flag);
    }

    public void setDomStorageEnabled(boolean flag) {
        mSettings.setDomStorageEnabled(flag);
    }

    public void setGeolocationEnabled(boolean flag) {
        mSettings.setGeolocationEnabled(flag);
    }

    public void setAllowFileAccess(boolean allow) {
        mSettings.setAllowFileAccess(allow);
    }

    public void setAllowFileAccessFromFileURLs(boolean flag) {
        mSettings.setAllowFileAccessFromFileURLs(flag);
    }

    public void setAllowUniversalAccessFromFileURLs(boolean flag) {
        mSettings.setAllowUniversalAccessFromFileURLs(flag);
    }

    public void setAllowContentAccess(boolean allow) {
        mSettings.setAllowContentAccess(allow);
    }

    public void setDefaultTextEncodingName(String encoding) {
        mSettings.setDefaultTextEncodingName(encoding);
    }

    public void setSupportZoom(boolean support) {
        mSettings.setSupportZoom(support);
    }

    public void setBuiltInZoomControls(boolean enabled) {
        mSettings.setBuiltInZoomControls(enabled);
    }

    public void setUseWideViewPort(boolean use) {
        mSettings.setUseWideViewPort(use);
    }

    public void setLoadWithOverviewMode(boolean overview) {
        mSettings.setLoadWithOverviewMode(overview);
    }

    public void setCacheMode(int mode) {
        mSettings.setCacheMode(mode);
    }

    /**
     * This setter and the three below only store their flag, and nothing in this class reads it
     * back, unlike X5, whose settings pass these on to the browser core.
     */
    public void setPluginsEnabled(boolean flag) {
        mPluginsEnabled = flag;
    }

    public void setAppCacheEnabled(boolean flag) {
        mAppCacheEnabled = flag;
    }

    public void setLightTouchEnabled(boolean enabled) {
        mLightTouchEnabled = enabled;
    }

    public void setEnableSmoothTransition(boolean enable) {
        mSmoothTransition = enable;
    }
}
