package com.taltelin.mobile.pharmacy.addprescription;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.taltelin.mobile.R;
import com.taltelin.mobile.pharmacy.BasePharmacyFragmentActivity;

/**
 * The first step of adding a prescription: choosing the patient, opened from the pharmacy menu.
 */
public class SelectPatientActivity extends BasePharmacyFragmentActivity {

    public static Intent buildIntent(Context context) {
        return new Intent(context, SelectPatientActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        replaceDrawerIconWithBackButton();
        setTitle(R.string.pharmacy_select_patient_title);
    }
}
