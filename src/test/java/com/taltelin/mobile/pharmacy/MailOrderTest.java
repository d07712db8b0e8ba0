package com.taltelin.mobile.pharmacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taltelin.mobile.BackendTestSupport;
import com.taltelin.mobile.R;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.context.TaltelinContextProvider;
import com.taltelin.mobile.pharmacy.addprescription.MailOrderActivity;
import com.taltelin.mobile.pharmacy.addprescription.OrderConfirmationActivity;
import com.taltelin.mobile.pharmacy.addprescription.SelectPatientActivity;
import com.taltelin.mobile.pharmacy.checkout.cards.CardOperationsActivity;
import com.taltelin.mobile.pharmacy.home.PharmacyHomeActivity;
import com.taltelin.mobile.pharmacy.service.ws.PharmacyApi;
import com.taltelin.mobile.pharmacy.service.ws.PharmacyAuthenticationWebServiceAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Adding a prescription sent by mail, as the signed-in pharmacy menu starts it: the patient's
 * mailing address, a card chosen on the card screens, the order sent and confirmed.
 */
@RunWith(RobolectricTestRunner.class)
public class MailOrderTest extends BackendTestSupport {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void signInJane() throws Exception {
        TaltelinContext taltelinContext = ((TaltelinContextProvider) app).getTaltelinContext();
        String session = new PharmacyAuthenticationWebServiceAdapter(appRetrofit().create(PharmacyApi.class))
                .getSessionToken("jane.doe@example.com", "Password1!").getSessionToken();
        PharmacyTestData.signIn(taltelinContext, session);
    }

    /** From the menu's add-prescription row: the patient at the position, by mail, to the mail-order step. */
    private MailOrderActivity openByMail(int patient) {
        PharmacyHomeActivity menu = Robolectric.buildActivity(PharmacyHomeActivity.class,
                PharmacyHomeActivity.buildPharmacyHomeActivity(app)).setup().get();
        menu.findViewById(R.id.pharmacy_menu_transfer_or_add_prescription_id).performClick();
        SelectPatientActivity select = Robolectric.buildActivity(SelectPatientActivity.class,
                shadowOf(menu).getNextStartedActivity()).setup().get();
        RadioGroup profiles = select.findViewById(R.id.select_patient_profiles);
        profiles.check(profiles.getChildAt(patient).getId());
        ((EditText) select.findViewById(R.id.select_patient_drug_name)).setText("Amlodipine 5 mg");
        select.findViewById(R.id.select_patient_mail_order).performClick();
        select.findViewById(R.id.select_patient_continue_button).performClick();
        return Robolectric.buildActivity(MailOrderActivity.class, shadowOf(select).getNextStartedActivity()).setup().get();
    }

    /** Opens the card screens and chooses the card at the position (the default first). */
    private void chooseCard(Activity screen, int position) throws InterruptedException {
        screen.findViewById(R.id.mail_order_card_button).performClick();
        Intent open = shadowOf(screen).getNextStartedActivityForResult().intent;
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

    @Test
    public void janeAddsAPrescriptionSentToHerAddressPaidWithHerVisa() throws Exception {
        MailOrderActivity mail = openByMail(0);
        assertEquals("12 ELM ST\nSPRINGFIELD, OR 97477", text(mail, R.id.mail_order_address));
        chooseCard(mail, 0);
        assertEquals("Pay with Visa ending in 1111", text(mail, R.id.mail_order_card));
        mail.findViewById(R.id.mail_order_submit_button).performClick();
        waitUntil(mail::isFinishing);

        OrderConfirmationActivity confirmation = Robolectric.buildActivity(OrderConfirmationActivity.class,
                shadowOf(mail).getNextStartedActivity()).setup().get();
        assertEquals("Card ending in 1111", text(confirmation, R.id.add_prescription_card_info_line_two));
        assertEquals("Exp. 08/2029", text(confirmation, R.id.add_prescription_card_info_line_three));
        assertEquals(View.VISIBLE,
                confirmation.findViewById(R.id.pharmacy_add_prescription_refills_exist_pickup_container).getVisibility());
        assertEquals(1, backend.pharmacyOrdersAdded());
    }

    @Test
    public void aMailOrderNeedsTheAddressAndACardThatCanPay() throws Exception {
        // Max has no mailing address kept.
        MailOrderActivity max = openByMail(1);
        max.findViewById(R.id.mail_order_submit_button).performClick();
        assertEquals("Add a mailing address to the patient's profile first.", text(max, R.id.mail_order_error));

        MailOrderActivity jane = openByMail(0);
        jane.findViewById(R.id.mail_order_submit_button).performClick();
        assertEquals("Choose a payment card for your mail order.", text(jane, R.id.mail_order_error));
        // The Discover card has no billing address: the pharmacy refuses it.
        chooseCard(jane, 2);
        jane.findViewById(R.id.mail_order_submit_button).performClick();
        waitUntil(() -> text(jane, R.id.mail_order_error).startsWith("This card"));
        assertEquals("This card needs a billing address. Please edit the card or choose another.",
                text(jane, R.id.mail_order_error));
        assertFalse(jane.isFinishing());
        assertEquals(0, backend.pharmacyOrdersAdded());
    }
}
