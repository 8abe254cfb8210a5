/*
 * Stands in for the device in tests. It adds a fake step-detector sensor, creates StepService and
 * has Robolectric hand that service's binder to any bindService call for it, then sets up
 * MainActivity on top. step sends one sensor event through the shadow sensor manager, close
 * destroys the activity and replays onUnbind, and idle drains the main looper so posted work runs.
 */
package app.walk.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;

import com.qisi.walkstep.activity.MainActivity;
import com.qisi.walkstep.step.service.StepService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.SensorEventBuilder;

import store.SpStore;
import util.DateUtils;

/** Plays the host's part: a step sensor, the bound StepService, and MainActivity opened on top. */
final class Host {

    final Application app = RuntimeEnvironment.getApplication();
    final SpStore store = new SpStore(app);
    private final ShadowSensorManager sensors = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
    private final Sensor stepSensor = ShadowSensor.newInstance(Sensor.TYPE_STEP_DETECTOR);
    private long stepTime;
    private StepService service;
    private ActivityController<MainActivity> controller;
    MainActivity activity;

    Host open() {
        // The sensor must be added before the service is created, because StepService looks up the
        // step detector only in onCreate.
        sensors.addSensor(stepSensor);
        service = Robolectric.buildService(StepService.class).create().get();
        // Binding is staged before MainActivity is set up, so whatever binds during setup gets
        // this same instance, and the test shares it.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, StepService.class), service.onBind(null));
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        return this;
    }

    /** Destroys MainActivity; once its connection is unbound, tells the service as the system would. */
    void close() {
        controller.destroy();
        if (!shadowOf(app).getUnboundServiceConnections().isEmpty()) {
            service.onUnbind(null);
        }
    }

    void step() {
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(stepSensor).setValues(new float[]{1f}).setTimestamp(++stepTime).build());
    }

    <T extends android.view.View> T view(int id) {
        return activity.findViewById(id);
    }

    static String today(String pattern) {
        return DateUtils.format(pattern, System.currentTimeMillis());
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
