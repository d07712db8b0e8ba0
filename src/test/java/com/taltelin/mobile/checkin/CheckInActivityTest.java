package com.taltelin.mobile.checkin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;


import com.taltelin.mobile.BackendTestSupport;
import com.taltelin.mobile.R;
import com.taltelin.mobile.checkin.utils.CheckInPreferences;
import com.taltelin.mobile.checkin.view.CheckInActivity;
import com.taltelin.mobile.checkin.view.OnMyWayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Curbside check-in and "on my way" for a pickup order, opened as the pending-order card opens them.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckInActivityTest extends BackendTestSupport {

    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void checkingInAtASpotConfirmsItAndRemembersIt() throws Exception {
        Activity activity = checkIn("PU-2001", "B12");

        View complete = activity.findViewById(R.id.check_in_complete_frame);
        waitUntil(() -> complete.getVisibility() == View.VISIBLE);
        assertEquals("Spot B12", ((TextView) activity.findViewById(R.id.check_in_pickup_spot)).getText().toString());
        assertEquals("B12", new CheckInPreferences(app).getCheckInSpot("PU-2001"));
    }

    @Test
    public void anOrderThatIsNotAPickupInProgressCannotCheckIn() throws Exception {
        Activity activity = checkIn("SH-3001", "B12");

        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.check_in_submission_frame).getVisibility());
        assertEquals("", new CheckInPreferences(app).getCheckInSpot("SH-3001"));
    }

    @Test
    public void onMyWayTellsTheStoreAndCloses() throws Exception {
        Activity activity = Robolectric.buildActivity(OnMyWayActivity.class,
                OnMyWayActivity.Companion.buildIntent(app, "PU-2001")).setup().get();
        activity.findViewById(R.id.btn_on_my_way_submit).performClick();

        waitUntil(activity::isFinishing);
        assertTrue(new CheckInPreferences(app).isAlreadyOnMyWay("PU-2001"));
    }

    private Activity checkIn(String orderId, String spot) {
        Activity activity = Robolectric.buildActivity(CheckInActivity.class,
                CheckInActivity.Companion.buildIntent(app, orderId)).setup().get();
        assertEquals("Order " + orderId,
                ((TextView) activity.findViewById(R.id.check_in_order_number)).getText().toString());
        View input = activity.findViewById(R.id.check_in_spot_input);
        EditText field = firstEditText(input);
        field.setText(spot);
        activity.findViewById(R.id.check_in_submit_button).performClick();
        return activity;
    }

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
