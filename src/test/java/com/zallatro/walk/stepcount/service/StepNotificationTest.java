/*
 * Checks StepPushService's foreground notification with the plain Robolectric runner and no
 * backend. startStepPushService starts the service with the step and distance texts, and the
 * notification's custom view shows them on the "channel_notify_id" channel. Repeating the same
 * texts starts nothing, while new texts start the service again. Tapping the notification starts
 * SplashActivity with a jump URL for tab index 0.
 */
package com.zallatro.walk.stepcount.service;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.stepcount.service.NotificationHelper;
import com.yingyb.sanbb.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StepNotificationTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theForegroundNotificationShowsStepsAndDistance() {
        // running is static and outlives a single test, so it is cleared before the first start is
        // checked.
        StepPushService.running = false;
        StepPushService.startStepPushService(app, "1200", "0.78公里");
        Intent intent = shadowOf(app).getNextStartedService();
        // The intent the helper started is fed to a service built by Robolectric, and startCommand
        // makes that service post its foreground notification.
        StepPushService service = Robolectric.buildService(StepPushService.class, intent).create().startCommand(0, 1).get();
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals("channel_notify_id", notification.getChannelId());
        // contentView is a RemoteViews; applying it inflates a real view whose texts can be read.
        View view = notification.contentView.apply(app, null);
        assertEquals("1200", ((TextView) view.findViewById(R.id.step_count)).getText().toString());
        assertEquals("0.78公里", ((TextView) view.findViewById(R.id.step_kilometer)).getText().toString());
        // the same text again starts nothing; a new count updates the notification
        StepPushService.startStepPushService(app, "1200", "0.78公里");
        assertNull(shadowOf(app).getNextStartedService());
        StepPushService.startStepPushService(app, "1300", "0.85公里");
        assertEquals("1300", shadowOf(app).getNextStartedService().getStringExtra("key_step_count"));
    }

    @Test
    public void tappingTheNotificationColdStartsTheAppWithItsJumpUrl() throws Exception {
        StepPushService service = Robolectric.buildService(StepPushService.class).create().get();
        NotificationHelper.getInstance().showStepNotification(app, "10", "0.01公里", service);
        // Sending the content intent and idling the main looper lets the application record the
        // activity that was started.
        shadowOf(service).getLastForegroundNotification().contentIntent.send();
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("com.zallatro.walk.start.ui.SplashActivity", started.getComponent().getClassName());
        assertEquals("walk://jump?type=1&content={\"index\":\"0\"}", started.getStringExtra("jump_url"));
    }
}
