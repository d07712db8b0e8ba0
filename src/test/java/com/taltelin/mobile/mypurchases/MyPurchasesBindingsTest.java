/*
 * Inflates two of the purchase screens' data-binding layouts under Robolectric and checks what the
 * bound values produce once executePendingBindings() runs. The list row formats a total of 12.5 as
 * $12.50. The refund summary is visible for a negative subtotal and turns GONE once the subtotal
 * is positive.
 */
package com.taltelin.mobile.mypurchases;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.databinding.DataBindingUtil;

import com.taltelin.mobile.R;
import com.taltelin.mobile.databinding.MyPurchasesListPendingItemBinding;
import com.taltelin.mobile.databinding.MyPurchasesRefundSummaryBinding;
import com.taltelin.mobile.mypurchases.common.model.OrderStatus;
import com.taltelin.mobile.mypurchases.common.model.PurchaseType;
import com.taltelin.mobile.mypurchases.details.model.FulfillmentSummary;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.threeten.bp.LocalDate;

/**
 * The purchase screens' data-binding layouts, inflated through the runtime's mapper.
 */
@RunWith(RobolectricTestRunner.class)
public class MyPurchasesBindingsTest {

    private LayoutInflater inflater() {
        // Wraps the application context in an AppCompat light theme, so the layouts inflate with
        // AppCompat theme attributes available.
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                androidx.appcompat.R.style.Theme_AppCompat_Light);
        return LayoutInflater.from(context);
    }

    /** A list row shows its header, subheader and the total as a price. */
    @Test
    public void listRowShowsHeaderAndTotal() {
        // A null parent with attach set to false gives a detached view tree owned by the binding,
        // which is enough for reading texts without a window.
        MyPurchasesListPendingItemBinding row = DataBindingUtil.inflate(inflater(),
                R.layout.my_purchases_list_pending_item, null, false);

        row.setHeader("Pickup order");
        row.setSubheader("Placed Mar 5");
        row.setTotal(12.5);
        // The setters only schedule updates; executePendingBindings applies them now, otherwise
        // the views would still hold their layout defaults.
        row.executePendingBindings();

        assertEquals("Pickup order", row.myPurchaseListHeader.getText().toString());
        assertEquals("Placed Mar 5", row.myPurchaseListSubHeader.getText().toString());
        // The double 12.5 shows with a dollar sign and two decimals.
        assertEquals("$12.50", row.myPurchaseListTotal.getText().toString());
    }

    /** The refund block shows only for a refund (a negative subtotal). */
    @Test
    public void refundSummaryShowsOnlyForARefund() {
        MyPurchasesRefundSummaryBinding refund = DataBindingUtil.inflate(inflater(),
                R.layout.my_purchases_refund_summary, null, false);

        refund.setSubtotal(-4.0);
        refund.setTax(-0.3);
        refund.setTotal(-4.3);
        refund.setSubtotalTitle("Refund subtotal");
        refund.setTaxTitle("Refund tax");
        refund.setTotalTitle("Refund total");
        refund.executePendingBindings();
        // The card whose visibility the bindings switch sits two parents above the subtotal view;
        // this lookup depends on the layout keeping that nesting depth.
        View card = (View) refund.purchaseRefundSubtotal.getParent().getParent();
        assertEquals(View.VISIBLE, card.getVisibility());
        // The subtotal view holds its own label under a shared item id, so the label is searched
        // for inside it.
        TextView label = refund.purchaseRefundSubtotal.findViewById(R.id.purchase_summary_item_label);
        assertEquals("Refund subtotal", label.getText().toString());

        // Only the subtotal's sign changes; a positive subtotal alone hides the card, even with
        // tax and total still negative.
        refund.setSubtotal(4.0);
        refund.executePendingBindings();
        assertEquals(View.GONE, card.getVisibility());
    }
}
