/*
 * Collects prescription numbers and an as-soon-as-possible choice, then makes two pharmacy service
 * calls in order: the query, and only once it answers with a body, the submit with the same
 * request. Both calls go through Answer, which moves each answer to the main thread and either
 * passes the body on or shows an error under the form. The progress dialog opened before the query
 * stays up until the submit answers or an error shows. Analytics go out at screen start, on each
 * tap, after the query and with every shown error.
 */
package com.taltelin.mobile.pharmacy.easyfill;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.taltelin.mobile.R;
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName;
import com.taltelin.mobile.pharmacy.BasePharmacyFragmentActivity;
import com.taltelin.mobile.pharmacy.common.PharmacyConfirmationFragmentActivity;
import com.taltelin.mobile.pharmacy.domain.Confirmation;
import com.taltelin.mobile.pharmacy.domain.MobilePharmacyResponse;
import com.taltelin.mobile.pharmacy.domain.easyfill.EasyFillQueryResponse;
import com.taltelin.mobile.pharmacy.domain.easyfill.EasyFillRequest;
import com.taltelin.mobile.pharmacy.domain.easyfill.EasyFillResponse;
import com.taltelin.mobile.pharmacy.service.ws.PharmacyApi;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The guest refill screen (easy fill), opened from the pharmacy menu: the prescription numbers to
 * refill and whether they are wanted as soon as possible. Submitting asks the pharmacy service
 * for the prescriptions' pharmacy, sends the refill and opens the confirmation (a guest refill).
 */
public class EasyFillFragmentActivity extends BasePharmacyFragmentActivity {

    /** The confirmation's source sub-feature for a guest refill. */
    static final int SOURCE_SUB_FEATURE_GUEST_REFILL = 3;

    @Inject
    public PharmacyApi pharmacyApi;

    /**
     * Bound by the "PharmGson" name; used only to read a failed call's error body for the
     * service's message.
     */
    @Inject
    @Named("PharmGson")
    public Gson pharmGson;

    private EditText rxNumbersField;
    private CheckBox pickupAsapBox;
    private TextView errorText;

