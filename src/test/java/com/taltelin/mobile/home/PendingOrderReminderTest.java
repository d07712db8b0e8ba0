/*
 * Checks the pending order card on home for a signed-in shopper. The card shows the order's slot
 * and store, its button opens order changes, and its body opens past purchases. The card is gone
 * once the order is canceled through the purchases API before launch.
 */
package com.taltelin.mobile.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.taltelin.mobile.R;
import com.taltelin.mobile.modifyorder.view.ModifyOrderActivity;
import com.taltelin.mobile.mypurchases.MyPurchasesActivity;
import com.taltelin.mobile.mypurchases.common.network.MyPurchasesApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PendingOrderReminderTest extends HomeWidgetTestSupport {

    private static String text(HomeActivity home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    @Test
    public void signedInHomeRemindsOfTheEarliestPendingOrder() throws Exception {
        signInAs("jane.doe@example.com", "Password1!");
        HomeActivity home = launchHome();
        View card = home.findViewById(R.id.pending_order_widget);
        waitUntil(() -> card.getVisibility() == View.VISIBLE);
        assertEquals("Your pickup order is placed", text(home, R.id.header));
        assertEquals("Wed, Dec 16, 10:00 AM - 11:00 AM | Harbor Point Market", text(home, R.id.sub_header));
        assertEquals("Modify order", text(home, R.id.primary_button));
        home.findViewById(R.id.primary_button).performClick();
        // peek leaves the intent queued so the next line can take it, and the wait covers a start
        // that happens after the click returns.
        waitUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
        assertEquals(ModifyOrderActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // The Modify order intent was taken above, so tap returns the one the card itself started.
        assertEquals(MyPurchasesActivity.class.getName(), tap(home, card).getComponent().getClassName());
    }

    @Test
    public void noReminderOnceThePendingOrderIsCanceled() throws Exception {
        signInAs("jane.doe@example.com", "Password1!");
        // The order is canceled through the API before home starts, so home finds no pending
        // order.
        assertTrue(appRetrofit().create(MyPurchasesApi.class).cancelOrder("PU-2001").execute().isSuccessful());
        HomeActivity home = launchHome();
        // GONE may also be the card's state before any reply, so a fixed settle replaces waiting
        // on it.
        settle();
        assertEquals(View.GONE, home.findViewById(R.id.pending_order_widget).getVisibility());
    }
}
