/*
 * Runs the refill-from-list order flow end to end from the pharmacy menu against the test backend,
 * already signed in through the base class. openFromMenu builds the menu, taps its refills row,
 * builds the refills screen from the captured intent and lays its list out so rows can be tapped.
 * tapRow toggles a prescription in or out of the order. The first test places an order, follows it
 * to the confirmation screen, then reopens the list to see the backend's updated data. The second
 * checks the error shown for no prescription, no card and an expired card.
 */
package com.taltelin.mobile.pharmacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.taltelin.mobile.R;
import com.taltelin.mobile.pharmacy.common.PharmacyConfirmationFragmentActivity;
import com.taltelin.mobile.pharmacy.domain.refills.PrescriptionRefill;
import com.taltelin.mobile.pharmacy.home.PharmacyHomeActivity;
import com.taltelin.mobile.pharmacy.refillslist.RefillsFromListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Refills from the list, as the signed-in pharmacy menu opens it: prescriptions put in the order,
 * a card chosen on the card screens, the order sent and confirmed.
 */
@RunWith(RobolectricTestRunner.class)
public class RefillsFromListTest extends PharmacyOrderTestSupport {

    /** As the signed-in pharmacy menu's refills row opens it, once its list has loaded. */
    private RefillsFromListActivity openFromMenu() throws InterruptedException {
        // A new menu and screen are built on every call, so calling this again after an order
        // reloads the list from the backend rather than reusing the earlier screen.
        PharmacyHomeActivity menu = Robolectric.buildActivity(PharmacyHomeActivity.class,
                PharmacyHomeActivity.buildPharmacyHomeActivity(app)).setup().get();
        // Robolectric only records the started intent, so the refills activity is built from it by
        // hand.
        menu.findViewById(R.id.pharmacy_menu_refills_id).performClick();
        RefillsFromListActivity screen = Robolectric.buildActivity(RefillsFromListActivity.class,
                shadowOf(menu).getNextStartedActivity()).setup().get();
        ListView list = screen.findViewById(R.id.refills_from_list_list);
        // getCount() counts adapter items, which arrive once the list loads. The measure and
        // layout that follow create the row views that tapRow reaches through getChildAt.
        waitUntil(() -> list.getAdapter().getCount() > 0);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return screen;
    }

    /**
     * The row index is a child view index. It matches the adapter position only while the list is
     * unscrolled, which holds here since the list is laid out from the top and never scrolled.
     */
    private static void tapRow(RefillsFromListActivity screen, int row) {
        ((ListView) screen.findViewById(R.id.refills_from_list_list)).getChildAt(row).performClick();
    }

    @Test
    public void janeRefillsTwoPrescriptionsPaidWithHerVisa() throws Exception {
        RefillsFromListActivity screen = openFromMenu();
        assertEquals("Refills for JANE DOE", text(screen, R.id.refills_from_list_patient));
        ListView list = screen.findViewById(R.id.refills_from_list_list);
        // Prednisone has no refills left: it is not offered.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Amoxicillin 500 mg", ((PrescriptionRefill) list.getAdapter().getItem(0)).getDrugName());
        assertEquals("Metoprolol 25 mg", ((PrescriptionRefill) list.getAdapter().getItem(1)).getDrugName());

        tapRow(screen, 0);
        // Worked total: the second test shows row 0 alone costs $12.50. So row 1 accounts for
        // $8.25 of the $20.75 checked next.
        tapRow(screen, 1);
        assertEquals("2 refills, $20.75", text(screen, R.id.refills_from_list_total));
        chooseCard(screen, R.id.refills_from_list_card_button, 0);
        assertEquals("Pay with Visa ending in 1111", text(screen, R.id.refills_from_list_card));

        // isFinishing is polled rather than checked once, allowing for the order to be sent before
        // the screen finishes.
        screen.findViewById(R.id.refills_from_list_submit_button).performClick();
        waitUntil(screen::isFinishing);
        Intent confirmation = shadowOf(screen).getNextStartedActivity();
        assertEquals(PharmacyConfirmationFragmentActivity.class.getName(), confirmation.getComponent().getClassName());
        PharmacyConfirmationFragmentActivity confirmed = Robolectric.buildActivity(
                PharmacyConfirmationFragmentActivity.class, confirmation).setup().get();
        assertEquals("Your refill request for 2 prescriptions was sent to MAIN STREET PHARMACY 0045,"
                + " paid with the card ending in 1111.", text(confirmed, R.id.pharmacyConfirmationText));
        // The pharmacy name is checked through the logo view's content description, the text
        // accessibility services read, rather than through visible text.
        assertTrue(confirmed.findViewById(R.id.pharmacyNameId).getContentDescription().toString()
                .contains("MAIN STREET PHARMACY 0045"));

        // Metoprolol's last refill was taken: the list no longer offers it.
        ListView after = openFromMenu().findViewById(R.id.refills_from_list_list);
        assertEquals(1, after.getAdapter().getCount());
    }

    @Test
    public void theOrderNeedsAPrescriptionAndAValidCard() throws Exception {
        RefillsFromListActivity screen = openFromMenu();
        View submit = screen.findViewById(R.id.refills_from_list_submit_button);
        // The first submit, with nothing chosen, must stop at the missing prescription before any
        // card is asked for.
        submit.performClick();
        assertEquals("Choose at least one prescription to refill.", text(screen, R.id.refills_from_list_error));

        tapRow(screen, 0);
        tapRow(screen, 1);
        // Tapping row 1 a second time deselects it, leaving only row 0: one refill at $12.50.
        tapRow(screen, 1);
        assertEquals("1 refill, $12.50", text(screen, R.id.refills_from_list_total));
        submit.performClick();
        assertEquals("Choose a payment card for your refills.", text(screen, R.id.refills_from_list_error));

        // The expired card: the pharmacy refuses it and the order stays to pay another way.
        chooseCard(screen, R.id.refills_from_list_card_button, 1);
        submit.performClick();
        // The refusal arrives after the click, so the test waits for the error text to change from
        // the earlier missing-card message.
        waitUntil(() -> text(screen, R.id.refills_from_list_error).startsWith("This card"));
        assertEquals("This card has expired. Please choose another card.", text(screen, R.id.refills_from_list_error));
        // A refused payment leaves the screen open with its selection intact.
        assertFalse(screen.isFinishing());
        assertEquals("1 refill, $12.50", text(screen, R.id.refills_from_list_total));
    }
}