    public static Intent buildIntent(Context context) {
        return new Intent(context, EasyFillFragmentActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        replaceDrawerIconWithBackButton();
        setTitle(R.string.pharmacy_easy_fill_title);
        // With attachToRoot true the returned view is the container itself, so the lookups below
        // search the whole container, the new form included.
        View form = getLayoutInflater().inflate(R.layout.pharmacy_easy_fill,
                (ViewGroup) findViewById(R.id.content_container), true);
        rxNumbersField = form.findViewById(R.id.easy_fill_rx_numbers);
        pickupAsapBox = form.findViewById(R.id.easy_fill_pickup_asap);
        errorText = form.findViewById(R.id.easy_fill_error);
        form.findViewById(R.id.easy_fill_submit_button).setOnClickListener(view -> submit());
        // There is no savedInstanceState check, so this is sent again whenever the screen is
        // recreated.
        pharmacyAnalytics.getEasyfill().sendEasyFillInitApp();
    }

    /** The prescription numbers typed, split at commas and spaces. */
    static List<String> rxNumbers(String typed) {
        // Splits at runs of commas and whitespace; a leading separator yields an empty first
        // piece, which the check drops, so " 12, 34\n56" gives [12, 34, 56] and a blank entry
        // gives an empty list.
        List<String> numbers = new ArrayList<>();
        for (String number : typed.split("[,\\s]+")) {
            if (!number.isEmpty()) {
                numbers.add(number);
            }
        }
        return numbers;
    }

    private void submit() {
        // Sent on every tap, even one that ends in the empty-entry error below.
        pharmacyAnalytics.getEasyfill().sendEasyFillStartFlow();
        errorText.setVisibility(View.GONE);
        List<String> numbers = rxNumbers(rxNumbersField.getText().toString());
        // Nothing is sent to the service; the error is reported against the EasyFill page.
        if (numbers.isEmpty()) {
            showError(AnalyticsPageName.Rx.EasyFill.INSTANCE, getString(R.string.pharmacy_easy_fill_no_rx_numbers));
            return;
        }
        // The same request object goes to both calls, and its pickup choice later feeds the
        // confirmation.
        EasyFillRequest request = new EasyFillRequest(numbers, pickupAsapBox.isChecked());
        showProgressDialog(R.string.pharmacy_easy_fill_submitting);
        pharmacyApi.queryEasyFill(request).enqueue(new Answer<EasyFillQueryResponse>(AnalyticsPageName.Rx.EasyFill.INSTANCE) {
            @Override
            void onAnswer(@NonNull EasyFillQueryResponse queryResponse) {
                pharmacyAnalytics.getEasyfill().sendSubmitInitApp();
                // Reports how many numbers were sent, e.g. 3 for "12, 34, 56".
                pharmacyAnalytics.getEasyfill().sendSubmitContinuedFlow(numbers.size());
                // Errors from this second call are reported against the Submit page instead of
                // EasyFill.
                pharmacyApi.submitEasyFill(request).enqueue(new Answer<EasyFillResponse>(AnalyticsPageName.Rx.Submit.INSTANCE) {
                    @Override
                    void onAnswer(@NonNull EasyFillResponse response) {
                        hideProgressDialog();
                        // The confirmation combines both answers with the count and pickup choice.
                        Confirmation confirmation = Confirmation.buildConfirmation(queryResponse, response,
                                numbers.size(), request.isPickupAsap());
                        startActivity(PharmacyConfirmationFragmentActivity.buildIntentEasyfill(
                                EasyFillFragmentActivity.this, response.getMessage(), response.getPromiseTime(),
                                confirmation, SOURCE_SUB_FEATURE_GUEST_REFILL));
                    }
                });
            }
        });
    }

    private void showError(AnalyticsPageName pageName, String message) {
        // Hides the dialog first, so an error from either call is never left behind the progress
        // dialog.
        hideProgressDialog();
        errorText.setText(message);
        errorText.setVisibility(View.VISIBLE);
        pharmacyAnalytics.getEasyfill().sendUserConstraintError(pageName, message);
    }

    /**
     * A pharmacy service answer, handled on the main thread: the body when it worked, else the
     * service's message shown.
     */
    private abstract class Answer<T> implements Callback<T> {
        /**
         * The page reported with this call's errors.
         */
        private final AnalyticsPageName pageName;

        Answer(AnalyticsPageName pageName) {
            this.pageName = pageName;
        }

        abstract void onAnswer(@NonNull T body);

        @Override
        public void onResponse(@NonNull Call<T> call, @NonNull Response<T> response) {
            // runOnUiThread runs the handler at once when already on the main thread, otherwise
            // posts it there.
            runOnUiThread(() -> handle(response));
        }

        private void handle(Response<T> response) {
            // A 2xx answer without a body takes the error path too.
            if (response.isSuccessful() && response.body() != null) {
                onAnswer(response.body());
                return;
            }
            String message = null;
            try {
                // A null error body or unparsable JSON throws a RuntimeException, caught below, so
                // the general message shows.
                MobilePharmacyResponse error = pharmGson.fromJson(response.errorBody().charStream(),
                        MobilePharmacyResponse.class);
                message = error == null ? null : error.getMessage();
            } catch (RuntimeException ignored) {
                // Not the service's answer: the general message below.
            }
            showError(pageName, message != null ? message : getString(R.string.pharmacy_easy_fill_error));
        }

        @Override
        public void onFailure(@NonNull Call<T> call, @NonNull Throwable t) {
            // A call that never got an answer always shows the general message.
            runOnUiThread(() -> showError(pageName, getString(R.string.pharmacy_easy_fill_error)));
        }
    }
}
