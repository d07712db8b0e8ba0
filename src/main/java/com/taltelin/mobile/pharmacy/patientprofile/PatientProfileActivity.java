/*
 * Opens the patient profiles screen with a back button in place of the drawer icon and its title;
 * onCreate adds no content of its own.
 */
package com.taltelin.mobile.pharmacy.patientprofile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.taltelin.mobile.R;
import com.taltelin.mobile.pharmacy.BasePharmacyFragmentActivity;

/**
 * The signed-in user's patient profiles, opened from the pharmacy menu.
 */
public class PatientProfileActivity extends BasePharmacyFragmentActivity {

    /**
     * Explicit intent with no extras, so the screen takes nothing from its caller.
     */
    public static Intent buildPatientProfileIntent(Context context) {
        return new Intent(context, PatientProfileActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        replaceDrawerIconWithBackButton();
        setTitle(R.string.pharmacy_patient_profile_title);
    }
}
