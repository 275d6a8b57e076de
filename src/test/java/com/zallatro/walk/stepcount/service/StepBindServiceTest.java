/*
 * Drives StepBindService through Robolectric's sensor manager shadow. With a step counter, today's
 * steps are the counter value minus the "todayBeginCount" baseline, which is stored with
 * "step_record_time". The callback receives the count on every fifth event, and a stored day
 * before today or a value below the baseline moves the baseline. The step detector, and the
 * accelerometer as the only sensor in its test, feed the same callback, and destroying the service
 * unregisters its listeners.
 */
package com.zallatro.walk.stepcount.service;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.util.ArrayList;
import java.util.List;

import app.user.session.UserSession;
import app.walk.core.util.PreferenceHelper;
import com.zallatro.walk.WithBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StepBindServiceTest extends WithBackend {
    /**
     * Shadow of the application's sensor manager: the sensors added to it are available to the
     * service, and events sent through it reach every registered listener.
     */
    private ShadowSensorManager sensors;
    /**
     * Collects the values passed to the step callback, in order; JUnit makes a new instance for
     * each test, so the list starts empty.
     */
    private final List<Integer> reported = new ArrayList<>();

    @Before
    public void setUp() {
        UserSession.getInstance().clearSession();
        sensors = shadowOf((SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE));
    }

    private Sensor addSensor(int type) {
        Sensor sensor = ShadowSensor.newInstance(type);
        sensors.addSensor(sensor);
        return sensor;
    }

    /** Creates the service the way binding does and waits for its sensor thread to register. */
    private StepBindService start(Sensor sensor) {
        // The service is created but not bound. The wait compares against the listener count taken
        // before creation, so it still works when an earlier service is registered.
        int before = sensors.getListeners().size();
        StepBindService service = Robolectric.buildService(StepBindService.class).create().get();
        service.setStepCallback(reported::add);
        waitFor(() -> sensors.getListeners().size() > before);
        return service;
    }

    /**
     * Each value becomes its own event with values {v, 0, 0} and the current timestamp.
     */
    private void send(Sensor sensor, float... values) {
        for (float v : values) {
            sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                    .setSensor(sensor).setTimestamp(System.nanoTime()).setValues(new float[]{v, 0, 0}).build());
        }
    }

    /**
     * Seeds the baseline and the time it was recorded.
     */
    private static void remember(int beginCount, long recordTime) {
        PreferenceHelper.getInstance().put("todayBeginCount", beginCount);
        PreferenceHelper.getInstance().put("step_record_time", recordTime);
    }

    @Test
    public void stepCounterReportsTodaysStepsEveryFifthEventWhileLoggedOut() {
        remember(12000, System.currentTimeMillis());
        Sensor counter = addSensor(Sensor.TYPE_STEP_COUNTER);
        StepBindService service = start(counter);
        // With a baseline of 12000, the first four events give no report. The fifth, 12410,
        // reports 12410 − 12000 = 410 and leaves the baseline alone, since the stored day is
        // today.
        send(counter, 12400, 12401, 12402, 12403);
        assertTrue(reported.isEmpty());
        send(counter, 12410);
        assertEquals(List.of(410), reported);
        assertEquals(12000, (int) PreferenceHelper.getInstance().get("todayBeginCount", 0));
    }

    @Test
    public void baselineRestartsOnANewDayAndAfterASensorReset() {
        Sensor counter = addSensor(Sensor.TYPE_STEP_COUNTER);
        // The stored day is yesterday, so the first event, 15000, becomes today's baseline and
        // gives 0, and then 15020 gives 20.
        remember(12000, System.currentTimeMillis() - 24 * 3600 * 1000L);
        StepBindService yesterday = start(counter);
        send(counter, 15000);
        assertEquals(0, yesterday.getTodayStepCount());
        send(counter, 15020);
        assertEquals(20, yesterday.getTodayStepCount());
        assertEquals(15000, (int) PreferenceHelper.getInstance().get("todayBeginCount", 0));

        // the phone restarted today: the counter begins again below the stored baseline
        yesterday.sensorManager.unregisterListener(yesterday);
        // The first service was unregistered, so the events below reach only this one; 30 is below
        // the baseline of 15000, so 30 becomes the baseline and 45 gives 15.
        StepBindService rebooted = start(counter);
        send(counter, 30, 45);
        assertEquals(15, rebooted.getTodayStepCount());
        assertEquals(30, (int) PreferenceHelper.getInstance().get("todayBeginCount", 0));
    }

    @Test
    public void aServerResetOnTheFirstDayOfANewDayKeepsTodaysBaseline() {
        Sensor counter = addSensor(Sensor.TYPE_STEP_COUNTER);
        remember(12000, System.currentTimeMillis() - 24 * 3600 * 1000L);
        StepBindService service = start(counter);
        send(counter, 15000);
        // correctStepCount(0), called right after the new day's baseline was taken, must not move
        // that baseline, so 15020 still gives 20.
        service.correctStepCount(0);
        send(counter, 15020);
        assertEquals(20, service.getTodayStepCount());
    }

    @Test
    public void aDestroyedServiceStopsListeningToTheStepCounter() {
        StepBindService service = start(addSensor(Sensor.TYPE_STEP_COUNTER));
        service.onDestroy();
        assertFalse(sensors.getListeners().contains(service));
    }

    @Test
    public void aDestroyedServiceStopsListeningToTheAccelerometer() {
        StepBindService service = start(addSensor(Sensor.TYPE_ACCELEROMETER));
        service.onDestroy();
        assertFalse(sensors.getListeners().contains(service.accelerometerDetector.getEventListener()));
    }

    @Test
    public void stepDetectorCountsTodaysStepsWhileLoggedOut() {
        Sensor detector = addSensor(Sensor.TYPE_STEP_DETECTOR);
        StepBindService service = start(detector);
        send(detector, 1, 1, 0, 1, 1, 1);
        assertEquals(List.of(4, 5), reported);
        assertEquals(5, service.getTodayStepCount());
    }

    @Test
    public void stepDetectorQueuesOneStepPerEventForUploadWhileLoggedIn() {
        login();
        Sensor detector = addSensor(Sensor.TYPE_STEP_DETECTOR);
        start(detector);
        send(detector, 1, 1, 0, 1, 1, 1, 1, 1, 1, 1);
        assertEquals(List.of(4, 5), reported);
    }

    @Test
    public void accelerometerQueuesNewStepsOnlyForUploadWhenThereIsNoStepSensor() {
        login();
        Sensor accelerometer = addSensor(Sensor.TYPE_ACCELEROMETER);
        // StepDetector takes at most one step per 250 ms of real time: the test walks faster.
        start(accelerometer).accelerometerDetector.minStepInterval = 0;
        for (int step = 0; step < 10; step++) {
            send(accelerometer, 9, 10, 11, 14, 9);
        }
        assertEquals(List.of(5, 5), reported);
    }
}
