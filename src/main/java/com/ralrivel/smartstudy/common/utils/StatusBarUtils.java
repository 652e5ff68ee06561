/*
 * Adjusts the status bar through window flags and system UI visibility bits. One method makes the
 * bar transparent with content drawn underneath; another switches its icons between dark and
 * light.
 */
package com.ralrivel.smartstudy.common.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏工具
 */
public class StatusBarUtils {

    /**
     * 状态栏透明，内容延伸到状态栏下面
     */
    public static void transparentStatusBar(Activity activity) {
        Window window = activity.getWindow();
        // From Lollipop the window draws the bar background itself in a transparent colour, and
        // LAYOUT_FULLSCREEN with LAYOUT_STABLE lays content out behind the bar; older versions
        // only support the translucent flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            View decorView = window.getDecorView();
            // ORed with the current bits so other system UI flags are kept.
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * Alias with the same effect as transparentStatusBar.
     */
    public static void makeStatusBarTransparent(Activity activity) {
        transparentStatusBar(activity);
    }

    /**
     * @param dark true：深色文字（浅色状态栏），false：浅色文字
     */
    public static void setStatusBarTextColor(Activity activity, boolean dark) {
        // The light-status-bar flag exists from Marshmallow, so on older versions the call does
        // nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = activity.getWindow().getDecorView();
            int flags = decorView.getSystemUiVisibility();
            if (dark) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decorView.setSystemUiVisibility(flags);
        }
    }
}
