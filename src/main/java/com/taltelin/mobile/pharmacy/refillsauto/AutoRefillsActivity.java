/*
 * Opens the auto-refills screen: buildIntent makes the intent, and onCreate sets up the back
 * button and title, then adds AutoRefillsFragment under the tag "Primary".
 */
package com.taltelin.mobile.pharmacy.refillsauto;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.taltelin.mobile.R;
import com.taltelin.mobile.fragments.common.FragmentHelper;
import com.taltelin.mobile.pharmacy.BasePharmacyFragmentActivity;

/**
 * The auto refills of the signed-in user (AutoRefillsFragment), opened from the pharmacy menu.
 */
public class AutoRefillsActivity extends BasePharmacyFragmentActivity {

    public static Intent buildIntent(Context context) {
        return new Intent(context, AutoRefillsActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        replaceDrawerIconWithBackButton();
        setTitle(R.string.pharmacy_auto_refills_title);
        // Only on a fresh start: after recreation the fragment manager restores the fragment
        // already added, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            FragmentHelper.addFragmentToActivity(this, AutoRefillsFragment.newInstance(), "Primary");
        }
    }
}
