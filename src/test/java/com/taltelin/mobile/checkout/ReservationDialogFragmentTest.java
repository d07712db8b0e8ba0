/*
 * Chooses a pickup store through InStoreTestSupport and shows ReservationDialogFragment on a bare
 * AppCompatActivity. It selects the first offered time, then stops the backend before reserving so
 * that only the reserve request fails. The test checks that the failure shows the inline failed
 * text and a "Try Again" button, while the general error view stays hidden.
 */
package com.taltelin.mobile.checkout;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.taltelin.mobile.R;
import com.taltelin.mobile.checkout.ui.reservation.ReservationDialogFragment;
import com.taltelin.mobile.instore.InStoreTestSupport;
import com.taltelin.mobile.modality.ModalityType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Reserving a pickup time in the dialog the "how to shop" sheet opens.
 */
@RunWith(RobolectricTestRunner.class)
public class ReservationDialogFragmentTest extends InStoreTestSupport {

    @Test
    public void aReservationTheServiceCannotTakeSaysSoAndNotTheRetryError() throws Exception {
        chooseStoreNear("45202", ModalityType.PICKUP);
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ReservationDialogFragment dialog = ReservationDialogFragment.Companion.build();
        dialog.show(host.getSupportFragmentManager(), ReservationDialogFragment.TAG);
        // The dialog loads its time slots asynchronously. The test waits until the view exists and
        // the adapter has at least one item.
        waitUntil(() -> dialog.getView() != null && times(dialog).getAdapter() != null
                && times(dialog).getAdapter().getItemCount() > 0);
        // Measuring and laying out the RecyclerView makes it create its rows. Without this,
        // getChildAt(0) has nothing to return.
        times(dialog).measure(0, 0);
        times(dialog).layout(0, 0, 1000, 2000);
        times(dialog).getChildAt(0).performClick();

        // The backend is stopped only after the slots have loaded, so the reserve click is the one
        // request that cannot reach a server.
        backend.stop();
        Button button = dialog.requireView().findViewById(R.id.reservation_reserve_time_button);
        button.performClick();

        waitUntil(dialog.requireView().findViewById(R.id.reservation_failed_text)::isShown);
        assertEquals(View.GONE, dialog.requireView().findViewById(R.id.reservation_error_view).getVisibility());
        assertEquals("Try Again", button.getText().toString());
    }

    /**
     * Looks the list up again from requireView on every call, so it throws if the dialog's view is
     * gone.
     */
    private static RecyclerView times(ReservationDialogFragment dialog) {
        return dialog.requireView().findViewById(R.id.reservation_time_recycler_view);
    }
}
