/*
 * Robolectric tests that start MainActivity as on a device and drive steps through the shadow
 * sensor manager, checking the plan text, toasts, saved coins and the feed ad. Each test calls
 * launch first. launch saves today's count, registers a step detector, creates StepService and
 * makes bindService hand out that service's binder, then builds the activity and idles the main
 * looper. step sends one detector event. Later tests preset a per-day paid flag in the label_30
 * file and the Coin_Num coins to check when a band's bonus is paid.
 */
package com.bralerix.runmoney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bralerix.runmoney.step.service.StepService;
import com.bralerix.runmoney.step.utils.SharedPreferencesUtils;
import com.bralerix.runmoney.util.DateUtil;
import com.bralerix.runmoney.util.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowToast;

/**
 * The step screen as the app starts it, with the host's part done by hand: Robolectric creates
 * no bound service, so the test creates StepService and hands its binder to bindService, and
 * the device's step detector is Robolectric's sensor manager.
 */
@RunWith(RobolectricTestRunner.class)
public class StepScreenTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferencesUtils sp = new SharedPreferencesUtils(app);
    /**
     * Same date pattern StepService keys its counts by, so the test writes and reads the service's
     * own entry.
     */
    private final String today = DateUtil.getDateStr("yyyy年M月d日", System.currentTimeMillis());
    private final Sensor detector = ShadowSensor.newInstance(Sensor.TYPE_STEP_DETECTOR);
    private ShadowSensorManager sensorManager;
    private StepService service;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    /** Starts the app with today's count saved as the service will resume it. */
    private void launch(int todaysSteps) {
        // Saved before the service is created, because StepService reads the count only in
        // onCreate.
        sp.setParam(today, todaysSteps);
        sensorManager = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
        // Added before setupService so that StepService finds a default step detector and
        // registers itself as listener.
        sensorManager.addSensor(detector);
        service = Robolectric.setupService(StepService.class);
        Intent intent = new Intent(app, StepService.class);
        // Robolectric creates no service on bind, so bindService for this intent is answered with
        // this very service's binder.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                intent, new ComponentName(app, StepService.class), service.onBind(intent));
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // Runs posted main-thread work, such as the service-connection callback, before the test
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void step() {
        sensorManager.sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(detector).setValues(new float[] {1}).build());
    }

    private String plan() {
        return ((TextView) activity.findViewById(R.id.tv_plan)).getText().toString();
    }

    private int coins() {
        return (int) sp.getParam("Coin_Num", 0);
    }

    @Test
    public void launchShowsStepScreen() {
        launch(0);
        assertEquals("跑步目标：3公里", plan());
    }

    @Test
    public void stepEventsCountOnFromTodaysSavedCount() {
        launch(41);
        step();
        step();
        // 41 saved plus two events gives 43, and the saved entry reads 43 too, though the service
        // itself never writes it back.
        assertEquals(43, (int) sp.getParam(today, 0));
        assertEquals(43, service.getStepCount());
        assertEquals("跑步目标：3公里", plan());
        assertEquals(0, ShadowToast.shownToastCount());

        controller.recreate();
        // After recreation exactly one bound connection is left, so the old screen's binding is
        // not kept alongside the new one.
        assertEquals(1, shadowOf(app).getBoundServiceConnections().size());

        // Called by hand, since the test never destroys the service; afterwards the sensor
        // listener must be gone.
        service.onDestroy();
        assertFalse(sensorManager.hasListener(service));
    }

    @Test
    public void bandPaysOnceADayAndYesterdaysPayDoesNotCount() {
        String yesterday = DateUtil.getDateStr("yyyy年M月d日", System.currentTimeMillis() - 24 * 3600 * 1000L);
        // Yesterday's paid flag must not block today's bonus: step 2999 + 1 = 3000 crosses the 3
        // km band, moves the plan to 5 km and pays 100 coins.
        PreferenceHelper.put(app, "label_30", yesterday, true);
        launch(2999);

        step();
        assertEquals("跑步目标：5公里", plan());
        assertEquals("目标已完成，金币+100", ShadowToast.getTextOfLatestToast());
        assertEquals(100, coins());

        // A second step past 3000 shows no second toast and adds no coins.
        step();
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(100, coins());
    }

    @Test
    public void nextBandPaysItsOwnBonus() {
        // Today's 3 km bonus is already paid and its 100 coins are saved, so step 8000 adds only
        // the next band's 300, for a total of 400.
        PreferenceHelper.put(app, "label_30", today, true);
        sp.setParam("Coin_Num", 100);
        launch(7999);

        step();
        assertEquals("跑步目标：10公里", plan());
        assertEquals("目标已完成，金币+300", ShadowToast.getTextOfLatestToast());
        assertEquals(400, coins());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void feedAdShowsAloneAndItsCloseMarkHidesIt() {
        launch(0);
        FrameLayout flAd = activity.findViewById(R.id.fl_ad);
        assertEquals(1, flAd.getChildCount());
        assertEquals(1080, flAd.getChildAt(0).getLayoutParams().width);

        // Child 1 of the ad view is the close mark the ad adds after its label; tapping it must
        // hide the whole ad container.
        View closeMark = ((ViewGroup) flAd.getChildAt(0)).getChildAt(1);
        closeMark.performClick();
        assertEquals(View.GONE, flAd.getVisibility());
    }
}
