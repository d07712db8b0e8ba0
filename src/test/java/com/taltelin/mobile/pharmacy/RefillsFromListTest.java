package com.taltelin.mobile.pharmacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taltelin.mobile.BackendTestSupport;
import com.taltelin.mobile.R;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.context.TaltelinContextProvider;
import com.taltelin.mobile.pharmacy.checkout.cards.CardOperationsActivity;
import com.taltelin.mobile.pharmacy.common.PharmacyConfirmationFragmentActivity;
import com.taltelin.mobile.pharmacy.domain.refills.PrescriptionRefill;
import com.taltelin.mobile.pharmacy.home.PharmacyHomeActivity;
import com.taltelin.mobile.pharmacy.refillslist.RefillsFromListActivity;
import com.taltelin.mobile.pharmacy.service.ws.PharmacyApi;
import com.taltelin.mobile.pharmacy.service.ws.PharmacyAuthenticationWebServiceAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Refills from the list, as the signed-in pharmacy menu opens it: prescriptions put in the order,
 * a card chosen on the card screens, the order sent and confirmed.
 */
@RunWith(RobolectricTestRunner.class)
public class RefillsFromListTest extends BackendTestSupport {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void signInJane() throws Exception {
        TaltelinContext taltelinContext = ((TaltelinContextProvider) app).getTaltelinContext();
        String session = new PharmacyAuthenticationWebServiceAdapter(appRetrofit().create(PharmacyApi.class))
                .getSessionToken("jane.doe@example.com", "Password1!").getSessionToken();
        PharmacyTestData.signIn(taltelinContext, session);
    }

    /** As the signed-in pharmacy menu's refills row opens it, once its list has loaded. */
    private RefillsFromListActivity openFromMenu() throws InterruptedException {
        PharmacyHomeActivity menu = Robolectric.buildActivity(PharmacyHomeActivity.class,
                PharmacyHomeActivity.buildPharmacyHomeActivity(app)).setup().get();
        menu.findViewById(R.id.pharmacy_menu_refills_id).performClick();
        RefillsFromListActivity screen = Robolectric.buildActivity(RefillsFromListActivity.class,
                shadowOf(menu).getNextStartedActivity()).setup().get();
        ListView list = screen.findViewById(R.id.refills_from_list_list);
        waitUntil(() -> list.getAdapter().getCount() > 0);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return screen;
    }

    /** Opens the card screens from the list and chooses the card at the position (the default first). */
    private void chooseCard(RefillsFromListActivity screen, int position) throws InterruptedException {
        screen.findViewById(R.id.refills_from_list_card_button).performClick();
        Intent open = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(CardOperationsActivity.class.getName(), open.getComponent().getClassName());
        CardOperationsActivity cards = Robolectric.buildActivity(CardOperationsActivity.class, open).setup().get();
        RecyclerView list = cards.findViewById(R.id.select_card_recycler);
        waitUntil(() -> list.getAdapter().getItemCount() > 1);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(screen).receiveResult(open, shadowOf(cards).getResultCode(), shadowOf(cards).getResultIntent());
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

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
        tapRow(screen, 1);
        assertEquals("2 refills, $20.75", text(screen, R.id.refills_from_list_total));
        chooseCard(screen, 0);
        assertEquals("Pay with Visa ending in 1111", text(screen, R.id.refills_from_list_card));

        screen.findViewById(R.id.refills_from_list_submit_button).performClick();
        waitUntil(screen::isFinishing);
        Intent confirmation = shadowOf(screen).getNextStartedActivity();
        assertEquals(PharmacyConfirmationFragmentActivity.class.getName(), confirmation.getComponent().getClassName());
        PharmacyConfirmationFragmentActivity confirmed = Robolectric.buildActivity(
                PharmacyConfirmationFragmentActivity.class, confirmation).setup().get();
        assertEquals("Your refill request for 2 prescriptions was sent to MAIN STREET PHARMACY 0045,"
                + " paid with the card ending in 1111.", text(confirmed, R.id.pharmacyConfirmationText));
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
        submit.performClick();
        assertEquals("Choose at least one prescription to refill.", text(screen, R.id.refills_from_list_error));

        tapRow(screen, 0);
        tapRow(screen, 1);
        tapRow(screen, 1);
        assertEquals("1 refill, $12.50", text(screen, R.id.refills_from_list_total));
        submit.performClick();
        assertEquals("Choose a payment card for your refills.", text(screen, R.id.refills_from_list_error));

        // The expired card: the pharmacy refuses it and the order stays to pay another way.
        chooseCard(screen, 1);
        submit.performClick();
        waitUntil(() -> text(screen, R.id.refills_from_list_error).startsWith("This card"));
        assertEquals("This card has expired. Please choose another card.", text(screen, R.id.refills_from_list_error));
        assertFalse(screen.isFinishing());
        assertEquals("1 refill, $12.50", text(screen, R.id.refills_from_list_total));
    }
}
