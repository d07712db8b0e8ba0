/*
 * Tests the loyalty card screen both ways it is reached: from the home side menu after signing in
 * through BackendTestSupport, and directly with a card number or null. The number is shown in
 * groups of four digits, with a shorter final group. Without a number, the card view is hidden and
 * the none view is shown instead.
 */
package com.taltelin.mobile.loyalty;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.taltelin.mobile.BackendTestSupport;
import com.taltelin.mobile.R;
import com.taltelin.mobile.home.HomeActivity;
import com.taltelin.mobile.loyalty.ui.BannerLoyaltyCardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BannerLoyaltyCardActivityTest extends BackendTestSupport {

    /**
     * cardNumber may be null; the last test relies on that to show the none view.
     */
    private BannerLoyaltyCardActivity open(String cardNumber) {
        return Robolectric.buildActivity(BannerLoyaltyCardActivity.class,
                BannerLoyaltyCardActivity.buildIntent(RuntimeEnvironment.getApplication(), cardNumber)).setup().get();
    }

    @Test
    public void theSideMenusPlusCardShowsTheCardOfTheCustomerJustSignedIn() throws Exception {
        // signInAs comes from BackendTestSupport and must run before home opens so the card comes
        // from this account.
        signInAs("alex.kim@example.com", "Rewards123");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                HomeActivity.buildHomeActivityIntent(RuntimeEnvironment.getApplication())).setup().get();
        // Idling the main looper runs the work home queued during setup before the menu is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        // This clears the activities home started at launch, so the next one read is the one the
        // menu tap starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        tapSideMenuItem(home, R.id.banner_card);
        shadowOf(Looper.getMainLooper()).idle();

        // The card screen is built from the very intent the menu started, so the number shown is
        // the one home passed along.
        Intent card = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        BannerLoyaltyCardActivity activity = Robolectric.buildActivity(BannerLoyaltyCardActivity.class, card).setup().get();
        // Eleven digits are grouped 4, 4 and 3.
        assertEquals("4002 4680 135", ((TextView) activity.findViewById(R.id.loyalty_card_number)).getText().toString());
    }

    @Test
    public void cardNumberShowsInGroupsOfFour() {
        BannerLoyaltyCardActivity activity = open("48001234567890");
        TextView number = activity.findViewById(R.id.loyalty_card_number);
        // Fourteen digits become three groups of four and a final group of two.
        assertEquals("4800 1234 5678 90", number.getText().toString());
        // When a number is given, the none view is gone.
        assertEquals(View.GONE, activity.findViewById(R.id.loyalty_card_none).getVisibility());
    }

    @Test
    public void withoutACardTheScreenSaysNoneIsLinked() {
        // With a null number, only the none view is visible.
        BannerLoyaltyCardActivity activity = open(null);
        assertEquals(View.GONE, activity.findViewById(R.id.loyalty_card).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.loyalty_card_none).getVisibility());
    }
}
