/*
 * Both links go through DeepLinkingActivityTest.follow. For the fuel points link, the test then
 * builds the landing screen from the returned intent to see where that screen forwards.
 */
package com.taltelin.mobile.deeplink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.taltelin.mobile.BackendTestSupport;
import com.taltelin.mobile.rewards.LoyaltyRewardsActivity;
import com.taltelin.mobile.rewards.ui.RewardsLandingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The rewards links: the rewards link opens the rewards screen; the fuel points link opens the
 * rewards landing, which opens the rewards screen.
 */
@RunWith(RobolectricTestRunner.class)
public class RewardsLinksTest extends BackendTestSupport {

    @Test
    public void rewardsAndFuelPointsLinksOpenTheRewardsScreen() {
        assertEquals(LoyaltyRewardsActivity.class.getName(),
                DeepLinkingActivityTest.follow("taltelin://rewards/rewards").getComponent().getClassName());

        Intent fuelPoints = DeepLinkingActivityTest.follow("taltelin://rewards/fuelpoints");
        assertEquals(RewardsLandingActivity.class.getName(), fuelPoints.getComponent().getClassName());
        // The landing screen is already finishing after setup, and the activity it started shows
        // where it forwards.
        RewardsLandingActivity landing = Robolectric.buildActivity(RewardsLandingActivity.class, fuelPoints).setup().get();
        assertTrue(landing.isFinishing());
        assertEquals(LoyaltyRewardsActivity.class.getName(),
                shadowOf(landing).getNextStartedActivity().getComponent().getClassName());
    }
}
