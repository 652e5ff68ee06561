/*
 * Landscape search screen that adds an accelerometer listener to the shared search behavior. The
 * listener reports readings to a ChangeOrientationHandler built with this activity. It is
 * registered at creation and on resume, and unregistered on pause so that it does not receive
 * readings while the screen is paused.
 */
package com.ralrivel.smartstudy.student.modules.home.view;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;

import com.ralrivel.smartstudy.student.modules.home.sensor.ChangeOrientationHandler;
import com.ralrivel.smartstudy.student.modules.home.sensor.OrientationSensorListener;

public class SearchBarLand extends SearchBarActivity {

    private OrientationSensorListener listener;
    private Handler handler;
    private SensorManager sensorManager;
    private Sensor sensor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new ChangeOrientationHandler(this);
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        listener = new OrientationSensorListener(handler);
        // SENSOR_DELAY_UI asks for readings at a rate suited to UI updates rather than the fastest
        // rate.
        sensorManager.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_UI);
    }

    @Override
    protected void onPause() {
        // The listener is removed before super.onPause so that no readings are delivered while the
        // activity pauses.
        sensorManager.unregisterListener(listener);
        super.onPause();
    }

    @Override
    protected void onResume() {
        sensorManager.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_UI);
        super.onResume();
    }
}
