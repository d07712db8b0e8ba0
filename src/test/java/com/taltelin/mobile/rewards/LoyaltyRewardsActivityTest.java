/*
 * Drives the rewards screen in Robolectric, opened the way the side menu opens it: home is built
 * and its rewards item tapped, the started intent is checked to target LoyaltyRewardsActivity, and
 * the screen is built from that intent. Each test signs in, or stays signed out, through inherited
 * helpers, then taps views and waits for the screen's loads before it reads any text. The main
 * looper is idled after each click so that the work the click posts runs before the next check.
 * The sign-in and card-link screens are answered through the shadow's started-for-result queue,
 * and one test recreates the screen to check that the in-store extras still hold.
 */
package com.taltelin.mobile.rewards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltelin.mobile.BackendTestSupport;
import com.taltelin.mobile.R;
import com.taltelin.mobile.chooseDestiny.ui.ChooseDestinyActivity;
import com.taltelin.mobile.home.HomeActivity;
import com.taltelin.mobile.instore.utils.InStoreComponentUtils;
import com.taltelin.mobile.user.ui.UnauthenticatedFragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/**
 * The rewards screen, opened from the side menu's Rewards item (home's quick link opens it by
 * class), against the loyalty cards' rewards in the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class LoyaltyRewardsActivityTest extends BackendTestSupport {

    /** Opens the rewards screen as the side menu does. */
    private static LoyaltyRewardsActivity openFromSideMenu() {
        // Home is built from its own intent and set up through resume, so its side menu exists and
        // can be tapped.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                HomeActivity.buildHomeActivityIntent(RuntimeEnvironment.getApplication())).setup().get();
        idle();
        tapSideMenuItem(home, R.id.rewards);
        idle();
        // getNextStartedActivity takes the oldest queued start, so the assertion fails if the
        // rewards item was not the first thing started.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(LoyaltyRewardsActivity.class.getName(), intent.getComponent().getClassName());
        LoyaltyRewardsActivity rewards = Robolectric.buildActivity(LoyaltyRewardsActivity.class, intent).setup().get();
        idle();
        return rewards;
    }

    /**
     * Runs every task queued on the paused main looper, where clicks and results post their work.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheCardsPointsByMonthAndItsTransactions() throws Exception {
        signInAs("alex.kim@example.com", "Rewards123");
        LoyaltyRewardsActivity rewards = openFromSideMenu();
        // The welcome page has to be dismissed before the program views are inflated, which is why
        // the next line waits for them.
        tap(rewards, R.id.rewards_welcome_continue);
        waitUntil(() -> rewards.findViewById(R.id.rewards_program_name) != null);
        assertEquals("Fuel Points", text(rewards, R.id.rewards_program_name));
        // 182 is the sum of the two month lines below, 130 + 52.
        assertEquals("182 points available", text(rewards, R.id.rewards_program_points));
        assertEquals("December: 130 points", text(rewards, R.id.rewards_program_primary_month));
        assertEquals("November: 52 points", text(rewards, R.id.rewards_program_secondary_month));

        // Opening November shows its detail: 152 earned less 100 used leaves the 52 shown on its
        // program line.
        tap(rewards, R.id.rewards_program_secondary_month);
        assertEquals("Earned: 152 points", text(rewards, R.id.rewards_month_earned));
        assertEquals("Used: 100 points", text(rewards, R.id.rewards_month_redeemed));
        assertEquals("Expires December 31, 2026", text(rewards, R.id.rewards_month_expires));

        rewards.onBackPressed();
        idle();
        // Back to the programs reloads them; a tap while they load is not taken.
        waitUntil(() -> rewards.findViewById(R.id.rewards_month_earned) == null
                && rewards.findViewById(R.id.rewards_program_transactions) != null
                && rewards.findViewById(R.id.rewards_progress).getVisibility() == View.GONE);
        // Opens the transactions page; its rows are the children of the rewards_transactions
        // layout.
        tap(rewards, R.id.rewards_program_transactions);
        waitUntil(() -> rewards.findViewById(R.id.rewards_transactions) != null);
        LinearLayout rows = rewards.findViewById(R.id.rewards_transactions);
        assertEquals(4, rows.getChildCount());
        // findViewById returns the first match in the tree, so these two reads come from the top
        // row.
        assertEquals("2026-12-10", text(rewards, R.id.rewards_transaction_row_date));
        assertEquals("+46 points", text(rewards, R.id.rewards_transaction_row_points));

        // The second row, dated 2026-12-03, opens the detail for that purchase.
        rows.getChildAt(1).performClick();
        idle();
        assertEquals("2026-12-03", text(rewards, R.id.rewards_transaction_date));
        assertEquals("Oak Hill Market", text(rewards, R.id.rewards_transaction_store));
        assertEquals("$84.27", text(rewards, R.id.rewards_transaction_amount));
    }

    @Test
    public void aSignedOutCustomerIsAskedToSignInAndTheScreenClosesWhenTheyLeave() {
        LoyaltyRewardsActivity rewards = openFromSideMenu();
        // With no signed-in user, the screen starts the sign-in screen for a result as soon as it
        // is set up.
        Intent gate = shadowOf(rewards).getNextStartedActivityForResult().intent;
        assertEquals(UnauthenticatedFragmentActivity.class.getName(), gate.getComponent().getClassName());
        // RESULT_BACK_PRESSED from the sign-in screen makes the rewards screen finish.
        shadowOf(rewards).receiveResult(gate, UnauthenticatedFragmentActivity.RESULT_BACK_PRESSED, null);
        assertTrue(rewards.isFinishing());
    }

    @Test
    public void aCustomerWithoutACardIsSentToLinkOneAndTheScreenClosesWhenNoneIsLinked() throws Exception {
        signInAs("jane.doe@example.com", "Password1!");
        LoyaltyRewardsActivity rewards = openFromSideMenu();
        tap(rewards, R.id.rewards_welcome_continue);
        // Robolectric keeps one queue of started activities: the side menu's start comes first.
        Intent[] link = new Intent[1];
        // Each poll takes the next queued start and keeps the last intent seen when the queue is
        // empty, stopping once the card-link screen appears.
        waitUntil(() -> {
            ShadowActivity.IntentForResult next = shadowOf(rewards).getNextStartedActivityForResult();
            link[0] = next == null ? link[0] : next.intent;
            return link[0] != null && ChooseDestinyActivity.class.getName().equals(link[0].getComponent().getClassName());
        });
        // A cancelled result means no card was linked, and the screen finishes.
        shadowOf(rewards).receiveResult(link[0], Activity.RESULT_CANCELED, null);
        assertTrue(rewards.isFinishing());
    }

    @Test
    public void openedFromInStoreTheScreenKeepsItsBackArrowAfterARecreate() throws Exception {
        signInAs("alex.kim@example.com", "Rewards123");
        // handleBuildBundleInStore with true puts the in-store extras into the intent's bundle.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoyaltyRewardsActivity.class)
                .putExtras(InStoreComponentUtils.Companion.handleBuildBundleInStore(new Bundle(), true));
        ActivityController<LoyaltyRewardsActivity> screen =
                Robolectric.buildActivity(LoyaltyRewardsActivity.class, intent).setup();
        idle();
        tap(screen.get(), R.id.rewards_welcome_continue);
        // recreate destroys the activity and builds a new instance from its saved state; get
        // returns that new instance.
        LoyaltyRewardsActivity rewards = screen.recreate().get();
        idle();
        // A screen launched from in-store keeps its navigation drawer off, and this must still
        // hold after the recreate.
        assertFalse(rewards.isNavigationDrawerEnabled());
    }
}
