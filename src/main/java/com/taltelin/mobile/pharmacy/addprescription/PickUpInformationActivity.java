/*
 * Runs one of three screens of the pickup flow, chosen in onCreate from the launching intent's
 * extras; all three share the AddPrescriptionModel passed in. The select and search fragments are
 * added under the tag "Primary" unless one is already there. The pickup form instead reads the
 * store from the model and the promise times from the intent. When the model needs a refill, the
 * form lists the promise times as radio buttons, and submit copies the checked one into the model
 * before posting it and, on success, opening the confirmation with no billing or address.
 */
package com.taltelin.mobile.pharmacy.addprescription;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.taltelin.mobile.R;
import com.taltelin.mobile.fragments.common.FragmentHelper;
import com.taltelin.mobile.pharmacy.BasePharmacyFragmentActivity;
import com.taltelin.mobile.pharmacy.domain.MobilePharmacyResponse;
import com.taltelin.mobile.pharmacy.domain.addprescription.AddPrescriptionModel;
import com.taltelin.mobile.pharmacy.domain.addprescription.AddPrescriptionRequest;
import com.taltelin.mobile.pharmacy.domain.storepharmacy.StorePromiseTime;
import com.taltelin.mobile.pharmacy.service.ws.PharmacyApi;
import com.taltelin.mobile.store.model.Address;
import com.taltelin.mobile.store.model.TaltelinStore;

import java.io.IOException;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The pickup steps of adding a prescription. Without extras it offers the patient's recent
 * pharmacies or a search (PickUpLocationSelectFragment); with "searchPharmacy" it searches for one
 * (PickUpLocationSearchFragment); with the pharmacy's promise times ("promiseTimeReceived") it
 * shows the pharmacy chosen and, when a prescription is to be filled now, the pickup times to
 * choose from, then submits the prescriptions and opens the order confirmation.
 */
public class PickUpInformationActivity extends BasePharmacyFragmentActivity {

    /**
     * Same key as SelectPatientActivity.EXTRA_MODEL, so intents built by either class carry the
     * model under one key.
     */
    private static final String EXTRA_MODEL = "rx.add.prescription.model";
    private static final String SEARCH_PHARMACY = "searchPharmacy";

    @Inject
    public PharmacyApi pharmacyApi;

    private AddPrescriptionModel model;
    private RadioGroup promiseTimesGroup;
    private TextView errorText;

    public static Intent buildIntent(Context context, AddPrescriptionModel model) {
        return new Intent(context, PickUpInformationActivity.class).putExtra(EXTRA_MODEL, model);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        replaceDrawerIconWithBackButton();
        setTitle(R.string.pharmacy_pickup_location_title);
        model = getIntent().getParcelableExtra(EXTRA_MODEL);
        // The promise-time extras take precedence over the search flag; the fragment branches run
        // only without them.
        if (getIntent().getBooleanExtra(PickUpLocationSelectFragment.PROMISE_TIME_RECEIVED, false)) {
            showPickUpInformation(getIntent().getParcelableExtra(PickUpLocationSelectFragment.PROMISE_TIMES));
        } else if (FragmentHelper.getFragmentByTag(this, "Primary") == null) {
            FragmentHelper.addFragmentToActivity(this,
                    getIntent().getBooleanExtra(SEARCH_PHARMACY, false)
                            ? PickUpLocationSearchFragment.buildFragment(model)
                            : PickUpLocationSelectFragment.buildFragment(model),
                    "Primary");
        }
    }

