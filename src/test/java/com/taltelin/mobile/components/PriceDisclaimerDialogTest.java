/*
 * Shows PriceDisclaimerDialog on a set-up FaqDetailFragmentActivity and checks that its message
 * comes from the common_estimated_price_disclaimer_text resource. It then checks that pressing the
 * positive button removes the dialog fragment. Showing and dismissing both run through fragment
 * transactions on the main looper, so the test idles that looper after each step before looking
 * the fragment up by TAG.
 */
package com.taltelin.mobile.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.taltelin.mobile.R;
import com.taltelin.mobile.moreinfo.FaqDetailFragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PriceDisclaimerDialogTest {

    /** A host that does not listen for the dialog's buttons: OK closes the dialog itself. */
    @Test
    public void okClosesTheDisclaimerWhenNobodyListens() {
        // setup() takes the host through create, start and resume, so its fragment manager can
        // commit the show.
        FaqDetailFragmentActivity host = Robolectric.buildActivity(FaqDetailFragmentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FaqDetailFragmentActivity.class)).setup().get();
        new PriceDisclaimerDialog().show(host.getSupportFragmentManager(), PriceDisclaimerDialog.TAG);
        // show() only schedules the transaction; without idling, findFragmentByTag would return
        // null and the cast would fail.
        ShadowLooper.idleMainLooper();
        PriceDisclaimerDialog shown = (PriceDisclaimerDialog) host.getSupportFragmentManager()
                .findFragmentByTag(PriceDisclaimerDialog.TAG);
        AlertDialog dialog = (AlertDialog) shown.requireDialog();
        assertEquals(host.getString(R.string.common_estimated_price_disclaimer_text),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The dismissal also completes on the looper, so it is idled before the fragment is
        // expected to be gone.
        ShadowLooper.idleMainLooper();
        assertNull(host.getSupportFragmentManager().findFragmentByTag(PriceDisclaimerDialog.TAG));
    }
}
