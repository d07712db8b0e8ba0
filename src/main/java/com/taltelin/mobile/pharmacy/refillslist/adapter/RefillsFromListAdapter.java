/*
 * Binds each refill row: the base adapter finds the row's views, then this adapter hides the
 * header and messages, fills name, number, price and last-fill date, and picks the cart icon by
 * whether the cart list contains the refill. Taps on the row or on the icon go to the listener,
 * which changes the shared cart; the icons redraw only when the adapter is notified afterwards.
 */
package com.taltelin.mobile.pharmacy.refillslist.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taltelin.mobile.R;
import com.taltelin.mobile.pharmacy.domain.refills.PrescriptionRefill;

import java.util.List;

/**
 * The rows of the refills list: each prescription with its price; tapping a row (or its cart
 * button) puts it in the refill order or takes it out again.
 */
public class RefillsFromListAdapter extends BaseRefillsListViewAdpater {

    /** Told when a row is tapped. */
    public interface Listener {
        void onRefillTapped(PrescriptionRefill refill);
    }

    private final List<PrescriptionRefill> refillCart;
    private final Listener listener;

    public RefillsFromListAdapter(Context context, List<PrescriptionRefill> refills,
            List<PrescriptionRefill> refillCart, Listener listener) {
        super(context, R.layout.pharmacy_refills_list_row, refills);
        this.refillCart = refillCart;
        this.listener = listener;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View view, @NonNull ViewGroup parent) {
        View row = super.getView(position, view, parent);
        PrescriptionRefill refill = getItem(position);
        // Rows are reused, so every view that varies is set on each bind; otherwise a reused row
        // would keep another refill's state.
        prescriptionSectionHeaderLayout.setVisibility(View.GONE);
        layoutPrescriptionMessages.setVisibility(View.GONE);
        setDataSection(refill);
        lastRefillDate.setText(getContext().getString(R.string.pharmacy_refills_last_filled,
                refill.getLastFilledDateString()));
        // contains matches with equals, the same test the activity's toggle uses when removing
        // from the cart.
        boolean inCart = refillCart.contains(refill);
        addToCartImage.setImageResource(inCart ? R.drawable.pharmacy_refill_in_cart : R.drawable.pharmacy_refill_add_to_cart);
        addToCartImage.setContentDescription(getContext().getString(
                inCart ? R.string.pharmacy_refills_remove_from_order : R.string.pharmacy_refills_add_to_order,
                refill.getDrugName()));
        // A new listener per bind captures this row's refill and replaces the one a reused row
        // carried.
        View.OnClickListener tap = v -> listener.onRefillTapped(refill);
        row.setOnClickListener(tap);
        addToCartImage.setOnClickListener(tap);
        return row;
    }
}
