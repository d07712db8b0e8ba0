/*
 * Drives the curbside pickup flow through real activities under Robolectric. A signed-in
 * customer's home screen shows the pending-order card. Tapping one of its buttons returns the
 * Intent that HomeActivity tried to start, and that Intent is then built into CheckInActivity or
 * OnMyWayActivity. Outcomes are read from the screen and from CheckInPreferences. The helpers
 * depend on order: sign-in must happen before HomeActivity is built, and tap only yields an Intent
 * when the click really started an activity.
 */
package com.taltelin.mobile.checkin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;


import com.taltelin.mobile.BackendTestSupport;
import com.taltelin.mobile.R;
import com.taltelin.mobile.checkin.utils.CheckInPreferences;
import com.taltelin.mobile.checkin.view.CheckInActivity;
import com.taltelin.mobile.checkin.view.OnMyWayActivity;
import com.taltelin.mobile.home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Curbside check-in and "on my way" for a pickup order, opened from home's pending-order card:
 * Alex Kim's order PU-2002 is in its pickup window (the hour under way), no longer modifiable, at a
 * store with check-in.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckInActivityTest extends BackendTestSupport {

    /**
     * The Robolectric application context. It builds intents and opens CheckInPreferences, so
     * preference reads go through the same application the activities run in.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void checkingInFromTheHomeCardConfirmsTheSpotAndTheCardSaysSo() throws Exception {
        ActivityController<HomeActivity> home = homeWithTheOrderInItsWindow();
        assertEquals("Ready at the store", text(home.get(), R.id.header));
        // Clicking the primary button records the started Intent in the activity's shadow. The
        // next line proves that this button leads to CheckInActivity.
        Intent checkIn = tap(home.get(), R.id.primary_button);
        assertEquals(CheckInActivity.class.getName(), checkIn.getComponent().getClassName());

        // the spot field stops at 10 characters (the stand-in takes no more)
        Activity activity = checkIn(checkIn, "PU-2002", "NORTHLOT-C77");
        // The complete frame becomes visible only after the submission finishes, so the test waits
        // for it instead of asserting at once.
        View complete = activity.findViewById(R.id.check_in_complete_frame);
        waitUntil(() -> complete.getVisibility() == View.VISIBLE);
        // Worked example: "NORTHLOT-C77" has 12 characters. The field keeps the first 10,
        // "NORTHLOT-C", and the label shows them after "Spot ".
        assertEquals("Spot NORTHLOT-C", ((TextView) activity.findViewById(R.id.check_in_pickup_spot)).getText().toString());

        // Cycling HomeActivity through pause and resume lets it reload the card. The wait then
        // expects the status message to switch to the checked-in wording.
        home.pause().resume();
        waitUntil(() -> text(home.get(), R.id.status_message).startsWith("You are checked in"));
    }

    @Test
    public void onMyWayFromTheHomeCardTellsTheStoreAndCloses() throws Exception {
        ActivityController<HomeActivity> home = homeWithTheOrderInItsWindow();
        // The secondary button is expected to start OnMyWayActivity rather than the check-in
        // screen.
        Intent onMyWay = tap(home.get(), R.id.secondary_button);
        assertEquals(OnMyWayActivity.class.getName(), onMyWay.getComponent().getClassName());

        // setup() takes the activity through create, start and resume, so its views exist before
        // the submit button is clicked.
        Activity activity = Robolectric.buildActivity(OnMyWayActivity.class, onMyWay).setup().get();
        activity.findViewById(R.id.btn_on_my_way_submit).performClick();
        // Submission is asynchronous, and the activity finishing marks its end. Only after that is
        // the on-my-way flag for PU-2002 checked.
        waitUntil(activity::isFinishing);
        assertTrue(new CheckInPreferences(app).isAlreadyOnMyWay("PU-2002"));
    }

    @Test
    public void anOrderThatIsNotAPickupInProgressCannotCheckIn() throws Exception {
        // This skips the home card and builds the check-in Intent directly for SH-3001. checkIn
        // still asserts the "Order SH-3001" header before submitting.
        Activity activity = checkIn(CheckInActivity.Companion.buildIntent(app, "SH-3001"), "SH-3001", "B12");

        // The refusal appears as a dialog. The submission frame stays visible, and no spot is
        // stored for the order.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.check_in_submission_frame).getVisibility());
        assertEquals("", new CheckInPreferences(app).getCheckInSpot("SH-3001"));
    }

    /** Alex Kim signs in; home shows the card of his order with its two actions. */
    private ActivityController<HomeActivity> homeWithTheOrderInItsWindow() throws Exception {
        // Sign-in comes first, because HomeActivity loads the pending order of whoever is signed
        // in when it is built.
        signInAs("alex.kim@example.com", "Rewards123");
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class,
                HomeActivity.buildHomeActivityIntent(app)).setup();
        View card = home.get().findViewById(R.id.pending_order_widget);
        // The card appears only once the order has loaded. The button labels are checked after
        // that, since before it they may not be set.
        waitUntil(() -> card.getVisibility() == View.VISIBLE);
        assertEquals("Check in", text(home.get(), R.id.primary_button));
        assertEquals("On my way", text(home.get(), R.id.secondary_button));
        return home;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static Intent tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // getNextStartedActivity returns and removes the latest recorded started Intent, or null
        // if the click started nothing. In that case the caller's getComponent() would throw.
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Builds CheckInActivity from the given Intent, checks that the header names the expected
     * order, enters the spot and taps submit. It returns without waiting, so callers wait for the
     * result themselves.
     */
    private Activity checkIn(Intent intent, String orderId, String spot) {
        Activity activity = Robolectric.buildActivity(CheckInActivity.class, intent).setup().get();
        assertEquals("Order " + orderId,
                ((TextView) activity.findViewById(R.id.check_in_order_number)).getText().toString());
        // The spot input view may be a wrapper rather than the text field itself, so the editable
        // field is found by searching inside it.
        View input = activity.findViewById(R.id.check_in_spot_input);
        EditText field = firstEditText(input);
        field.setText(spot);
        activity.findViewById(R.id.check_in_submit_button).performClick();
        return activity;
    }

    /**
     * Depth-first search that returns the view itself if it is an EditText, otherwise the first
     * EditText found among its children in child order. Returns null if there is none, so a layout
     * without one would fail at setText.
     */
    private static EditText firstEditText(View view) {
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = firstEditText(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
