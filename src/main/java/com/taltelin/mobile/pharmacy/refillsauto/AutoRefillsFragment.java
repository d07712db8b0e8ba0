/*
 * Shows the default pharmacy profile's auto-refill state: onResume picks between the enroll
 * section and the prescription list, and load fetches the list into a field list that the adapter
 * reads. The adapter gets this fragment as its toggle host; onAutoRefillToggleChanged enables Save
 * while any prescription reports itself dirty, and save posts only the dirty ones, then reloads.
 * Every service answer is applied through runOnMain, which drops it once the fragment is detached.
 * Errors show in the message view, with the service's own message when the error body carries one.
 */
package com.taltelin.mobile.pharmacy.refillsauto;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.google.gson.Gson;
import com.taltelin.mobile.R;
import com.taltelin.mobile.fragments.common.AbstractFragment;
import com.taltelin.mobile.pharmacy.domain.MobilePharmacyResponse;
import com.taltelin.mobile.pharmacy.domain.patient.PatientProfile;
import com.taltelin.mobile.pharmacy.domain.refills.AutoRefillsRequest;
import com.taltelin.mobile.pharmacy.domain.refills.PrescriptionRefill;
import com.taltelin.mobile.pharmacy.domain.repos.PharmacyUserUtil;
import com.taltelin.mobile.pharmacy.patientprofile.PatientAutoRefillEnrollActivity;
import com.taltelin.mobile.pharmacy.refillsauto.adapter.AutoRefillsListViewAdapter;
import com.taltelin.mobile.pharmacy.service.ws.PharmacyApi;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The signed-in patient's auto refills: a patient not enrolled is offered the enrollment; an
 * enrolled one gets their prescriptions with a switch each, and saves the switches changed.
 */
