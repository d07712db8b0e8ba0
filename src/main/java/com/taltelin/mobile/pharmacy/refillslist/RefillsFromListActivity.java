/*
 * Lists the current patient's refillable prescriptions and builds an order from them. load fills
 * refills from the service and trims the cart, toggle adds or removes a prescription, and
 * showOrder redraws count, total and card after each change. The cart and the order model holding
 * the chosen card live in the pharmacy user repo rather than in this activity, and refillCart and
 * orderModel create them on first use. Card choice goes out through CardChoice and comes back in
 * onActivityResult under REQUEST_SELECT_CARD. submit checks cart, card and patient, sends the
 * prescription numbers, then clears cart and order and opens the confirmation.
 */
package com.taltelin.mobile.pharmacy.refillslist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.taltelin.mobile.R;
import com.taltelin.mobile.pharmacy.BasePharmacyFragmentActivity;
import com.taltelin.mobile.pharmacy.checkout.cards.CardChoice;
import com.taltelin.mobile.checkout.payment.data.PaymentCard;
import com.taltelin.mobile.pharmacy.checkout.payment.PaymentCardsInteractor;
import com.taltelin.mobile.pharmacy.common.PharmacyConfirmationFragmentActivity;
import com.taltelin.mobile.pharmacy.common.PharmacyServiceAnswer;
import com.taltelin.mobile.pharmacy.domain.patient.PatientProfile;
import com.taltelin.mobile.pharmacy.domain.refills.PrescriptionRefill;
import com.taltelin.mobile.pharmacy.domain.refills.RefillsOrderRequest;
import com.taltelin.mobile.pharmacy.domain.refills.RefillsOrderResponse;
import com.taltelin.mobile.pharmacy.domain.repos.PharmacyUserRepo;
import com.taltelin.mobile.pharmacy.domain.repos.PharmacyUserUtil;
import com.taltelin.mobile.pharmacy.refillslist.adapter.RefillsFromListAdapter;
import com.taltelin.mobile.pharmacy.refillslist.model.RefillsOrderModel;
import com.taltelin.mobile.pharmacy.service.ws.PharmacyApi;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * The refills list of the signed-in user, opened from the pharmacy menu: the patient's
 * prescriptions that can be refilled, each put in the refill order by a tap; the order's total,
 * the payment card (chosen on the card screens) and Submit, which sends the order and opens the
 * confirmation.
 */
public class RefillsFromListActivity extends BasePharmacyFragmentActivity {

    /**
     * Request code matched in onActivityResult; results with any other code only reach the
     * superclass.
     */
    static final int REQUEST_SELECT_CARD = 1040;
    /** The confirmation's source sub-feature for refills from the list. */
    static final int SOURCE_SUB_FEATURE_REFILLS_FROM_LIST = 1;

    @Inject
    public PharmacyApi pharmacyApi;

    @Inject
    @Named("PharmGson")
    public Gson pharmGson;

    @Inject
    public PaymentCardsInteractor paymentCards;

    /**
     * The rows shown; the adapter is built over this list, so load refills it in place.
     */
    private final List<PrescriptionRefill> refills = new ArrayList<>();
    private RefillsFromListAdapter adapter;
    private TextView emptyText;
    private TextView totalText;
    private TextView cardText;
    private TextView errorText;

