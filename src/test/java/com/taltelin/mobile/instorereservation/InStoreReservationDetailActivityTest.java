/*
 * Opens the reservation detail activity for a given reservation and drives its cancel flow.
 * Confirming in the cancel dialog either finishes the activity, after which cancelling the same id
 * again through the API returns 404, or, for the id R-404, shows an error alert and leaves the
 * activity open. waitForCancelDialog finds the dialog whether it was added to the activity or to a
 * child fragment manager.
 */
package com.taltelin.mobile.instorereservation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.taltelin.mobile.R;
import com.taltelin.mobile.instore.InStoreTestSupport;
import com.taltelin.mobile.instorereservation.service.InStoreReservationApi;
import com.taltelin.mobile.instorereservation.service.contracts.InStoreCreateReservationRequest;
import com.taltelin.mobile.instorereservation.view.reservationdetail.CancelReservationDialogFragment;
import com.taltelin.mobile.instorereservation.view.reservationdetail.InStoreReservationDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A reserved time to shop in a store: its details, and cancelling it.
 */
@RunWith(RobolectricTestRunner.class)
public class InStoreReservationDetailActivityTest extends InStoreTestSupport {

    @Test
    public void theReservationsDetailsCancelIt() throws Exception {
        // The reservation is created through the API first, so the id handed to the screen exists
        // on the backend when it is cancelled.
        String id = appRetrofit().create(InStoreReservationApi.class)
                .createReservation(new InStoreCreateReservationRequest("taltelin", "021", "00345", "2026-12-16T10:00"))
                .execute().body().getReservationId();
        InStoreReservationDetailActivity details = open(id);
        TextView detail = details.findViewById(R.id.reservation_detail);
        waitUntil(() -> detail.isShown());
        // The expected text joins three fields of the reservation built in open, one per line: the
        // name, the day with the time range, and the address.
        assertEquals("Maple Street Market\nWednesday, December 16, 10:00 AM - 11:00 AM\n100 Maple Street, Riverton, OH 45202",
                detail.getText().toString());

        details.findViewById(R.id.reservation_cancel_btn).performClick();
        Fragment cancel = waitForCancelDialog(details);
        cancel.requireView().findViewById(R.id.cancel_reservation_btn).performClick();
        waitUntil(details::isFinishing);
        // It is gone: cancelling it again finds nothing.
        assertEquals(404, appRetrofit().create(InStoreReservationApi.class).cancelReservation(id).execute().code());
    }

    @Test
    public void aReservationThatCannotBeCancelledShowsTheErrorAndStays() throws Exception {
        InStoreReservationDetailActivity details = open("R-404");
        waitUntil(() -> details.findViewById(R.id.reservation_detail).isShown());
        details.findViewById(R.id.reservation_cancel_btn).performClick();
        waitForCancelDialog(details).requireView().findViewById(R.id.cancel_reservation_btn).performClick();

        waitUntil(() -> details.getSupportFragmentManager().findFragmentByTag("AlertDialogWithListener") != null);
        DialogFragment alert = (DialogFragment) details.getSupportFragmentManager().findFragmentByTag("AlertDialogWithListener");
        // The alert is found by its fragment tag, and the string form of its arguments must
        // contain the error message.
        assertTrue(alert.getArguments().toString().contains("We couldn't cancel your reservation."));
        assertTrue(!details.isFinishing());
    }

    private static InStoreReservationDetailActivity open(String id) {
        // The detail screen shows these fields, so the expected text in the first test depends on
        // them; only the id differs between the tests.
        InStoreReservation reservation = new InStoreReservation(id, "Maple Street Market",
                "100 Maple Street, Riverton, OH 45202", "Wednesday, December 16", "10:00 AM - 11:00 AM");
        return Robolectric.buildActivity(InStoreReservationDetailActivity.class,
                InStoreReservationDetailActivity.Companion.invoke(RuntimeEnvironment.getApplication(), reservation)).setup().get();
    }

    private static Fragment waitForCancelDialog(InStoreReservationDetailActivity details) throws InterruptedException {
        // A one-slot array holds the result because the lambda may only capture effectively final
        // locals.
        Fragment[] dialog = new Fragment[1];
        waitUntil(() -> {
            for (Fragment f : details.getSupportFragmentManager().getFragments()) {
                // Only one level of child fragment managers is searched. A match needs a created
                // view, so requireView on the result does not throw, and a later match replaces an
                // earlier one.
                for (Fragment child : f.getChildFragmentManager().getFragments()) {
                    if (child instanceof CancelReservationDialogFragment && child.getView() != null) dialog[0] = child;
                }
                if (f instanceof CancelReservationDialogFragment && f.getView() != null) dialog[0] = f;
            }
            return dialog[0] != null;
        });
        return dialog[0];
    }
}
