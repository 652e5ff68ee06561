package com.ralrivel.smartstudy.modules.webview.utils;

/**
 * Guards against repeated taps: isFastClick() is true when enough time has passed since the last
 * accepted call, false for a repeat within the interval.
 */
public class CheckUtil {
    private static final int MIN_CLICK_DELAY_TIME = 1000;
    private static long lastClickTime;

    public static boolean isFastClick() {
        long curClickTime = System.currentTimeMillis();
        if (curClickTime - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = curClickTime;
            return true;
        }
        return false;
    }
}
