/*
 * Builds the intent that opens the pharmacy settings screen; on creation it lets the base pharmacy
 * activity set up first, then swaps the drawer icon for a back button and sets the title.
 */
package com.taltelin.mobile.pharmacy.pharmacysettings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.taltelin.mobile.R;
import com.taltelin.mobile.pharmacy.BasePharmacyFragmentActivity;

/**
 * The pharmacy settings, opened from the pharmacy menu.
 */
public class PharmacySettingsActivity extends BasePharmacyFragmentActivity {

    public static Intent buildIntent(Context context) {
        return new Intent(context, PharmacySettingsActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        replaceDrawerIconWithBackButton();
        setTitle(R.string.pharmacy_settings_title);
    }
}
