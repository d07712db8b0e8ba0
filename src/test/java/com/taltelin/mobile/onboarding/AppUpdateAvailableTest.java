/*
 * Shows the app update screen and checks both of its buttons. The primary button starts a view
 * intent for the store listing and finishes the screen, and the secondary one sets RESULT_OK and
 * finishes it. A third test hands a data model to the OnboardingDataLoader singleton after the
 * screen is already up, and expects the labels to change, so the screen reacts to the loader's
 * later updates. The singleton's model is cleared after each test.
 */
package com.taltelin.mobile.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.taltelin.mobile.BackendTestSupport;
import com.taltelin.mobile.R;
import com.taltelin.mobile.onboarding.app_update_available.AppUpdateAvailableActivity;
import com.taltelin.mobile.onboarding.model.AppUpdateDataModel;
import com.taltelin.mobile.onboarding.model.OnboardingButtonData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppUpdateAvailableTest extends BackendTestSupport {

    private AppUpdateAvailableActivity show() {
        AppUpdateAvailableActivity activity = Robolectric.buildActivity(AppUpdateAvailableActivity.class).setup().get();
        // Idling the main looper runs work posted during setup, so the labels are settled before a
        // test reads them.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @After
    public void forgetDownloadedData() {
        // The loader is a singleton that outlives each test; setting its model back to null stops
        // one test's data from relabelling the buttons in the next.
        OnboardingDataLoader.getInstance().setAppUpdateDataModel(
                org.robolectric.RuntimeEnvironment.getApplication(), null);
    }

    @Test
    public void updateNowOpensTheAppsStorePage() {
        AppUpdateAvailableActivity activity = show();
        TextView now = activity.findViewById(R.id.onboarding_primary_button);
        // With no downloaded data the primary button keeps its built-in label.
        assertEquals("Update Now", now.getText().toString());
        now.performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // Only the scheme and the path up to "id=" are checked, so the package id that follows is
        // not pinned here.
        assertTrue(store.getDataString().startsWith("market://details?id="));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void laterClosesTheScreenToGoOnWithTheOnboarding() {
        AppUpdateAvailableActivity activity = show();
        activity.findViewById(R.id.onboarding_secondary_button).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void downloadedDataRelabelsTheButtons() {
        AppUpdateAvailableActivity activity = show();
        // One primary button entry made of a label, a second value and a content description; the
        // secondary array is empty.
        OnboardingDataLoader.getInstance().setAppUpdateDataModel(activity, new AppUpdateDataModel(
                new OnboardingButtonData[] {new OnboardingButtonData("Get the new version", "update", "Update the app")},
                new OnboardingButtonData[0]));
        // The update reaches the screen only after the looper runs again, so the labels are read
        // after this idle.
        shadowOf(Looper.getMainLooper()).idle();
        TextView now = activity.findViewById(R.id.onboarding_primary_button);
        assertEquals("Get the new version", now.getText().toString());
        assertEquals("Update the app", now.getContentDescription().toString());
        // With an empty secondary array the secondary button keeps its default "Not Now" label.
        assertEquals("Not Now", ((TextView) activity.findViewById(R.id.onboarding_secondary_button)).getText().toString());
    }
}
