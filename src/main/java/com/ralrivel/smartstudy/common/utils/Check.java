/*
 * Global click throttle: a call passes only if at least the interval has elapsed since the last
 * call that passed.
 */
package com.ralrivel.smartstudy.common.utils;

import android.os.SystemClock;

/**
 * 防止快速重复点击：返回true表示这次点击可以执行
 */
public class Check {

    private static final long DEFAULT_INTERVAL = 1000L;
    private static long sLastClickTime;

    public static boolean isFastClick() {
        return isFastClickTime(DEFAULT_INTERVAL);
    }

    public static synchronized boolean isFastClickTime(long interval) {
        long now = SystemClock.elapsedRealtime();
        // A rejected call leaves the timestamp alone, so with 1000 ms, clicks at t, t+600 and
        // t+1100 give true, false, true.
        if (sLastClickTime != 0 && now - sLastClickTime < interval) {
            return false;
        }
        sLastClickTime = now;
        return true;
    }
}
