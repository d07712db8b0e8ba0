package com.taltelin.mobile.instorereservation;

import static org.junit.Assert.assertFalse;


import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.taltelin.mobile.R;
import com.taltelin.mobile.instore.InStoreTestSupport;
import com.taltelin.mobile.instorereservation.view.InStoreReservationDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Reserving a time to shop in the store, in the dialog the "how to shop" sheet opens.
 */
@RunWith(RobolectricTestRunner.class)
public class InStoreReservationDialogFragmentTest extends InStoreTestSupport {

    @Test
    public void choosingATimeReservesIt() throws Exception {
        shopInStoreNear("45211");
        InStoreReservationDialogFragment dialog = open();

        waitUntil(() -> dialog.getView() != null && timeSlots(dialog).getAdapter() != null
                && timeSlots(dialog).getAdapter().getItemCount() > 0);
        RecyclerView times = timeSlots(dialog);
        times.measure(0, 0);
        times.layout(0, 0, 1000, 2000);
        times.getChildAt(0).performClick();
        Button reserve = dialog.requireView().findViewById(R.id.reservation_reserve_time_button);
        reserve.performClick();

        // a reserved time closes the dialog
        waitUntil(() -> !dialog.isAdded());
    }

    @Test
    public void withoutAStoreToShopInItShowsTheErrorToRetry() throws Exception {
        InStoreReservationDialogFragment dialog = open();

        waitUntil(() -> dialog.getView() != null
                && dialog.requireView().findViewById(R.id.reservation_error_view).getVisibility() == View.VISIBLE);
        assertFalse(dialog.requireView().findViewById(R.id.reservation_reserve_time_button).isEnabled());
    }

    private static InStoreReservationDialogFragment open() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        InStoreReservationDialogFragment dialog = InStoreReservationDialogFragment.build();
        dialog.show(host.getSupportFragmentManager(), InStoreReservationDialogFragment.TAG);
        return dialog;
    }

    private static RecyclerView timeSlots(InStoreReservationDialogFragment dialog) {
        return dialog.requireView().findViewById(R.id.reservation_time_recycler_view);
    }
}
