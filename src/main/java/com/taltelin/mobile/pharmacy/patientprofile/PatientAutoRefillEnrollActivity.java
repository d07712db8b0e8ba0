/*
 * Hosts the auto-refill enrollment fragment under a back button and its title, adding the fragment
 * once under the tag "Primary".
 */
package com.taltelin.mobile.pharmacy.patientprofile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.taltelin.mobile.R;
import com.taltelin.mobile.fragments.common.FragmentHelper;
import com.taltelin.mobile.pharmacy.BasePharmacyFragmentActivity;

/**
 * The auto-refill enrollment of the signed-in patient (PatientAutoRefillEnrollFragment), opened
 * from the auto refills of a patient not enrolled yet.
 */
public class PatientAutoRefillEnrollActivity extends BasePharmacyFragmentActivity {

    public static Intent buildIntent(Context context) {
        return new Intent(context, PatientAutoRefillEnrollActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        replaceDrawerIconWithBackButton();
        setTitle(R.string.pharmacy_auto_refills_enroll_title);
        // On recreation the fragment manager restores the fragment already added, so adding it
        // again here would stack a second copy.
        if (savedInstanceState == null) {
            FragmentHelper.addFragmentToActivity(this, PatientAutoRefillEnrollFragment.newInstance(), "Primary");
        }
    }
}
