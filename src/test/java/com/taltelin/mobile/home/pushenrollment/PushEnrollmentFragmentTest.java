/*
 * Checks home's push enrollment card. It is shown only to a signed-in user whose notifications are
 * off, and its get-updates button opens the app's notification settings. launch fakes sign-in by
 * writing an access token into shared preferences and sets the notification manager's enabled flag
 * before home is built, then idles the main looper so the card can be added.
 */
package com.taltelin.mobile.home.pushenrollment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.taltelin.mobile.BackendTestSupport;
import com.taltelin.mobile.R;
import com.taltelin.mobile.home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushEnrollmentFragmentTest extends BackendTestSupport {

    private final Application app = RuntimeEnvironment.getApplication();

    private HomeActivity launch(boolean signedIn, boolean notificationsEnabled) {
        if (signedIn) {
            // commit writes synchronously, so the token is in place before home is built.
            app.getSharedPreferences("taltelin_user", Context.MODE_PRIVATE)
                    .edit().putString("access_token", "token").commit();
        }
        shadowOf(app.getSystemService(NotificationManager.class)).setNotificationsEnabled(notificationsEnabled);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, HomeActivity.buildHomeActivityIntent(app))
                .setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    @Test
    public void signedInHomeWithNotificationsOffAsksForThemAndOpensTheirSettings() {
        HomeActivity home = launch(true, false);
        home.findViewById(R.id.push_enrollment_get_updates).performClick();
        Intent settings = shadowOf(home).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
        assertEquals(app.getPackageName(), settings.getStringExtra(Settings.EXTRA_APP_PACKAGE));
    }

    @Test
    public void theCardIsNotShownWithNotificationsOnOrWhileSignedOut() {
        // Order matters: launch never removes the token, so the signed-out case must run before
        // any signed-in launch. The last launch shows that the card is present when neither
        // condition hides it.
        assertNull(launch(false, false).findViewById(R.id.push_enrollment_get_updates));
        assertNull(launch(true, true).findViewById(R.id.push_enrollment_get_updates));
        assertNotNull(launch(true, false).findViewById(R.id.push_enrollment_message));
    }
}
