/*
 * Drives adding a prescription by mail through the real activities in Robolectric. The pharmacy
 * menu starts patient selection, that screen starts the mail-order screen, and a submitted order
 * starts the confirmation. Each hop builds the next activity from the intent the previous one
 * recorded as started. The tests check the address and card shown, the submit errors, the
 * confirmation details and the backend's count of added orders. They also check that the
 * confirmation list keeps a single item decoration across a restart and a rebuilt fragment view.
 */
package com.taltelin.mobile.pharmacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltelin.mobile.R;
import com.taltelin.mobile.pharmacy.addprescription.MailOrderActivity;
import com.taltelin.mobile.pharmacy.addprescription.OrderConfirmationActivity;
import com.taltelin.mobile.pharmacy.addprescription.SelectPatientActivity;
import com.taltelin.mobile.pharmacy.home.PharmacyHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Adding a prescription sent by mail, as the signed-in pharmacy menu starts it: the patient's
 * mailing address, a card chosen on the card screens, the order sent and confirmed.
 */
@RunWith(RobolectricTestRunner.class)
public class MailOrderTest extends PharmacyOrderTestSupport {

    /** From the menu's add-prescription row: the patient at the position, by mail, to the mail-order step. */
    private MailOrderActivity openByMail(int patient) {
        PharmacyHomeActivity menu = Robolectric.buildActivity(PharmacyHomeActivity.class,
                PharmacyHomeActivity.buildPharmacyHomeActivity(app)).setup().get();
        menu.findViewById(R.id.pharmacy_menu_transfer_or_add_prescription_id).performClick();
        SelectPatientActivity select = Robolectric.buildActivity(SelectPatientActivity.class,
                shadowOf(menu).getNextStartedActivity()).setup().get();
        RadioGroup profiles = select.findViewById(R.id.select_patient_profiles);
        // The profile is chosen by its child position in the radio group: 0 is the first profile
        // listed, 1 the second. check takes that child's view id, not the index.
        profiles.check(profiles.getChildAt(patient).getId());
        ((EditText) select.findViewById(R.id.select_patient_drug_name)).setText("Amlodipine 5 mg");
        // Mail delivery and a drug name are set before Continue, and the started intent is then
        // built into a MailOrderActivity.
        select.findViewById(R.id.select_patient_mail_order).performClick();
        select.findViewById(R.id.select_patient_continue_button).performClick();
        return Robolectric.buildActivity(MailOrderActivity.class, shadowOf(select).getNextStartedActivity()).setup().get();
    }

    @Test
    public void janeAddsAPrescriptionSentToHerAddressPaidWithHerVisa() throws Exception {
        MailOrderActivity mail = openByMail(0);
        assertEquals("12 ELM ST\nSPRINGFIELD, OR 97477", text(mail, R.id.mail_order_address));
        chooseCard(mail, R.id.mail_order_card_button, 0);
        assertEquals("Pay with Visa ending in 1111", text(mail, R.id.mail_order_card));
        mail.findViewById(R.id.mail_order_submit_button).performClick();
        // Submission completes after the click returns, so the test waits until the mail screen is
        // finishing before it reads the confirmation intent.
        waitUntil(mail::isFinishing);

        OrderConfirmationActivity confirmation = Robolectric.buildActivity(OrderConfirmationActivity.class,
                shadowOf(mail).getNextStartedActivity()).setup().get();
        assertEquals("Card ending in 1111", text(confirmation, R.id.add_prescription_card_info_line_two));
        assertEquals("Exp. 08/2029", text(confirmation, R.id.add_prescription_card_info_line_three));
        assertEquals(View.VISIBLE,
                confirmation.findViewById(R.id.pharmacy_add_prescription_refills_exist_pickup_container).getVisibility());
        // One submit is expected to add exactly one order on the backend.
        assertEquals(1, backend.pharmacyOrdersAdded());
    }

    @Test
    public void theConfirmationListKeepsOneDividerAndIsShownAgainWhenItsViewIsRebuilt() throws Exception {
        MailOrderActivity mail = openByMail(0);
        chooseCard(mail, R.id.mail_order_card_button, 0);
        mail.findViewById(R.id.mail_order_submit_button).performClick();
        waitUntil(mail::isFinishing);
        ActivityController<OrderConfirmationActivity> confirmation = Robolectric.buildActivity(
                OrderConfirmationActivity.class, shadowOf(mail).getNextStartedActivity()).setup();

        // The customer leaves the app and comes back to the confirmation.
        confirmation.pause().stop().restart().start().resume();
        RecyclerView list = confirmation.get().findViewById(R.id.new_and_transfer_mail_order_prescriptions_list);
        assertEquals(1, list.getItemDecorationCount());

        // The same confirmation gets a new view, as on return from the back stack.
        FragmentManager fragments = confirmation.get().getSupportFragmentManager();
        Fragment shown = fragments.findFragmentByTag("Primary");
        // Detaching and reattaching the "Primary" fragment with commitNow tears down and recreates
        // its view synchronously. The list found afterwards is a new RecyclerView, and it must
        // again have a layout manager and exactly one decoration.
        fragments.beginTransaction().detach(shown).commitNow();
        fragments.beginTransaction().attach(shown).commitNow();
        RecyclerView rebuilt = confirmation.get().findViewById(R.id.new_and_transfer_mail_order_prescriptions_list);
        assertNotNull(rebuilt.getLayoutManager());
        assertEquals(1, rebuilt.getItemDecorationCount());
    }

    @Test
    public void aMailOrderNeedsTheAddressAndACardThatCanPay() throws Exception {
        // Max has no mailing address kept.
        MailOrderActivity max = openByMail(1);
        // The patient at position 1 has no address, and the submit is refused with the address
        // error even though no card was chosen either.
        max.findViewById(R.id.mail_order_submit_button).performClick();
        assertEquals("Add a mailing address to the patient's profile first.", text(max, R.id.mail_order_error));

        MailOrderActivity jane = openByMail(0);
        jane.findViewById(R.id.mail_order_submit_button).performClick();
        assertEquals("Choose a payment card for your mail order.", text(jane, R.id.mail_order_error));
        // The Discover card has no billing address: the pharmacy refuses it.
        chooseCard(jane, R.id.mail_order_card_button, 2);
        jane.findViewById(R.id.mail_order_submit_button).performClick();
        // This refusal comes back from the backend, so the test waits until the error text has
        // changed from the earlier card-missing message to one starting "This card".
        waitUntil(() -> text(jane, R.id.mail_order_error).startsWith("This card"));
        assertEquals("This card needs a billing address. Please edit the card or choose another.",
                text(jane, R.id.mail_order_error));
        assertFalse(jane.isFinishing());
        // Neither refused attempt is expected to add an order, and the mail screen stays open.
        assertEquals(0, backend.pharmacyOrdersAdded());
    }
}
