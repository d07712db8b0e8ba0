/*
 * Builds the AddPrescriptionModel's patient and prescription and passes it to the next step.
 * onCreate chooses the form: profile radio buttons when the pharmacy user is signed in and has
 * profiles, or name fields for a guest; onContinue learns which one was shown from the group's
 * visibility. Continue validates the form and writes one prescription detail, the order type and
 * the guest flag into the model and PharmacyPreferences. It then opens PickUpInformationActivity
 * for guests, or MailOrderActivity for a profile's mail order. For a profile's pickup, it fetches
 * the profile's refills and opens PickUpInformationActivity with their fill pharmacies as the
 * recent stores.
 */
package com.taltelin.mobile.pharmacy.addprescription;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.taltelin.mobile.R;
import com.taltelin.mobile.pharmacy.BasePharmacyFragmentActivity;
import com.taltelin.mobile.pharmacy.domain.addprescription.AddPrescriptionDetail;
import com.taltelin.mobile.pharmacy.domain.addprescription.AddPrescriptionModel;
import com.taltelin.mobile.pharmacy.domain.addprescription.OrderType;
import com.taltelin.mobile.pharmacy.domain.patient.PatientProfile;
import com.taltelin.mobile.pharmacy.domain.refills.PrescriptionRefill;
import com.taltelin.mobile.pharmacy.domain.refills.RefillsFromListGroup;
import com.taltelin.mobile.pharmacy.domain.repos.PharmacyUserRepo;
import com.taltelin.mobile.pharmacy.domain.storepharmacy.PharmacyDTO;
import com.taltelin.mobile.pharmacy.domain.storepharmacy.RecentStores;
import com.taltelin.mobile.pharmacy.domain.storepharmacy.RecentStoresItem;
import com.taltelin.mobile.pharmacy.preferences.PharmacyPreferences;
import com.taltelin.mobile.pharmacy.service.ws.PharmacyApi;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The first step of adding a prescription, opened from the pharmacy menu: the patient (a signed-in
 * user picks one of their patient profiles, a guest types the patient's name) and the
 * prescription (the medication, the pharmacy a transfer comes from, whether to fill it now).
 * Continue goes on to choosing the pickup pharmacy, with the patient's recent pharmacies (those
 * that filled their prescriptions) to choose from, or for a patient profile's mail order to its
 * address and card.
 */
public class SelectPatientActivity extends BasePharmacyFragmentActivity {

    /**
     * Also read by MailOrderActivity and equal to PickUpInformationActivity's key, so the model
     * travels under one key across the flow.
     */
    static final String EXTRA_MODEL = "rx.add.prescription.model";
    /** The order type the confirmation reads: a pickup at a store pharmacy, or a mail order. */
    static final int ORDER_TYPE_RETAIL = 1;
    static final int ORDER_TYPE_MAIL = 2;

    @Inject
    public PharmacyApi pharmacyApi;

    @Inject
    public PharmacyUserRepo pharmacyUserRepo;

    private AddPrescriptionModel model;
    private RadioGroup profilesGroup;
    private EditText firstNameField;
    private EditText lastNameField;
    private EditText drugNameField;
    private EditText transferPharmacyField;
    private CheckBox fillNowBox;
    private CheckBox mailOrderBox;
    private TextView errorText;

    public static Intent buildIntent(Context context, AddPrescriptionModel model) {
        return new Intent(context, SelectPatientActivity.class).putExtra(EXTRA_MODEL, model);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        replaceDrawerIconWithBackButton();
        setTitle(R.string.pharmacy_select_patient_title);
        model = getIntent().getParcelableExtra(EXTRA_MODEL);
        // When the screen is opened without a model, as from the pharmacy menu, a new one is
        // started.
        if (model == null) {
            model = new AddPrescriptionModel();
        }
        // Inflated into the base activity's content container, which the lookups below search.
        View form = getLayoutInflater().inflate(R.layout.pharmacy_select_patient,
                (ViewGroup) findViewById(R.id.content_container), true);
        profilesGroup = form.findViewById(R.id.select_patient_profiles);
        firstNameField = form.findViewById(R.id.select_patient_first_name);
        lastNameField = form.findViewById(R.id.select_patient_last_name);
        drugNameField = form.findViewById(R.id.select_patient_drug_name);
        transferPharmacyField = form.findViewById(R.id.select_patient_transfer_pharmacy);
        fillNowBox = form.findViewById(R.id.select_patient_fill_now);
        mailOrderBox = form.findViewById(R.id.select_patient_mail_order);
        errorText = form.findViewById(R.id.select_patient_error);
        form.findViewById(R.id.select_patient_continue_button).setOnClickListener(view -> onContinue());

        // A signed-in user with no profiles is treated as a guest.
        boolean signedIn = pharmacyUserRepo.isUserPharmacySignedIn() && !pharmacyUserRepo.getPatientProfiles().isEmpty();
        if (signedIn) {
            List<PatientProfile> profiles = pharmacyUserRepo.getPatientProfiles();
            for (int i = 0; i < profiles.size(); i++) {
                RadioButton button = new RadioButton(this);
                button.setId(View.generateViewId());
                // The tag holds the profile's index into getPatientProfiles, which onContinue
                // reads back; the first profile is checked, so a choice exists from the start.
                button.setTag(i);
                button.setText(profiles.get(i).getFirstName() + " " + profiles.get(i).getLastName());
                profilesGroup.addView(button);
                if (i == 0) {
                    profilesGroup.check(button.getId());
                }
            }
            firstNameField.setVisibility(View.GONE);
            lastNameField.setVisibility(View.GONE);
        } else {
            profilesGroup.setVisibility(View.GONE);
            // Mail orders go to a patient profile's address: guests pick up.
            mailOrderBox.setVisibility(View.GONE);
        }
    }

