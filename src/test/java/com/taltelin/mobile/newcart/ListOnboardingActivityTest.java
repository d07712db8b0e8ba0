/*
 * Builds the list onboarding screen under Robolectric. Each test clicks one button, or presses
 * back, on a new instance, then reads the result code the screen set and whether it is finishing.
 * The go-to-list test also reads the stored preference through the application's context.
 */
package com.taltelin.mobile.newcart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;

import com.taltelin.mobile.R;
import com.taltelin.mobile.context.TaltelinContextProvider;
import com.taltelin.mobile.newcart.ui.listonboarding.ListOnboardingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The list onboarding the cart opens for in-store shoppers: each choice comes back to the cart as
 * its own result code, and the screen is marked as seen.
 */
@RunWith(RobolectricTestRunner.class)
public class ListOnboardingActivityTest {

    /**
     * The application is cast to TaltelinContextProvider further down, so the Robolectric
     * application must be of that type or the cast throws.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    private Activity open() {
        // setup() takes the activity through create, start and resume, so its views exist before a
        // click; every call builds a new instance, so one test can check several exits without
        // their results mixing.
        return Robolectric.buildActivity(ListOnboardingActivity.class).setup().get();
    }

    @Test
    public void goToListReturnsItsCodeAndMarksTheOnboardingSeen() {
        Activity activity = open();
        activity.findViewById(R.id.go_to_list_button).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(1011, shadowOf(activity).getResultCode());
        // The default false means this passes only if the go-to-list click stored true under the
        // key.
        assertTrue(((TaltelinContextProvider) app).getTaltelinContext().getPreferencesManager()
                .getBoolean("LIST_ONBOARDING_PREF", false));
    }

    @Test
    public void continueAndSkipAndBackReturnTheirCodes() {
        Activity continued = open();
        continued.findViewById(R.id.continue_to_cart_button).performClick();
        assertEquals(1012, shadowOf(continued).getResultCode());

        Activity skipped = open();
        skipped.findViewById(R.id.skip_button).performClick();
        assertEquals(1013, shadowOf(skipped).getResultCode());

        Activity back = open();
        // Back is expected to give the same code as the skip button, 1013.
        back.onBackPressed();
        assertEquals(1013, shadowOf(back).getResultCode());
    }
}
