/*
 * Turns each accelerometer reading into a rotation angle from 0 to 359 and posts it to the given
 * handler as MSG_ORIENTATION, with the angle in arg1.
 */
package com.ralrivel.smartstudy.student.modules.home.sensor;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.os.Handler;

/**
 * 重力感应监听：由加速度计算出设备转过的角度（0-359），交给Handler处理
 */
public class OrientationSensorListener implements SensorEventListener {

    public static final int MSG_ORIENTATION = 888;

    private final Handler rotateHandler;

    public OrientationSensorListener(Handler handler) {
        this.rotateHandler = handler;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = -event.values[0];
        float y = -event.values[1];
        float z = -event.values[2];
        // 设备接近平放时角度无意义
        if ((x * x + y * y) * 4 < z * z) {
            return;
        }
        // The loops wrap the result into 0 to 359; an atan2 of 180 degrees gives 90 - 180 = -90,
        // wrapped to 270.
        int orientation = 90 - Math.round((float) (Math.atan2(-y, x) * 180 / Math.PI));
        while (orientation >= 360) {
            orientation -= 360;
        }
        while (orientation < 0) {
            orientation += 360;
        }
        if (rotateHandler != null) {
            rotateHandler.obtainMessage(MSG_ORIENTATION, orientation, 0).sendToTarget();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
