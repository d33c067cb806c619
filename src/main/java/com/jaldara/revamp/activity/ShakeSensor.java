package com.jaldara.revamp.activity;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.Log;

/**
 * Accelerometer shake detector for MainActivity: a shake is two readings above SHAKE_THRESHOLD_G
 * within SHAKE_WINDOW_MS, and shakes are reported at most once per SHAKE_GAP_MS. The activity
 * sets accelerometer and sensorManager and registers the detector itself.
 */
public class ShakeSensor implements SensorEventListener {
    private static final float SHAKE_THRESHOLD_G = 2.5f;
    private static final long SHAKE_WINDOW_MS = 500L;
    private static final long SHAKE_GAP_MS = 1500L;

    public interface Listener {
        void onShake();
    }

    public Sensor accelerometer;
    public SensorManager sensorManager;

    private final Listener listener;
    private long lastStrongReading;
    private long lastShake;

    public ShakeSensor(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float gX = event.values[0] / SensorManager.GRAVITY_EARTH;
        float gY = event.values[1] / SensorManager.GRAVITY_EARTH;
        float gZ = event.values[2] / SensorManager.GRAVITY_EARTH;
        double gForce = Math.sqrt(gX * gX + gY * gY + gZ * gZ);
        if (gForce < SHAKE_THRESHOLD_G) {
            return;
        }
        long now = System.currentTimeMillis();
        boolean shake = now - lastStrongReading <= SHAKE_WINDOW_MS && now - lastShake >= SHAKE_GAP_MS;
        lastStrongReading = now;
        if (shake) {
            lastShake = now;
            try {
                listener.onShake();
            } catch (UnsupportedOperationException e) {
                // The shake setting is read through a hidden lookup this build cannot resolve.
                Log.w("ShakeSensor", e);
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
