/*
 * Checks under Robolectric that the push settings page reports whether the app may notify and
 * sends its open button to the device's notification settings for this app. open() builds the page
 * and status() reads its status line. The second test turns notifications off in the shadow
 * NotificationManager before opening the page, so that the page sees the off state.
 */
package com.taltelin.mobile.myaccount;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.taltelin.mobile.R;
import com.taltelin.mobile.myaccount.ui.PushSettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The older push settings page, started by its intent (nothing in the app starts it). */
@RunWith(RobolectricTestRunner.class)
public class PushSettingsActivityTest {

    /**
     * setup() drives create, start and resume, so the views and the support action bar exist by
     * the time the test reads them.
     */
    private static Activity open() {
        Context app = RuntimeEnvironment.getApplication();
        return Robolectric.buildActivity(PushSettingsActivity.class, PushSettingsActivity.buildIntent(app))
                .setup().get();
    }

    private static String status(Activity activity) {
        return ((TextView) activity.findViewById(R.id.push_settings_status)).getText().toString();
    }

    @Test
    public void showsWhetherTheAppMayNotifyAndOpensTheDevicesSettingsForIt() {
        Activity activity = open();
        assertEquals("Push Notifications", ((AppCompatActivity) activity).getSupportActionBar().getTitle().toString());
        assertEquals("Push notifications are on.", status(activity));

        activity.findViewById(R.id.push_settings_open_button).performClick();
        // The click starts an activity through the shadow application, which records the intent
        // instead of launching it; this returns the first recorded intent, or null if none was
        // started.
        Intent settings = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
        assertEquals(activity.getPackageName(), settings.getStringExtra(Settings.EXTRA_APP_PACKAGE));
    }

    @Test
    public void notificationsTurnedOffOnTheDeviceShowAsOff() {
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // The first test expects "on" without setting anything, so notifications are enabled
        // unless a test turns them off; this must happen before open() for the page to show "off".
        shadowOf(notifications).setNotificationsEnabled(false);
        assertEquals("Push notifications are off.", status(open()));
    }
}
