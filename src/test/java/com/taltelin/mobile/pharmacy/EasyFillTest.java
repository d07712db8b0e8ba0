/*
 * Drives the guest refill screen opened from the pharmacy menu. The submit helper types the
 * prescription numbers, sets the pick-up-ASAP box, submits, and waits for either a visible error
 * or a started screen. The tests check the confirmation's analytics, what the confirmation shows
 * about the pickup pharmacy, and the error messages for bad input. The last test's refusal depends
 * on the backend keeping its refill counts between two submits.
 */
package com.taltelin.mobile.pharmacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltelin.mobile.BackendTestSupport;
import com.taltelin.mobile.R;
import com.taltelin.mobile.pharmacy.common.PharmacyConfirmationFragmentActivity;
import com.taltelin.mobile.pharmacy.easyfill.EasyFillFragmentActivity;
import com.taltelin.mobile.pharmacy.home.PharmacyHomeActivity;
import com.taltelin.mobile.usageanalytics.AnalyticEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class EasyFillTest extends BackendTestSupport {

    private final Application app = RuntimeEnvironment.getApplication();

    /** The guest's way in: the pharmacy menu's refill row. */
    private EasyFillFragmentActivity openFromMenu() {
        PharmacyHomeActivity menu = Robolectric.buildActivity(PharmacyHomeActivity.class,
                PharmacyHomeActivity.buildPharmacyHomeActivity(app)).setup().get();
        menu.findViewById(R.id.pharmacy_menu_easyfill_id).performClick();
        Intent started = shadowOf(menu).getNextStartedActivity();
        return Robolectric.buildActivity(EasyFillFragmentActivity.class, started).setup().get();
    }

    /** Types the numbers, submits and waits for the confirmation or an error. */
    private Intent submit(EasyFillFragmentActivity easyFill, String rxNumbers, boolean asap) throws InterruptedException {
        ((EditText) easyFill.findViewById(R.id.easy_fill_rx_numbers)).setText(rxNumbers);
        ((CheckBox) easyFill.findViewById(R.id.easy_fill_pickup_asap)).setChecked(asap);
        easyFill.findViewById(R.id.easy_fill_submit_button).performClick();
        View error = easyFill.findViewById(R.id.easy_fill_error);
        Intent[] started = new Intent[1];
        // When the error is visible the || stops there, so no started intent is taken from the
        // recorder on that poll.
        waitUntil(() -> error.getVisibility() == View.VISIBLE
                || (started[0] = shadowOf(easyFill).getNextStartedActivity()) != null);
        return started[0];
    }

    private static String error(EasyFillFragmentActivity easyFill) {
        return ((TextView) easyFill.findViewById(R.id.easy_fill_error)).getText().toString();
    }

    @Test
    public void theConfirmationReportsItsPageAndTheCompletedRefill() throws Exception {
        // Capturing starts before the submit so events from the whole flow reach the list.
        List<AnalyticEvent> sent = captureAnalytics();

        Intent confirmationIntent = submit(openFromMenu(), "4501001", false);
        // Cleared after the submit so only events sent while building the confirmation are
        // counted.
        sent.clear();
        Robolectric.buildActivity(PharmacyConfirmationFragmentActivity.class, confirmationIntent).setup();

        // Only events with the confirmation page name are kept; their scenario names are sorted so
        // the order they were sent in does not matter.
        List<Object> scenarios = sent.stream().map(AnalyticEvent::toClickstreamMap)
                .filter(event -> "rx: confirmation".equals(event.get("pageName")))
                .map(event -> event.get("scenarioName")).sorted().collect(Collectors.toList());
        assertEquals(List.of("CompleteFlowScenario", "InitAppScenario"), scenarios);
    }

    @Test
    public void guestRefillShowsTheConfirmationWithThePickupPharmacy() throws Exception {
        EasyFillFragmentActivity easyFill = openFromMenu();

        // Two prescription numbers separated by a comma, with pickup as soon as possible.
        Intent confirmationIntent = submit(easyFill, "4501001, 4501002", true);

        PharmacyConfirmationFragmentActivity confirmation = Robolectric.buildActivity(
                PharmacyConfirmationFragmentActivity.class, confirmationIntent).setup().get();
        assertEquals("Your refill request for 2 prescriptions was sent to MAIN STREET PHARMACY 0045.",
                ((TextView) confirmation.findViewById(R.id.pharmacyConfirmationText)).getText().toString());
        assertEquals("MAIN STREET PHARMACY 0045",
                ((TextView) confirmation.findViewById(R.id.pharmacy_pickup_location_name)).getText().toString());
        assertEquals("(541) 555-0145",
                ((TextView) confirmation.findViewById(R.id.pharmacy_pickup_location_phone_number)).getText().toString());
        // Monday to Friday keep the same hours: one row; then Saturday and the closed Sunday.
        LinearLayout hours = confirmation.findViewById(R.id.pharmacyHoursParentId);
        // The three rows are Mon-Fri, Saturday and Sunday, so child 2 is Sunday.
        assertEquals(3, hours.getChildCount());
        assertEquals("Mon-Fri",
                ((TextView) hours.getChildAt(0).findViewById(R.id.pharmacy_hours_row_days)).getText().toString());
        assertEquals("Closed",
                ((TextView) hours.getChildAt(2).findViewById(R.id.pharmacy_hours_row_hours)).getText().toString());

        confirmation.findViewById(R.id.pharmacyConfirmationButton).performClick();
        assertEquals(PharmacyHomeActivity.class.getName(),
                shadowOf(confirmation).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refillIsRefusedForMissingUnknownUsedUpOrMixedPrescriptions() throws Exception {
        EasyFillFragmentActivity easyFill = openFromMenu();

        // Input made only of a space and a comma holds no prescription number.
        assertNull(submit(easyFill, " , ", true));
        assertEquals("Enter at least one prescription number.", error(easyFill));

        // The two numbers are separated by a space alone, and the message names the one the
        // backend does not know.
        assertNull(submit(easyFill, "4501001 9999999", true));
        assertEquals("Prescription 9999999 was not found.", error(easyFill));

        assertNull(submit(easyFill, "4501001, 6201001", true));
        // Only the start of this message is checked, so the rest of its wording is free to change.
        assertTrue(error(easyFill).startsWith("These prescriptions are filled at different pharmacies."));

        // One refill left: the first request takes it, the second is refused.
        submit(easyFill, "4501002", false);
        assertNull(submit(easyFill, "4501002", false));
        assertEquals("Prescription 4501002 has no refills left. Please call your pharmacy.", error(easyFill));
    }
}