    public static Intent buildIntent(Context context) {
        return new Intent(context, RefillsFromListActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        replaceDrawerIconWithBackButton();
        setTitle(R.string.pharmacy_refills_from_list_title);
        // Inflated straight into the base activity's content container; with attachToRoot true the
        // returned view is that container, so the lookups below search inside it.
        View screen = getLayoutInflater().inflate(R.layout.pharmacy_refills_from_list,
                (ViewGroup) findViewById(R.id.content_container), true);
        emptyText = screen.findViewById(R.id.refills_from_list_empty);
        totalText = screen.findViewById(R.id.refills_from_list_total);
        cardText = screen.findViewById(R.id.refills_from_list_card);
        errorText = screen.findViewById(R.id.refills_from_list_error);
        // The adapter gets the repo's cart list as well as the rows, so the in-cart icons follow
        // toggle's changes on each redraw.
        adapter = new RefillsFromListAdapter(this, refills, refillCart(), this::toggle);
        ((ListView) screen.findViewById(R.id.refills_from_list_list)).setAdapter(adapter);
        screen.findViewById(R.id.refills_from_list_card_button).setOnClickListener(view ->
                startActivityForResult(CardChoice.intent(this), REQUEST_SELECT_CARD));
        screen.findViewById(R.id.refills_from_list_submit_button).setOnClickListener(view -> submit());
        // With no patient cached, the patient line is blank and nothing is loaded.
        PatientProfile patient = userRepo().getPatientProfileCacheBeingUsed();
        ((TextView) screen.findViewById(R.id.refills_from_list_patient)).setText(patient == null ? ""
                : getString(R.string.pharmacy_refills_for_patient, patient.getFirstName(), patient.getLastName()));
        // Drawn before the list loads, so any cart and card already in the repo show at once.
        showOrder();
        if (patient != null) {
            load(patient.getPatientNumber());
        }
    }

    private PharmacyUserRepo userRepo() {
        return PharmacyUserUtil.getPharmacyUserRepo(getTaltelinContext());
    }

    private List<PrescriptionRefill> refillCart() {
        // Creates the cart in the repo when it has none, so the callers here never get a null
        // cart.
        if (userRepo().getRefillCart() == null) {
            userRepo().initializeRefillCart();
        }
        return userRepo().getRefillCart();
    }

    private RefillsOrderModel orderModel() {
        if (userRepo().getRefillsOrderModel() == null) {
            userRepo().clearRefillsOrderModel();
        }
        return userRepo().getRefillsOrderModel();
    }

    private void load(String patientNumber) {
        // The error view and the fallback message are handed to PharmacyServiceAnswer along with
        // the call's callback.
        showProgressDialog(R.string.pharmacy_refills_loading);
        pharmacyApi.getRefillsList(patientNumber).enqueue(new PharmacyServiceAnswer<List<PrescriptionRefill>>(
                this, pharmGson, errorText, R.string.pharmacy_refills_error) {
            @Override
            protected void onAnswer(@NonNull List<PrescriptionRefill> body) {
                refills.clear();
                refills.addAll(body);
                // Keeps in the order only what the list still offers, as the list now gives it.
                List<PrescriptionRefill> kept = new ArrayList<>();
                for (PrescriptionRefill refill : body) {
                    for (PrescriptionRefill chosen : refillCart()) {
                        // Matched by prescription number, and the list's fresh object is the one
                        // kept, so price and fill date come from this answer; e.g. a cart holding
                        // Rx 100 and 200 and a list returning 100 and 300 leave only the new 100
                        // in the cart.
                        if (chosen.getPrescriptionNumber().equals(refill.getPrescriptionNumber())) {
                            kept.add(refill);
                        }
                    }
                }
                // The cart is cleared and refilled in place rather than swapped for kept.
                refillCart().clear();
                refillCart().addAll(kept);
                emptyText.setVisibility(body.isEmpty() ? View.VISIBLE : View.GONE);
                adapter.notifyDataSetChanged();
                showOrder();
            }
        });
    }

    private void toggle(PrescriptionRefill refill) {
        // remove returns false when the refill is not in the cart, so one call both takes it out
        // and decides whether to add it; remove matches with equals, as the adapter's contains
        // does.
        if (!refillCart().remove(refill)) {
            refillCart().add(refill);
        }
        // A tap hides any earlier error, such as submit's empty-cart message.
        errorText.setVisibility(View.GONE);
        adapter.notifyDataSetChanged();
        showOrder();
    }

    /** The order's count and total, and the card that pays for it. */
    private void showOrder() {
        // Sums getPatientPay as a double and formats it with two decimals in US style; e.g. 4.99
        // and 10.00 show as $14.99, and the cart size picks the plural form.
        double total = 0;
        for (PrescriptionRefill refill : refillCart()) {
            total += refill.getPatientPay();
        }
        totalText.setText(getResources().getQuantityString(R.plurals.pharmacy_refills_total,
                refillCart().size(), refillCart().size(), String.format(Locale.US, "$%.2f", total)));
        PaymentCard card = orderModel().getSelectedCard();
        // With no card chosen yet, the no-card text is shown instead.
        cardText.setText(card == null ? getString(R.string.pharmacy_refills_no_card)
                : getString(R.string.pharmacy_refills_card, card.getExtendedDetails().getBrand(), card.getMaskedCardNumber()));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SELECT_CARD) {
            // showOrder is passed along so the card line can be redrawn from the order model once
            // the result is handled.
            CardChoice.onResult(resultCode, data, orderModel(), paymentCards, this::showOrder);
        }
    }

    private void submit() {
        errorText.setVisibility(View.GONE);
        PatientProfile patient = userRepo().getPatientProfileCacheBeingUsed();
        PaymentCard card = orderModel().getSelectedCard();
        // The checks run in this order, so an empty cart is reported before a missing card, and
        // each one stops submission with its message in errorText.
        if (refillCart().isEmpty()) {
            showError(getString(R.string.pharmacy_refills_none_chosen));
            return;
        }
        if (card == null) {
            showError(getString(R.string.pharmacy_refills_choose_card));
            return;
        }
        if (patient == null) {
            showError(getString(R.string.pharmacy_refills_error));
            return;
        }
        List<String> numbers = new ArrayList<>();
        for (PrescriptionRefill refill : refillCart()) {
            numbers.add(refill.getPrescriptionNumber());
        }
        // Counted before sending, because onAnswer clears the cart before the confirmation is
        // built from this count.
        int count = numbers.size();
        showProgressDialog(R.string.pharmacy_refills_submitting);
        pharmacyApi.submitRefills(new RefillsOrderRequest(patient.getPatientNumber(), numbers, card.getId()))
                .enqueue(new PharmacyServiceAnswer<RefillsOrderResponse>(
                        this, pharmGson, errorText, R.string.pharmacy_refills_error) {
                    @Override
                    protected void onAnswer(@NonNull RefillsOrderResponse body) {
                        // Cart and order model are cleared only after a successful answer, so a
                        // failed submit keeps the user's choices for a retry.
                        refillCart().clear();
                        userRepo().clearRefillsOrderModel();
                        startActivity(PharmacyConfirmationFragmentActivity.buildIntentEasyfill(
                                RefillsFromListActivity.this, body.getMessage(), body.getPromiseTime(),
                                body.toConfirmation(count), SOURCE_SUB_FEATURE_REFILLS_FROM_LIST));
                        // Finishing takes this screen off the back stack, so Back from the
                        // confirmation does not return to the emptied order.
                        finish();
                    }
                });
    }

    private void showError(String message) {
        errorText.setText(message);
        errorText.setVisibility(View.VISIBLE);
    }
}
