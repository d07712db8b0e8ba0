/*
 * Hosts the savings center onboarding fragment in a plain AppCompatActivity and clicks one of its
 * two finishing buttons. After each click it checks that the host is finishing and that the
 * has-seen flag was stored. The flag is reset between the two runs, so the second check cannot
 * pass on the value the first run wrote.
 */
package com.taltelin.mobile.onboarding;

import static org.junit.Assert.assertTrue;

import androidx.appcompat.app.AppCompatActivity;

import com.taltelin.mobile.context.TaltelinPreferencesManager;
import com.taltelin.mobile.onboarding.features.savingsCenter.SavingsCenterOnBoardingFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The savings center onboarding, shown alone (nothing in the app shows it). */
@RunWith(RobolectricTestRunner.class)
public class SavingsCenterOnBoardingTest {

    /**
     * Each call builds a new host, so the second run's isFinishing check is not satisfied by the
     * first host.
     */
    private static void finishWith(int buttonId) {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        SavingsCenterOnBoardingFragment onboarding = SavingsCenterOnBoardingFragment.newInstance();
        // commitNow adds the fragment at once rather than queuing it, so requireView on the next
        // line already has a view to click.
        host.getSupportFragmentManager().beginTransaction()
                .add(onboarding, SavingsCenterOnBoardingFragment.FRAGMENT_TAG).commitNow();
        onboarding.requireView().findViewById(buttonId).performClick();
        assertTrue(host.isFinishing());
        // The flag is read through a new preferences manager on the application context, with
        // false as the default when nothing was written.
        assertTrue(new TaltelinPreferencesManager(RuntimeEnvironment.getApplication())
                .getBoolean(SavingsCenterOnBoardingFragment.HAS_SEEN_SAVINGS_CENTER_ONBOARDING_PREFS_KEY, false));
    }

    @Test
    public void gettingStartedOrSkippingAllMarksItSeenAndCloses() {
        finishWith(R.id.savings_center_onboarding_button);
        // Clears the flag written by the first run so the skip-all run has to set it again itself.
        new TaltelinPreferencesManager(RuntimeEnvironment.getApplication())
                .setBoolean(SavingsCenterOnBoardingFragment.HAS_SEEN_SAVINGS_CENTER_ONBOARDING_PREFS_KEY, false);
        finishWith(R.id.savings_center_onboarding_skip_all);
    }
}
