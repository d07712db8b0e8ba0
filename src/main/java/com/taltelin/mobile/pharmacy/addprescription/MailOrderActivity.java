/*
 * Collects the card for a patient profile's mail order and submits it. The address is read from
 * the pharmacy user repo's patient profile being used. The chosen card lives in the repo's refills
 * order model, which the card screens update through CardChoice and which is reset on first
 * creation. Submit checks both and copies the card id into the AddPrescriptionModel from the
 * intent; on a successful answer it sets the shipping address id, opens the confirmation with the
 * card's billing details and the address, and finishes.
 */
package com.taltelin.mobile.pharmacy.addprescription;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.taltelin.mobile.R;
import com.taltelin.mobile.pharmacy.BasePharmacyFragmentActivity;
import com.taltelin.mobile.pharmacy.checkout.cards.CardChoice;
import com.taltelin.mobile.checkout.payment.data.PaymentCard;
import com.taltelin.mobile.pharmacy.checkout.payment.PaymentCardsInteractor;
import com.taltelin.mobile.pharmacy.common.PharmacyServiceAnswer;
import com.taltelin.mobile.pharmacy.domain.MobilePharmacyResponse;
import com.taltelin.mobile.pharmacy.domain.addprescription.AddPrescriptionModel;
import com.taltelin.mobile.pharmacy.domain.addprescription.AddPrescriptionRequest;
import com.taltelin.mobile.pharmacy.domain.patient.BillingInfo;
import com.taltelin.mobile.pharmacy.domain.patient.PPSRXAddress;
import com.taltelin.mobile.pharmacy.domain.patient.PatientProfile;
import com.taltelin.mobile.pharmacy.domain.repos.PharmacyUserRepo;
import com.taltelin.mobile.pharmacy.refillslist.model.RefillsOrderModel;
import com.taltelin.mobile.pharmacy.service.ws.PharmacyApi;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * The mail-order step of adding a prescription, after the patient and prescription: the patient's
 * mailing address the order is sent to, the card it is paid with (chosen on the card screens) and
 * Submit, which sends the order and opens the order confirmation (mail-order layout).
 */
public class MailOrderActivity extends BasePharmacyFragmentActivity {

    /**
     * Request code for the card screens, matched in onActivityResult to pass their result to
     * CardChoice.
     */
    static final int REQUEST_SELECT_CARD = 1041;

    @Inject
    public PharmacyApi pharmacyApi;

    @Inject
    public PharmacyUserRepo pharmacyUserRepo;

    @Inject
    public PaymentCardsInteractor paymentCards;

    @Inject
    @Named("PharmGson")
    public Gson pharmGson;

    private AddPrescriptionModel model;
    private TextView cardText;
    private TextView errorText;

    public static Intent buildIntent(Context context, AddPrescriptionModel model) {
        // Stored under SelectPatientActivity's key, the same one onCreate reads back.
        return new Intent(context, MailOrderActivity.class).putExtra(SelectPatientActivity.EXTRA_MODEL, model);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        replaceDrawerIconWithBackButton();
        setTitle(R.string.pharmacy_mail_order_title);
        model = getIntent().getParcelableExtra(SelectPatientActivity.EXTRA_MODEL);
        // On re-creation the saved state is non-null, so the card already chosen stays in the
        // repo.
        if (savedInstanceState == null) {
            // Each mail order has its own card chosen.
            pharmacyUserRepo.clearRefillsOrderModel();
        }
        View screen = getLayoutInflater().inflate(R.layout.pharmacy_add_prescription_mail_order,
                (ViewGroup) findViewById(R.id.content_container), true);
        cardText = screen.findViewById(R.id.mail_order_card);
        errorText = screen.findViewById(R.id.mail_order_error);
        // The address shows as two lines: the street on the first, and the city, state and zip on
        // the second. With no profile or no address, the no-address text shows instead, and submit
        // refuses to go on.
        PPSRXAddress address = address();
        ((TextView) screen.findViewById(R.id.mail_order_address)).setText(address == null
                ? getString(R.string.pharmacy_mail_order_no_address)
                : address.getAddressLine1() + "\n" + address.getCity() + ", " + address.getState() + " " + address.getZipCode());
        screen.findViewById(R.id.mail_order_card_button).setOnClickListener(view ->
                startActivityForResult(CardChoice.intent(this), REQUEST_SELECT_CARD));
        screen.findViewById(R.id.mail_order_submit_button).setOnClickListener(view -> submit());
        // Shows the card already in the order model, which after re-creation may be one chosen
        // earlier.
        showCard();
    }

    /** The patient's mailing address; null when none is kept. */
    private PPSRXAddress address() {
        PatientProfile patient = pharmacyUserRepo.getPatientProfileCacheBeingUsed();
        return patient == null ? null : patient.getAddress();
    }

    /**
     * When the repo holds no order model, it is cleared and then read again; showCard and submit
     * call getSelectedCard on the result without a null check.
     */
    private RefillsOrderModel orderModel() {
        if (pharmacyUserRepo.getRefillsOrderModel() == null) {
            pharmacyUserRepo.clearRefillsOrderModel();
        }
        return pharmacyUserRepo.getRefillsOrderModel();
    }

    private void showCard() {
        PaymentCard card = orderModel().getSelectedCard();
        cardText.setText(card == null ? getString(R.string.pharmacy_refills_no_card)
                : getString(R.string.pharmacy_refills_card, card.getExtendedDetails().getBrand(), card.getMaskedCardNumber()));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SELECT_CARD) {
            // CardChoice gets the order model to record the choice in, the cards interactor, and
            // showCard to refresh the text.
            CardChoice.onResult(resultCode, data, orderModel(), paymentCards, this::showCard);
        }
    }

    /**
     * The address is checked before the card, so with neither only the no-address message shows.
     * Card and address are read once into locals here, so the confirmation shows what was checked
     * even if the repo changes while the request runs.
     */
    private void submit() {
        errorText.setVisibility(View.GONE);
        PPSRXAddress address = address();
        PaymentCard card = orderModel().getSelectedCard();
        if (address == null) {
            showError(getString(R.string.pharmacy_mail_order_no_address));
            return;
        }
        if (card == null) {
            showError(getString(R.string.pharmacy_mail_order_choose_card));
            return;
        }
        // Set before the request is built, so the request carries the card.
        model.setCardId(card.getId());
        showProgressDialog(R.string.pharmacy_add_prescription_loading_message);
        // PharmacyServiceAnswer gets the error view and a fallback message for failed answers;
        // only the successful answer is handled here.
        pharmacyApi.submitMailOrder(new AddPrescriptionRequest(model)).enqueue(new PharmacyServiceAnswer<MobilePharmacyResponse>(
                this, pharmGson, errorText, R.string.pharmacy_mail_order_error) {
            @Override
            protected void onAnswer(@NonNull MobilePharmacyResponse body) {
                // The order goes to the patient's own address, kept under their number.
                model.setShippingAddressId(model.getPatientNumber());
                // The billing info carries only the masked number and the expiry, and the address
                // is the one checked in submit.
                startActivity(OrderConfirmationActivity.buildIntent(MailOrderActivity.this, model,
                        new BillingInfo(card.getMaskedCardNumber(), card.getCardExpirationMonth(),
                                card.getCardExpirationYear()), address));
                finish();
            }
        });
    }

    private void showError(String message) {
        errorText.setText(message);
        errorText.setVisibility(View.VISIBLE);
    }
}
