/*
 * Opens the notification settings screen with a back button in place of the drawer icon and its
 * title; onCreate adds no content of its own.
 */
package com.taltelin.mobile.pharmacy.patientnotifications;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.taltelin.mobile.R;
import com.taltelin.mobile.pharmacy.BasePharmacyFragmentActivity;

/**
 * The signed-in user's pharmacy notification settings, opened from the pharmacy menu.
 */
public class PatientNotificationsActivity extends BasePharmacyFragmentActivity {

    /**
     * Explicit intent with no extras, so the screen takes nothing from its caller.
     */
    public static Intent buildIntent(Context context) {
        return new Intent(context, PatientNotificationsActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        replaceDrawerIconWithBackButton();
        setTitle(R.string.pharmacy_notifications_title);
    }
}
