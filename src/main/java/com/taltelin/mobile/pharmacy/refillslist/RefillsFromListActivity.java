package com.taltelin.mobile.pharmacy.refillslist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.taltelin.mobile.R;
import com.taltelin.mobile.pharmacy.BasePharmacyFragmentActivity;

/**
 * The refills list of the signed-in user, opened from the pharmacy menu.
 */
public class RefillsFromListActivity extends BasePharmacyFragmentActivity {

    public static Intent buildIntent(Context context) {
        return new Intent(context, RefillsFromListActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        replaceDrawerIconWithBackButton();
        setTitle(R.string.pharmacy_refills_from_list_title);
    }
}
