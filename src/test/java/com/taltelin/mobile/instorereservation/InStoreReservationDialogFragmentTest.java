/*
 * Shows the reservation dialog over a bare AppCompatActivity and checks three outcomes. With an
 * in-store store chosen, picking the first time slot and reserving closes the dialog. With the
 * backend stopped, reserving shows the failure text and relabels the button, and its next click
 * closes the dialog. With no store chosen, the error view shows and the reserve button is
 * disabled, even after a draw.
 */
package com.taltelin.mobile.instorereservation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.taltelin.mobile.R;
import com.taltelin.mobile.instore.InStoreTestSupport;
import com.taltelin.mobile.instorereservation.view.InStoreReservationDialogFragment;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

/**
 * Reserving a time to shop in the store, in the dialog the "how to shop" sheet opens.
 */
@RunWith(RobolectricTestRunner.class)
public class InStoreReservationDialogFragmentTest extends InStoreTestSupport {

    @Test
    public void choosingATimeReservesIt() throws Exception {
        shopInStoreNear("45211");
        InStoreReservationDialogFragment dialog = open(host());

        chooseTheFirstTime(dialog);
        dialog.requireView().findViewById(R.id.reservation_reserve_time_button).performClick();

        // a reserved time closes the dialog
        waitUntil(() -> !dialog.isAdded());
    }

    @Test
    public void aReservationTheServiceCannotTakeSaysSoAndItsButtonCloses() throws Exception {
        shopInStoreNear("45211");
        InStoreReservationDialogFragment dialog = open(host());
        chooseTheFirstTime(dialog);

        // The backend is stopped only after the slots have loaded, so it is the reserve request
        // itself that finds it down.
        backend.stop();
        Button button = dialog.requireView().findViewById(R.id.reservation_reserve_time_button);
        button.performClick();

        View failed = dialog.requireView().findViewById(R.id.reservation_failed_text);
        waitUntil(failed::isShown);
        // After the failure the same button reads Try Again, and its next click is expected to
        // close the dialog.
        assertEquals("Try Again", button.getText().toString());
        button.performClick();
        waitUntil(() -> !dialog.isAdded());
    }

    @Test
    public void withoutAStoreToShopInItShowsTheErrorToRetry() throws Exception {
        AppCompatActivity host = host();
        InStoreReservationDialogFragment dialog;
        // Frames wait for the clock meanwhile, so the answer comes before the dialog is first drawn.
        ShadowChoreographer.setPaused(true);
        try {
            dialog = open(host);
            waitUntil(() -> dialog.getView() != null
                    && dialog.requireView().findViewById(R.id.reservation_error_view).getVisibility() == View.VISIBLE);
        } finally {
            // The choreographer is unpaused in finally, so frames run again for the rest of the
            // test even if the wait fails.
            ShadowChoreographer.setPaused(false);
        }

        // drawn, the error stays
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(View.VISIBLE, dialog.requireView().findViewById(R.id.reservation_error_view).getVisibility());
        // With no store to reserve in, the reserve button stays disabled after the draw as well.
        assertFalse(dialog.requireView().findViewById(R.id.reservation_reserve_time_button).isEnabled());
    }

    private static AppCompatActivity host() {
        return Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    /**
     * show() commits the fragment asynchronously, so callers check getView() before touching its
     * views.
     */
    private static InStoreReservationDialogFragment open(AppCompatActivity host) {
        InStoreReservationDialogFragment dialog = InStoreReservationDialogFragment.build();
        dialog.show(host.getSupportFragmentManager(), InStoreReservationDialogFragment.TAG);
        return dialog;
    }

    private static void chooseTheFirstTime(InStoreReservationDialogFragment dialog) throws InterruptedException {
        // The row is clicked only after the adapter has items. Layout in a 1000 by 2000 box then
        // creates the rows, so getChildAt(0) is the first slot.
        waitUntil(() -> dialog.getView() != null && timeSlots(dialog).getAdapter() != null
                && timeSlots(dialog).getAdapter().getItemCount() > 0);
        RecyclerView times = timeSlots(dialog);
        times.measure(0, 0);
        times.layout(0, 0, 1000, 2000);
        times.getChildAt(0).performClick();
    }

    private static RecyclerView timeSlots(InStoreReservationDialogFragment dialog) {
        return dialog.requireView().findViewById(R.id.reservation_time_recycler_view);
    }
}
