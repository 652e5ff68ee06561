/*
 * Landscape variant of the school chooser. It registers an accelerometer listener whose readings
 * go to a ChangeOrientationHandler bound to this activity. It stops listening in onPause and
 * registers again in onResume.
 */
package com.ralrivel.smartstudy.student.modules.home.view;

import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;

import com.ralrivel.smartstudy.student.modules.home.sensor.ChangeOrientationHandler;
import com.ralrivel.smartstudy.student.modules.home.sensor.OrientationSensorListener;

public class ChooseSchoolLand extends ChooseSchoolActivity {
    private SensorManager sm;
    private OrientationSensorListener listener;
    private Handler handler;
    private Sensor sensor;
    public ChooseSchoolLand() {
    }
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.handler = new ChangeOrientationHandler(this);
        // "sensor" is the platform's sensor service name. Sensor type 1 is the accelerometer, and
        // rate 2 is the UI delay.
        this.sm = (SensorManager)this.getSystemService("sensor");
        this.sensor = sm.getDefaultSensor(1);
        this.listener = new OrientationSensorListener(this.handler);
        this.sm.registerListener(this.listener, this.sensor, 2);
    }

    protected void onPause() {
        // Unregistering before super.onPause stops readings while the screen is not in front.
        this.sm.unregisterListener(this.listener);
        super.onPause();
    }

    protected void onResume() {
        this.sm.registerListener(this.listener, this.sensor, 2);
        super.onResume();
    }

}