    private void onContinue() {
        errorText.setVisibility(View.GONE);
        String drugName = drugNameField.getText().toString().trim();
        // The user counts as a guest exactly when onCreate hid the profile group.
        boolean guest = profilesGroup.getVisibility() != View.VISIBLE;
        // Names are checked before the drug, so a guest missing both sees only the name message.
        if (guest && (firstNameField.getText().toString().trim().isEmpty()
                || lastNameField.getText().toString().trim().isEmpty())) {
            showError(R.string.pharmacy_select_patient_name_required);
            return;
        }
        if (drugName.isEmpty()) {
            showError(R.string.pharmacy_select_patient_drug_required);
            return;
        }
        // Cleared first, so coming back and continuing again leaves one detail rather than one per
        // tap.
        model.getPrescriptions().clear();
        model.getPrescriptions().add(new AddPrescriptionDetail(drugName,
                transferPharmacyField.getText().toString().trim(), fillNowBox.isChecked()));
        model.setOrderForGuestPatient(guest);
        // Guests never place a mail order, whatever the hidden box holds.
        boolean mailOrder = !guest && mailOrderBox.isChecked();
        model.setOrderType(mailOrder ? OrderType.MAILORDER : OrderType.RETAIL);
        // The preferences record the same guest flag, and the order type as 1 or 2. Both are set
        // before the paths split, so every path stores them.
        PharmacyPreferences.setPharmacyIsGuestPatient(getTaltelinContext(), guest);
        PharmacyPreferences.setPharmacyPatientOrderTypeSelected(getTaltelinContext(),
                mailOrder ? ORDER_TYPE_MAIL : ORDER_TYPE_RETAIL);
        if (guest) {
            // A guest has no patient number and no refill history, so the recent stores are empty
            // and no request is made.
            model.setPatientNumber(null);
            model.setFirstName(firstNameField.getText().toString().trim());
            model.setLastName(lastNameField.getText().toString().trim());
            model.setRecentStores(new RecentStores());
            startActivity(PickUpInformationActivity.buildIntent(this, model));
            return;
        }
        // The checked button's tag gives the profile index, which is recorded in the repo before
        // either next screen opens.
        int index = (Integer) findViewById(profilesGroup.getCheckedRadioButtonId()).getTag();
        pharmacyUserRepo.setPatientProfileIndexBeingUsed(index);
        PatientProfile profile = pharmacyUserRepo.getPatientProfiles().get(index);
        model.setPatientNumber(profile.getPatientNumber());
        model.setFirstName(profile.getFirstName());
        model.setLastName(profile.getLastName());
        // Mail orders skip the refill lookup: they need an address and a card, not a pickup
        // pharmacy.
        if (mailOrder) {
            startActivity(MailOrderActivity.buildIntent(this, model));
            return;
        }
        // openPickUpLocation hides this dialog on every outcome.
        showProgressDialog(R.string.pharmacy_add_prescription_loading_message);
        // The pickup screen opens either way: a failed or unsuccessful answer gives null, which
        // becomes an empty recent list.
        pharmacyApi.getRefillsStatus(profile.getPatientNumber()).enqueue(new Callback<List<RefillsFromListGroup>>() {
            @Override
            public void onResponse(@NonNull Call<List<RefillsFromListGroup>> call,
                                   @NonNull Response<List<RefillsFromListGroup>> response) {
                runOnUiThread(() -> openPickUpLocation(response.isSuccessful() ? response.body() : null));
            }

            @Override
            public void onFailure(@NonNull Call<List<RefillsFromListGroup>> call, @NonNull Throwable t) {
                runOnUiThread(() -> openPickUpLocation(null));
            }
        });
    }

    /** Goes on with the pharmacies that filled the patient's refills as the recent ones. */
    private void openPickUpLocation(List<RefillsFromListGroup> groups) {
        hideProgressDialog();
        // The recent stores are rebuilt from this answer each time, replacing any earlier list.
        model.setRecentStores(recentStores(groups));
        startActivity(PickUpInformationActivity.buildIntent(this, model));
    }

    /** The pharmacies that filled the refills, each once, in the order first met. */
    static RecentStores recentStores(List<RefillsFromListGroup> groups) {
        RecentStores recentStores = new RecentStores();
        Set<String> seen = new LinkedHashSet<>();
        if (groups == null) {
            return recentStores;
        }
        // Pharmacies are deduplicated by facility id and kept in first-seen order: refills filled
        // at A, then B, then A again give A and B. Refills with no fill location are skipped.
        for (RefillsFromListGroup group : groups) {
            for (PrescriptionRefill refill : group.getRefills()) {
                PharmacyDTO pharmacy = refill.getFillLocation();
                // add returns false for an id already seen, which skips the repeat.
                if (pharmacy != null && seen.add(pharmacy.getFacilityId())) {
                    // The store address copies the street, city, state and postal code from the
                    // fill pharmacy's address.
                    PharmacyDTO.Address address = pharmacy.getAddress();
                    recentStores.items.add(new RecentStoresItem(pharmacy.getFacilityId(),
                            new RecentStoresItem.StoreAddress(address.getStreetAddress(), address.getCity(),
                                    address.getState(), address.getPostalCode())));
                }
            }
        }
        return recentStores;
    }

    private void showError(int messageId) {
        errorText.setText(messageId);
        errorText.setVisibility(View.VISIBLE);
    }
}
