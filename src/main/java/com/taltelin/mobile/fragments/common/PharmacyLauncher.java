package com.taltelin.mobile.fragments.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.pharmacy.home.PharmacyHomeActivity;

/**
 * Keeps the pharmacy menu under the pharmacy screens: from any other screen it brings the
 * pharmacy menu back (the one already open, when there is one), then opens the destination when
 * one is given. From the pharmacy menu itself only the destination is opened.
 */
public class PharmacyLauncher {

    /**
     * @param destination the screen to open over the pharmacy menu, or null for the menu alone
     * @param extras extras for the pharmacy menu
     */
    public void launch(@NonNull Activity activity, @NonNull TaltelinContext taltelinContext,
            @Nullable Intent destination, @NonNull Bundle extras) {
        if (!(activity instanceof PharmacyHomeActivity)) {
            Intent home = PharmacyHomeActivity.buildPharmacyHomeActivity(activity)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    .putExtras(extras);
            activity.startActivity(home);
        }
        if (destination != null) {
            activity.startActivity(destination);
        }
    }
}
