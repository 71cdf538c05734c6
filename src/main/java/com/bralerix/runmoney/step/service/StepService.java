/*
 * Counts today's steps from the step detector sensor, one per event, starting from the count saved
 * under today's date by SharedPreferencesUtils. Clients bind to get a StepBinder, then read
 * getStepCount and register an UpdateUiCallBack that hears each new count. A date change noticed
 * on an event restarts the count at zero. The service reads the saved count but never writes it
 * back itself.
 */
package com.bralerix.runmoney.step.service;

import android.app.Service;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Binder;
import android.os.IBinder;

import com.bralerix.runmoney.step.UpdateUiCallBack;
import com.bralerix.runmoney.step.utils.SharedPreferencesUtils;
import com.bralerix.runmoney.util.DateUtil;

/**
 * Counts today's steps from the device's step detector, one step an event, and tells the
 * registered callback after each step. It resumes from the count saved under today's date.
 */
public class StepService extends Service implements SensorEventListener {
    private final StepBinder stepBinder = new StepBinder();
    private SensorManager sensorManager;
    private UpdateUiCallBack mCallback;
    private String currentDate;
    private int stepCount;

    public class StepBinder extends Binder {
        public StepService getService() {
            return StepService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        currentDate = today();
        // The Integer default makes getParam read an int; with no entry for today, the count
        // starts at 0.
        stepCount = (int) new SharedPreferencesUtils(this).getParam(currentDate, 0);
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        // On a device without a step detector no listener is registered, so the count stays at the
        // saved value.
        Sensor detector = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_DETECTOR);
        if (detector != null) {
            sensorManager.registerListener(this, detector, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return stepBinder;
    }

    public int getStepCount() {
        return stepCount;
    }

    public void registerCallback(UpdateUiCallBack callback) {
        mCallback = callback;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // The date is checked on each event, so the first step after midnight gives a count of 1
        // under the new date instead of adding to yesterday's total.
        String date = today();
        if (!date.equals(currentDate)) {
            currentDate = date;
            stepCount = 0;
        }
        stepCount++;
        // Only the latest registered callback is told, because registerCallback replaces any
        // earlier one.
        if (mCallback != null) {
            mCallback.updateUi(stepCount);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onDestroy() {
        // Unregisters before super so that no sensor event arrives after the service is gone.
        sensorManager.unregisterListener(this);
        super.onDestroy();
    }

    private static String today() {
        // Uses the same pattern as the keys the counts are saved under; changing it would leave
        // today's saved count unread.
        return DateUtil.getDateStr("yyyy年M月d日", System.currentTimeMillis());
    }
}
