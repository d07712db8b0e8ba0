/*
 * Signs in through the real screens and then polls the test backend for the analytics event the
 * app sends. The welcome screen's sign-in button starts AuthenticationActivity for a result, and
 * the test builds that screen from the recorded intent, fills it and submits. Sending is delayed,
 * so the test polls signedIn for up to 45 seconds before asserting a single event with its method
 * and app metadata.
 */
package com.taltelin.mobile.usageanalytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.taltelin.mobile.BackendTestSupport;
import com.taltelin.mobile.R;
import com.taltelin.mobile.authentication.ui.AuthenticationActivity;
import com.taltelin.mobile.welcome.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class AppUsageAnalyticsTest extends BackendTestSupport {

    /**
     * Signing in from the welcome screen is reported; the app queues the report and, fewer than a
     * batch being queued, sends it to the analytics service 30 seconds after the last event.
     */
    @Test
    public void signInFromTheWelcomeScreenReachesTheAnalyticsService() throws InterruptedException {
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        welcome.findViewById(R.id.signInButton).performClick();
        // Building the sign-in screen from the intent the welcome screen started keeps whatever
        // extras it carried.
        Activity signIn = Robolectric.buildActivity(AuthenticationActivity.class,
                shadowOf(welcome).getNextStartedActivityForResult().intent).setup().get();
        ((EditText) signIn.findViewById(R.id.email)).setText("alex.kim@example.com");
        ((EditText) signIn.findViewById(R.id.password)).setText("Rewards123");
        signIn.findViewById(R.id.signInButton).performClick();
        // The sign-in screen finishes once sign-in completes, and only then is the event queued.
        waitUntil(signIn::isFinishing);

        // The 45-second limit covers the 30-second send delay with margin. Polling every 100 ms
        // stops as soon as an event arrives.
        long end = System.currentTimeMillis() + 45_000;
        while (signedIn().isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(100);
        }
        List<JsonObject> sent = signedIn();
        // Exactly one sign-in event is expected, so a duplicate report fails here.
        assertEquals(1, sent.size());
        assertEquals("password", sent.get(0).get("authenticationMethod").getAsString());
        JsonObject metaData = sent.get(0).getAsJsonObject("metaData");
        assertTrue(metaData.has("environment"));
        // The version and build the manifest declares.
        assertEquals("26.3.1", metaData.get("appVersion").getAsString());
        // appName combines the name, the version and the build number in parentheses.
        assertEquals("Taltelin 26.3.1 (3038351)", metaData.get("appName").getAsString());
        assertEquals("3038351", metaData.get("buildNumber").getAsString());
    }

    /**
     * Keeps the recorded events whose scenarioName matches. An event without that field makes get
     * return null, and getAsString then throws.
     */
    private List<JsonObject> signedIn() {
        return backend.analyticsEvents().stream()
                .filter(event -> "SignedInScenario".equals(event.get("scenarioName").getAsString()))
                .collect(Collectors.toList());
    }
}
