/*
 * A bound service that adds one to today's stored count on every step-detector event. It saves the
 * count through SpStore before telling the single registered StepListener. Clients bind, take the
 * service from StepBinder, read getStepCount for the total and set a listener for updates;
 * unbinding drops that listener. The sensor stays registered from onCreate to onDestroy, so
 * counting continues while no client listens.
 */
package com.qisi.walkstep.step.service;

import android.app.Service;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Binder;
import android.os.IBinder;

import listener.StepListener;
import store.SpStore;
import util.DateUtils;

/**
 * Counts today's steps from the step-detector sensor. The count lives in SpStore under today's
 * "yyyy年M月d日" key, so it survives a restart and a new day starts from 0.
 */
public class StepService extends Service implements SensorEventListener {

    private final StepBinder binder = new StepBinder();
    private SensorManager sensorManager;
    private SpStore spStore;
    private StepListener stepListener;

    public class StepBinder extends Binder {
        public StepService getService() {
            return StepService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        spStore = new SpStore(this);
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        // On a device with no step detector nothing is registered, and the count never moves.
        Sensor stepDetector = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_DETECTOR);
        if (stepDetector != null) {
            sensorManager.registerListener(this, stepDetector, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /** The last client has gone, so its listener and views are let go. */
    @Override
    public boolean onUnbind(Intent intent) {
        stepListener = null;
        // Returning false means onRebind is not called when a client binds again.
        return false;
    }

    @Override
    public void onDestroy() {
        sensorManager.unregisterListener(this);
        super.onDestroy();
    }

    public int getStepCount() {
        return (int) spStore.get(todayKey(), 0);
    }

    public void setStepListener(StepListener stepListener) {
        this.stepListener = stepListener;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // The key is recomputed on every event, so the first step after midnight reads the new
        // day's absent key as 0 and stores 1. Each event counts as exactly one step, and its
        // values are never read.
        String todayKey = todayKey();
        int stepCount = (int) spStore.get(todayKey, 0) + 1;
        spStore.put(todayKey, stepCount);
        if (stepListener != null) {
            stepListener.onStepChanged(stepCount);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    private static String todayKey() {
        return DateUtils.format("yyyy年M月d日", System.currentTimeMillis());
    }
}
