/*
 * Exercises the in-store quick options activity against the test backend. A signed-in shopper with
 * a clipped coupon and a chosen store sees the store name, two months of fuel points, savings and
 * six shortcuts in order. Clicking a shortcut or a figure starts its screen, and the exit option
 * restores the earlier pickup way of shopping and starts home. Destroying the activity removes its
 * observer of the active modality. The helpers read view text, lay out the options list so its
 * rows exist, and pop started intents from the activity's shadow.
 */
package com.taltelin.mobile.instore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taltelin.mobile.R;
import com.taltelin.mobile.modality.ModalityType;
import com.taltelin.mobile.coupon.view.CouponActivity;
import com.taltelin.mobile.digitalcoupons.service.ws.CouponApi;
import com.taltelin.mobile.home.HomeActivity;
import com.taltelin.mobile.instore.ui.controller.InStoreQuickOptionsActivity;
import com.taltelin.mobile.rewards.LoyaltyRewardsActivity;
import com.taltelin.mobile.savings.landing.view.SavingsCenterActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;

/**
 * The in-store quick options drawer: the store shopped in, the shopper's fuel points, clipped
 * coupons and savings, the shortcuts to other screens, and leaving the in-store mode for the way
 * of shopping online the shopper chose before.
 */
@RunWith(RobolectricTestRunner.class)
public class InStoreQuickOptionsActivityTest extends InStoreTestSupport {

    @Test
    public void theDrawerShowsTheStoreAndTheShoppersSavings() throws Exception {
        signInAs("alex.kim@example.com", "Rewards123");
        shopInStoreNear("45211");
        // The coupon is clipped on a separate thread and join() waits for it, so the card holds
        // the coupon before the screen loads. An IOException becomes an AssertionError on that
        // thread, and join() does not rethrow it, so a failed clip shows up as the clipped-count
        // wait failing.
        Thread clip = new Thread(() -> {
            try {
                appRetrofit().create(CouponApi.class).addToCard("1001").execute();
            } catch (java.io.IOException e) {
                throw new AssertionError(e);
            }
        });
        clip.start();
        clip.join();
        // The wait that follows passes only once savings, the clipped count and all six options
        // have loaded, so the assertions after it read settled values.
        Activity screen = Robolectric.buildActivity(InStoreQuickOptionsActivity.class).setup().get();

        // Taltelin Pay stays among the options: Oak Hill Market's features offer it
        waitUntil(() -> text(screen, R.id.year_to_date_savings_value).equals("$212.35")
                && text(screen, R.id.quick_options_coupons_clipped_count).equals("1")
                && optionNames(screen).size() == 6);
        // The store name depends on the picker's first result, so only the prefix and a word
        // character after it are fixed.
        assertTrue(text(screen, R.id.quick_options_location_name).matches("Shopping at \\w.*"));
        assertEquals("December fuel points", text(screen, R.id.current_month));
        assertEquals("130", text(screen, R.id.current_month_fuel_points));
        assertEquals("November fuel points", text(screen, R.id.previous_month));
        assertEquals("52", text(screen, R.id.previous_month_fuel_points));
        assertEquals(Arrays.asList("Search", "Coupons", "Taltelin Pay", "Price Check", "Shopping List", "Plus Card"), optionNames(screen));
    }

    @Test
    public void theOptionsAndFiguresOpenTheirScreens() throws Exception {
        Activity screen = Robolectric.buildActivity(InStoreQuickOptionsActivity.class).setup().get();
        // With no sign-in and no store chosen, the savings layout being shown is taken to mean the
        // screen is ready to be clicked.
        waitUntil(() -> screen.findViewById(R.id.quick_options_savings_layout).isShown());

        option(screen, "Coupons").performClick();
        // nextStarted pops the oldest intent the activity started, so each assertion consumes one
        // start, in click order.
        assertEquals(SavingsCenterActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
        screen.findViewById(R.id.quick_options_coupons_clipped_layout).performClick();
        assertEquals(CouponActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
        screen.findViewById(R.id.quick_options_fuel_layout).performClick();
        assertEquals(LoyaltyRewardsActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
    }

    @Test
    public void leavingTheInStoreModeGoesBackToPickupAndHome() throws Exception {
        // A pickup store is chosen first and then in-store, so pickup is the way of shopping that
        // leaving the in-store mode must restore.
        chooseStoreNear("45211", ModalityType.PICKUP);
        shopInStoreNear("45211");
        Activity screen = Robolectric.buildActivity(InStoreQuickOptionsActivity.class).setup().get();
        screen.findViewById(R.id.quick_option_exit_in_store).performClick();

        waitUntil(screen::isFinishing);
        assertEquals(ModalityType.PICKUP, modalityManager.getActiveModality().getModalityType());
        assertEquals(HomeActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
    }

    @Test
    public void aClosedDrawerNoLongerWatchesTheWayOfShopping() {
        ActivityController<InStoreQuickOptionsActivity> drawer =
                Robolectric.buildActivity(InStoreQuickOptionsActivity.class).setup();
        // setup() has the activity observe the active-modality LiveData, and after destroy no
        // observer remains.
        assertTrue(modalityManager.getActiveModalityLiveData().hasObservers());

        drawer.pause().stop().destroy();
        assertFalse(modalityManager.getActiveModalityLiveData().hasObservers());
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static RecyclerView options(Activity screen) {
        RecyclerView options = screen.findViewById(R.id.quick_options_recycler_view);
        // Laying out in a 1000 by 2000 box makes the RecyclerView create its rows, and only rows
        // that fit in that box are seen by optionNames and option.
        options.measure(0, 0);
        options.layout(0, 0, 1000, 2000);
        return options;
    }

    private static List<String> optionNames(Activity screen) {
        RecyclerView options = options(screen);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < options.getChildCount(); i++) {
            names.add(((TextView) options.getChildAt(i).findViewById(R.id.quick_option_name)).getText().toString());
        }
        return names;
    }

    private static android.view.View option(Activity screen, String name) {
        RecyclerView options = options(screen);
        for (int i = 0; i < options.getChildCount(); i++) {
            if (((TextView) options.getChildAt(i).findViewById(R.id.quick_option_name)).getText().toString().equals(name)) {
                // The icon, not the row, is returned as the click target. A name with no matching
                // row ends in an AssertionError.
                return options.getChildAt(i).findViewById(R.id.quick_option_icon);
            }
        }
        throw new AssertionError("No option " + name);
    }

    private static Intent nextStarted(Activity screen) {
        return shadowOf(screen).getNextStartedActivity();
    }
}
