/*
 * Shows the auto-refill enrollment screen, sends its start analytics once, and on a tap posts an
 * enrollment request for the default patient profile's number. The answer comes back through a
 * Retrofit callback that moves to the main thread: success reports completion to the view model
 * and finishes the activity, while failure re-enables the button and shows the error text.
 */
package com.taltelin.mobile.pharmacy.patientprofile;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.taltelin.mobile.R;
import com.taltelin.mobile.fragments.common.AbstractFragment;
import com.taltelin.mobile.pharmacy.domain.MobilePharmacyResponse;
import com.taltelin.mobile.pharmacy.domain.patient.PatientProfile;
import com.taltelin.mobile.pharmacy.domain.refills.AutoRefillsRequest;
import com.taltelin.mobile.pharmacy.domain.repos.PharmacyUserUtil;
import com.taltelin.mobile.pharmacy.refillsauto.AutoRefillsAnalyticsEvents;
import com.taltelin.mobile.pharmacy.refillsauto.AutoRefillsViewModel;
import com.taltelin.mobile.pharmacy.service.ws.PharmacyApi;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * What auto refills are, and the button that enrolls the signed-in patient; once enrolled, the
 * screen closes and the auto refills show the patient's prescriptions.
 */
public class PatientAutoRefillEnrollFragment extends AbstractFragment {

    @Inject
    public ViewModelProvider.Factory viewModelFactory;

    @Inject
    public PharmacyApi pharmacyApi;

    private AutoRefillsViewModel viewModel;

    public static PatientAutoRefillEnrollFragment newInstance() {
        return new PatientAutoRefillEnrollFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pharmacy_auto_refills_enroll;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Scoped to this fragment and built by the injected factory.
        viewModel = new ViewModelProvider(this, viewModelFactory).get(AutoRefillsViewModel.class);
        // Null only on first creation, so InitEnroll is not sent again after a rotation.
        if (savedInstanceState == null) {
            viewModel.fireAnalyticsFor(AutoRefillsAnalyticsEvents.InitEnroll);
        }
        TextView error = view.findViewById(R.id.pharmacy_auto_refills_enroll_error);
        View enrollButton = view.findViewById(R.id.pharmacy_auto_refills_enroll_confirm_button);
        enrollButton.setOnClickListener(v -> {
            // Read at tap time, so the default profile current then is the one enrolled.
            PatientProfile patient = PharmacyUserUtil.getPharmacyUserRepo(getTaltelinContext()).getDefaultProfile();
            // Stays off until an answer arrives, so repeated taps send no second request.
            enrollButton.setEnabled(false);
            pharmacyApi.enrollInAutoRefills(new AutoRefillsRequest(patient.getPatientNumber()))
                    .enqueue(new Callback<MobilePharmacyResponse>() {
                        @Override
                        public void onResponse(@NonNull Call<MobilePharmacyResponse> call,
                                @NonNull Response<MobilePharmacyResponse> response) {
                            // Any 2xx status counts as enrolled; the body is not read.
                            answer(response.isSuccessful());
                        }

                        @Override
                        public void onFailure(@NonNull Call<MobilePharmacyResponse> call, @NonNull Throwable t) {
                            // A call that got no answer is treated like a refusal.
                            answer(false);
                        }

                        private void answer(boolean enrolled) {
                            // A detached fragment has no activity, so a late answer is dropped
                            // without touching the views.
                            if (getActivity() == null) {
                                return;
                            }
                            getActivity().runOnUiThread(() -> {
                                if (enrolled) {
                                    // Marks the patient's profile enrolled, which the auto refills read.
                                    viewModel.analyticsAutoRefillsEnrollComplete();
                                    // Closes the hosting activity, returning to the screen that
                                    // opened it.
                                    requireActivity().finish();
                                } else {
                                    // Lets the user retry after the error shows.
                                    enrollButton.setEnabled(true);
                                    error.setVisibility(View.VISIBLE);
                                }
                            });
                        }
                    });
        });
    }
}
