/*
 * Opens the order summary through buildIntentForCartReviewOrderSummary with a fixed pickup
 * modality and a fee adjustment, then reads the fee and total lines. One test first adds an item
 * through the modify-order search so the basket has something in it. The others open with nothing
 * added, so their total is only the fee: 1.95, or 0.00 with no fee. A further test recreates the
 * screen and checks that the summary is shown again.
 */
package com.taltelin.mobile.modifyorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taltelin.mobile.R;
import com.taltelin.mobile.checkout.domain.FeeAdjustment;
import com.taltelin.mobile.home.search.ModifyOrderSearchActivity;
import com.taltelin.mobile.home.search.SearchTestSupport;
import com.taltelin.mobile.modality.ModalityType;
import com.taltelin.mobile.modality.domain.Modality;
import com.taltelin.mobile.modifyorder.ordersummary.OrderSummaryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The order summary of an order being changed, opened as its intent builder opens it: the items
 * of the order's basket with the fee and the total.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderSummaryActivityTest extends SearchTestSupport {

    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * A pickup modality built in place for the store number the zip searches return, and passed
     * straight into the intent.
     */
    private static final Modality PICKUP = new Modality("m1", 0L, ModalityType.PICKUP, null, "02100412",
            null, 0.0, null, true, true, true, "", false);

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private Activity openSummary(FeeAdjustment fee) {
        // setup() runs create, start and resume. The looper is drained afterwards so that any work
        // the screen posts has run before the views are read.
        Activity summary = Robolectric.buildActivity(OrderSummaryActivity.class,
                OrderSummaryActivity.buildIntentForCartReviewOrderSummary(app, false, fee, PICKUP, true)).setup().get();
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        // Rows exist only after a layout pass.
        RecyclerView rows = summary.findViewById(R.id.cart_summary_items);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        return summary;
    }

    @Test
    public void aPromotedFeeIsChargedAtItsPromotionPrice() {
        // Regular fee 4.95 and promotion price 1.95: with nothing in the basket, both the fee line
        // and the total show 1.95.
        Activity summary = openSummary(new FeeAdjustment(4.95, 1.95, "First pickup"));
        assertEquals(app.getString(R.string.checkout_order_summary_title),
                ((androidx.appcompat.widget.Toolbar) summary.findViewById(R.id.toolbar)).getTitle().toString());
        assertTrue(text(summary, R.id.payment_summary_fee).contains("1.95"));
        assertTrue(text(summary, R.id.payment_summary_total).contains("1.95"));
    }

    @Test
    public void anItemTheModifyOrderSearchAddsToTheOrderIsCountedAndPriced() throws Exception {
        // open and settleUntilShown come from SearchTestSupport; the dairy category is opened by
        // its code and name.
        ModifyOrderSearchActivity dairy = open(Robolectric.buildActivity(ModifyOrderSearchActivity.class,
                ModifyOrderSearchActivity.buildIntentForCategory(app, "02", "Dairy", null, false, false, null)));
        settleUntilShown(dairy, "Whole Milk");
        dairy.findViewById(R.id.search_component_result_add).performClick();
        // The add has finished once a toast is shown, so the summary opened next sees the item.
        settleUntil(dairy, () -> ShadowToast.getTextOfLatestToast() != null);

        // Whole milk at its promotion price, $2.99, and the fee at its promotion price.
        Activity summary = openSummary(new FeeAdjustment(4.95, 1.95, "First pickup"));
        assertEquals("1", text(summary, R.id.payment_summary_item_quantity));
        // The milk's 2.99 plus the 1.95 promoted fee gives 4.94.
        assertTrue(text(summary, R.id.payment_summary_total).contains("4.94"));
    }

    @Test
    public void theSummaryIsShownAgainWhenTheScreenIsRecreated() {
        ActivityController<OrderSummaryActivity> page = Robolectric.buildActivity(OrderSummaryActivity.class,
                OrderSummaryActivity.buildIntentForCartReviewOrderSummary(app,
                        false, new FeeAdjustment(4.95, 1.95, "First pickup"), PICKUP, true)).setup();
        // recreate destroys the activity and rebuilds it from the same intent.
        page.recreate();
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        Activity summary = page.get();
        RecyclerView rows = summary.findViewById(R.id.cart_summary_items);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        assertTrue(text(summary, R.id.payment_summary_fee).contains("1.95"));
    }

    @Test
    public void withNoFeeTheFeeLineIsHidden() {
        // A null fee hides the fee line and leaves a zero total.
        Activity summary = openSummary(null);
        assertEquals(View.GONE, summary.findViewById(R.id.payment_summary_fee).getVisibility());
        assertTrue(text(summary, R.id.payment_summary_total).contains("0.00"));
    }
}