public class AutoRefillsFragment extends AbstractFragment
        implements AutoRefillsListViewAdapter.AutoRefillEnrollmentToggle {

    @Inject
    public ViewModelProvider.Factory viewModelFactory;

    @Inject
    public PharmacyApi pharmacyApi;

    @Inject
    @Named("PharmGson")
    public Gson pharmGson;

    private AutoRefillsViewModel viewModel;
    private View enrollSection;
    private View listSection;
    private ListView list;
    private TextView message;
    private Button saveButton;
    /**
     * Built once and filled in place by load, never replaced, since the adapter was constructed
     * with this list object.
     */
    private final List<PrescriptionRefill> prescriptions = new ArrayList<>();
    private AutoRefillsListViewAdapter adapter;
    /** The enrollment shown; null before the first look. */
    private Boolean shownEnrolled;

    public static AutoRefillsFragment newInstance() {
        return new AutoRefillsFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pharmacy_auto_refills;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Scoped to this fragment, so the view model lives as long as the fragment rather than the
        // activity.
        viewModel = new ViewModelProvider(this, viewModelFactory).get(AutoRefillsViewModel.class);
        enrollSection = view.findViewById(R.id.pharmacy_auto_refills_enroll_section);
        listSection = view.findViewById(R.id.pharmacy_auto_refills_list_section);
        list = view.findViewById(R.id.pharmacy_auto_refills_list);
        message = view.findViewById(R.id.pharmacy_auto_refills_message);
        saveButton = view.findViewById(R.id.pharmacy_auto_refills_save_button);
        // The adapter and the fragment share prescriptions, so save reads the same objects whose
        // switches the user changed.
        adapter = new AutoRefillsListViewAdapter(requireContext(), R.layout.pharmacy_refills_list_row, prescriptions);
        adapter.setAutoRefillEnrollmentToggleHost(this);
        list.setAdapter(adapter);
        view.findViewById(R.id.pharmacy_auto_refills_enroll_button).setOnClickListener(v -> {
            viewModel.fireAnalyticsFor(AutoRefillsAnalyticsEvents.NavToEnroll);
            startActivity(PatientAutoRefillEnrollActivity.buildIntent(requireContext()));
        });
        saveButton.setOnClickListener(v -> save());
    }

    /** The enrollment may have changed on the enrollment screen: shown again on each return. */
    @Override
    public void onResume() {
        super.onResume();
        PatientProfile patient = patient();
        boolean enrolled = patient != null && patient.isEnrolledForAutoRefill();
        // Skips the redraw and reload when the enrollment matches what is already shown, so
        // returning from another screen does not refetch; the null check comes first, so the
        // Boolean is never unboxed while null, and the first resume always passes.
        if (shownEnrolled != null && shownEnrolled == enrolled) {
            return;
        }
        shownEnrolled = enrolled;
        // Analytics fire only when the shown state changes, so each first show and each enrollment
        // change is counted once.
        viewModel.analyticsAutoRefillsInit(enrolled);
        enrollSection.setVisibility(enrolled ? View.GONE : View.VISIBLE);
        listSection.setVisibility(enrolled ? View.VISIBLE : View.GONE);
        if (enrolled) {
            // patient is non-null here, because enrolled is false whenever the profile is null.
            load(patient);
        }
    }

    private PatientProfile patient() {
        return PharmacyUserUtil.getPharmacyUserRepo(getTaltelinContext()).getDefaultProfile();
    }

    private void load(PatientProfile patient) {
        pharmacyApi.getAutoRefills(patient.getPatientNumber()).enqueue(new Callback<List<PrescriptionRefill>>() {
            @Override
            public void onResponse(@NonNull Call<List<PrescriptionRefill>> call,
                    @NonNull Response<List<PrescriptionRefill>> response) {
                runOnMain(() -> {
                    // A successful answer with no body takes the error path; errorMessage then
                    // finds no error body and falls back to the general message.
                    if (response.isSuccessful() && response.body() != null) {
                        prescriptions.clear();
                        prescriptions.addAll(response.body());
                        adapter.notifyDataSetChanged();
                        // A freshly loaded list has no unsaved switches, so Save starts disabled
                        // until a toggle makes one dirty.
                        saveButton.setEnabled(false);
                        if (prescriptions.isEmpty()) {
                            showMessage(getString(R.string.pharmacy_auto_refills_none));
                        }
                    } else {
                        showMessage(errorMessage(response));
                    }
                });
            }

            @Override
            public void onFailure(@NonNull Call<List<PrescriptionRefill>> call, @NonNull Throwable t) {
                // A network failure or an unreadable answer shows only the general error text.
                runOnMain(() -> showMessage(getString(R.string.pharmacy_auto_refills_error)));
            }
        });
    }

    @Override
    public void onAutoRefillToggleChanged(List<PrescriptionRefill> prescriptions, PrescriptionRefill refill,
            boolean isEnabled) {
        // Save is enabled while at least one prescription in the whole list reports isDirty, not
        // only the one toggled; e.g. with two switches changed and one then reported clean, Save
        // stays enabled.
        boolean changed = false;
        for (PrescriptionRefill prescription : prescriptions) {
            changed |= prescription.isDirty();
        }
        saveButton.setEnabled(changed);
    }

    /** Sends the switches changed; once saved, the list is loaded again. */
    private void save() {
        PatientProfile patient = patient();
        AutoRefillsRequest request = new AutoRefillsRequest(patient.getPatientNumber());
        int enrolledCount = 0;
        for (PrescriptionRefill prescription : prescriptions) {
            // Only changed prescriptions go into the request, each with its new enrollment value.
            if (prescription.isDirty()) {
                request.add(prescription.getPrescriptionNumber(), prescription.getNewEnrolledForAutoRefill());
            }
            // The analytics count covers every prescription whose enrollment to save is "Y",
            // changed or not; e.g. three listed, two of them "Y", sends 2.
            if ("Y".equals(prescription.getEnrollmentToSave())) {
                enrolledCount++;
            }
        }
        // Copied into an effectively final local so the callback's lambda can capture it.
        int enrolledRx = enrolledCount;
        // Disabled while the request is out so a second tap cannot send it twice; every failure
        // path turns it back on so the user can retry.
        saveButton.setEnabled(false);
        pharmacyApi.saveAutoRefills(request).enqueue(new Callback<MobilePharmacyResponse>() {
            @Override
            public void onResponse(@NonNull Call<MobilePharmacyResponse> call,
                    @NonNull Response<MobilePharmacyResponse> response) {
                runOnMain(() -> {
                    if (response.isSuccessful()) {
                        viewModel.analyticsAutoRefillsUpdatePref(enrolledRx);
                        showMessage(getString(R.string.pharmacy_auto_refills_saved));
                        // Reloading replaces the list with the saved state, and load disables Save
                        // again.
                        load(patient);
                    } else {
                        saveButton.setEnabled(true);
                        showMessage(errorMessage(response));
                    }
                });
            }

            @Override
            public void onFailure(@NonNull Call<MobilePharmacyResponse> call, @NonNull Throwable t) {
                runOnMain(() -> {
                    saveButton.setEnabled(true);
                    showMessage(getString(R.string.pharmacy_auto_refills_error));
                });
            }
        });
    }

    private String errorMessage(Response<?> response) {
        try {
            // A null error body or JSON that does not parse throws a RuntimeException here, which
            // the catch below turns into the general message.
            MobilePharmacyResponse error = pharmGson.fromJson(response.errorBody().charStream(),
                    MobilePharmacyResponse.class);
            // A parsed body without a message also falls through to the general text.
            if (error != null && error.getMessage() != null) {
                return error.getMessage();
            }
        } catch (RuntimeException ignored) {
            // Not the service's answer: the general message below.
        }
        return getString(R.string.pharmacy_auto_refills_error);
    }

    private void showMessage(String text) {
        message.setText(text);
        message.setVisibility(View.VISIBLE);
    }

    /** Service answers come on the HTTP client's thread; the screen is changed on the main one. */
    private void runOnMain(Runnable change) {
        // Does nothing once the fragment has no activity, so late answers are dropped.
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                // Checked again on the main thread, since the fragment can be removed between
                // posting and running; without this check getString and the views would be used
                // after detaching.
                if (isAdded()) {
                    change.run();
                }
            });
        }
    }
}