    private void showPickUpInformation(StorePromiseTime promiseTimes) {
        View form = getLayoutInflater().inflate(R.layout.pharmacy_add_prescription_pickup_information,
                (ViewGroup) findViewById(R.id.content_container), true);
        // The store comes from the model, so the model passed in must carry one with an address.
        TaltelinStore store = model.getStore();
        Address address = store.getAddress();
        ((TextView) form.findViewById(R.id.pickup_info_store_name)).setText(store.getLocalName());
        ((TextView) form.findViewById(R.id.pickup_info_store_address)).setText(address.getStreetAddress() + ", "
                + address.getCity() + ", " + address.getState() + " " + address.getPostalCode());
        ((TextView) form.findViewById(R.id.pickup_info_store_phone)).setText(store.getPharmacyPhoneNumber());
        promiseTimesGroup = form.findViewById(R.id.pickup_info_promise_times);
        errorText = form.findViewById(R.id.pickup_info_error);
        // Promise times are offered only when the model needs a refill; otherwise the group is
        // hidden and submit sends no pickup time.
        if (model.requiresRefill()) {
            for (String promiseTime : promiseTimes.getPromiseTimes()) {
                RadioButton button = new RadioButton(this);
                // Generated ids let the RadioGroup track and check the buttons. The tag keeps the
                // raw promise time string that submit sends, while the text shows it formatted as
                // a date and a time.
                button.setId(View.generateViewId());
                button.setTag(promiseTime);
                button.setText(getString(R.string.pharmacy_pickup_promise_time_option,
                        StorePromiseTime.getFormattedPromiseDate(promiseTime),
                        StorePromiseTime.getFormattedPromiseTime(promiseTime)));
                promiseTimesGroup.addView(button);
            }
            // The first time is checked by default; with an empty list nothing is checked, and
            // submit shows the error.
            if (promiseTimesGroup.getChildCount() > 0) {
                promiseTimesGroup.check(promiseTimesGroup.getChildAt(0).getId());
            }
            form.findViewById(R.id.pickup_info_no_refill).setVisibility(View.GONE);
        } else {
            promiseTimesGroup.setVisibility(View.GONE);
        }
        form.findViewById(R.id.pickup_info_submit_button).setOnClickListener(view -> submit());
    }

    private void submit() {
        errorText.setVisibility(View.GONE);
        if (model.requiresRefill()) {
            // With no button checked, the group reports -1, and findViewById answers that with
            // null.
            View checked = findViewById(promiseTimesGroup.getCheckedRadioButtonId());
            if (checked == null) {
                errorText.setText(R.string.pharmacy_add_prescription_submit_error);
                errorText.setVisibility(View.VISIBLE);
                return;
            }
            model.setPickupTime((String) checked.getTag());
        }
        showProgressDialog(R.string.pharmacy_add_prescription_submitting);
        pharmacyApi.submitAddPrescription(new AddPrescriptionRequest(model)).enqueue(new Callback<MobilePharmacyResponse>() {
            @Override
            public void onResponse(@NonNull Call<MobilePharmacyResponse> call,
                                   @NonNull Response<MobilePharmacyResponse> response) {
                // A failed answer's error body is parsed with a plain Gson for its message. A body
                // that can't be read or parsed leaves the message null, which showError turns into
                // the generic text.
                String message = null;
                if (!response.isSuccessful() && response.errorBody() != null) {
                    try {
                        MobilePharmacyResponse failure = new Gson().fromJson(response.errorBody().string(),
                                MobilePharmacyResponse.class);
                        message = failure == null ? null : failure.getMessage();
                    } catch (IOException | RuntimeException e) {
                        message = null;
                    }
                }
                // Copied into final locals because the lambda can't capture message, which is
                // assigned more than once.
                boolean submitted = response.isSuccessful();
                String failureMessage = message;
                // runOnUiThread runs the block at once when already on the UI thread and posts it
                // otherwise.
                runOnUiThread(() -> {
                    if (submitted) {
                        onSubmitted();
                    } else {
                        showError(failureMessage);
                    }
                });
            }

            @Override
            public void onFailure(@NonNull Call<MobilePharmacyResponse> call, @NonNull Throwable t) {
                // A request that failed without any answer shows the generic message.
                runOnUiThread(() -> showError(null));
            }
        });
    }

    private void onSubmitted() {
        hideProgressDialog();
        // A pickup order has no card or mailing address, so both are null.
        startActivity(OrderConfirmationActivity.buildIntent(this, model, null, null));
    }

    private void showError(String message) {
        hideProgressDialog();
        errorText.setText(message == null || message.isEmpty()
                ? getString(R.string.pharmacy_add_prescription_submit_error) : message);
        errorText.setVisibility(View.VISIBLE);
    }
}
