/*
 * Builds the intent that opens the pharmacy locator screen; on creation it lets the base pharmacy
 * activity set up first, then replaces the drawer icon with a back button and sets the locator
 * title.
 */
package com.taltelin.mobile.pharmacy.pharmlocator;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.taltelin.mobile.R;
import com.taltelin.mobile.pharmacy.BasePharmacyFragmentActivity;

/**
 * The pharmacy locator, opened from the pharmacy menu.
 */
public class PharmacyLocatorFragmentActivity extends BasePharmacyFragmentActivity {

    public static Intent buildPharmacyLocatorFragmentActivityIntent(Context context) {
        return new Intent(context, PharmacyLocatorFragmentActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        replaceDrawerIconWithBackButton();
        setTitle(R.string.pharmacy_locator_title);
    }
}
