/*
 * Opens the prescription history screen with a back button in place of the drawer icon and its
 * title; onCreate adds no content of its own.
 */
package com.taltelin.mobile.pharmacy.newprescriptionhistory;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.taltelin.mobile.R;
import com.taltelin.mobile.pharmacy.BasePharmacyFragmentActivity;

/**
 * The signed-in user's prescription history, opened from the pharmacy menu.
 */
public class NewPrescriptionHistoryActivity extends BasePharmacyFragmentActivity {

    /**
     * Explicit intent with no extras, so the screen takes nothing from its caller.
     */
    public static Intent buildIntent(Context context) {
        return new Intent(context, NewPrescriptionHistoryActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        replaceDrawerIconWithBackButton();
        setTitle(R.string.pharmacy_prescription_history_title);
    }
}
