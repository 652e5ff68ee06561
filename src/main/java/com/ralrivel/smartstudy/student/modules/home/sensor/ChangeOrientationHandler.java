/*
 * Main-thread handler that reads angles from MSG_ORIENTATION messages and requests landscape or
 * reverse landscape on the held activity.
 */
package com.ralrivel.smartstudy.student.modules.home.sensor;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 横屏页面随设备转向在横屏与反向横屏之间切换
 */
public class ChangeOrientationHandler extends Handler {

    private final Activity activity;

    public ChangeOrientationHandler(Activity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == OrientationSensorListener.MSG_ORIENTATION) {
            int orientation = msg.arg1;
            // Angles between 45 and 135 give reverse landscape and those between 225 and 315 give
            // landscape; 100 gives reverse, 270 gives landscape, and 0 to 45, 135 to 225 and 315
            // upward change nothing.
            if (orientation > 45 && orientation < 135) {
                setOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
            } else if (orientation > 225 && orientation < 315) {
                setOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }
        super.handleMessage(msg);
    }

    private void setOrientation(int requested) {
        // Skipping a finishing activity or an unchanged value avoids repeated orientation
        // requests.
        if (!activity.isFinishing() && activity.getRequestedOrientation() != requested) {
            activity.setRequestedOrientation(requested);
        }
    }
}
