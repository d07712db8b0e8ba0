/*
 * Tests the returns flow on Robolectric, using a shipped order fetched through MyPurchasesApi and
 * converted to PurchaseDetails for the starting intent. Each step is reached by waiting for a view
 * only that step has: the review button for item details, the submit button for review, and seller
 * result rows for the answer. In the item selection list, positions 1 and 3 are used as items and
 * position 2 shows the marketplace seller's name. After submitting, the order is fetched again to
 * check the refunded and refundable quantities.
 */
package com.taltelin.mobile.returns;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.taltelin.design.components.KdsStepper;
import com.taltelin.mobile.BackendTestSupport;
import com.taltelin.mobile.mypurchases.common.model.OrderItem;
import com.taltelin.mobile.mypurchases.common.model.PurchaseDetails;
import com.taltelin.mobile.mypurchases.common.network.MyPurchasesApi;
import com.taltelin.mobile.returns.view.ReturnsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Returns v2: the flow started by intent with a shipped order from the order history,
 * through item details and review to the answer of each seller.
 */
@RunWith(RobolectricTestRunner.class)
public class ReturnsActivityTest extends BackendTestSupport {

    /**
     * Fetched fresh on every call, so a call made after submitting reads the refund the backend
     * recorded.
     */
    private static PurchaseDetails shippedOrder() throws Exception {
        return BackendTestSupport.appRetrofit().create(MyPurchasesApi.class)
                .getOrderDetails("SH-3001").execute().body().toPurchaseDetails();
    }

    private static FragmentActivity open(PurchaseDetails order) {
        return Robolectric.buildActivity(ReturnsActivity.class,
                ReturnsActivity.buildIntent(RuntimeEnvironment.getApplication(), order)).setup().get();
    }

    /**
     * Waits only for the view, not for its rows; measure and layout then create the view holders
     * the tests read by position.
     */
    private static RecyclerView laidOut(FragmentActivity activity, int id) throws InterruptedException {
        waitUntil(() -> activity.findViewById(id) != null);
        RecyclerView list = activity.findViewById(id);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Opens the details of the row at [position] of the item selection. */
    private static void tapItem(FragmentActivity activity, int position) throws InterruptedException {
        RecyclerView items = laidOut(activity, R.id.returns_select_recycler_view);
        items.findViewHolderForAdapterPosition(position).itemView.performClick();
        // The review button belongs to the details screen, so its presence marks the details as
        // open after the row click.
        waitUntil(() -> activity.findViewById(R.id.returns_review_button) != null);
    }

    @Test
    public void returnsTwoPaperTowelsAndTheBannerGrantsTheRefund() throws Exception {
        FragmentActivity activity = open(shippedOrder());
        RecyclerView items = laidOut(activity, R.id.returns_select_recycler_view);
        // The banner's own items come first, then the marketplace seller's.
        assertEquals(4, items.getAdapter().getItemCount());
        assertEquals("Paper Towels 6 roll", text(items.findViewHolderForAdapterPosition(1).itemView, R.id.returns_item_description));
        assertEquals("Bright Home Goods", text(items.findViewHolderForAdapterPosition(2).itemView, R.id.returns_seller_name));

        tapItem(activity, 1);
        ((KdsStepper) activity.findViewById(R.id.quantity_stepper)).setQuantity(2);
        ((Spinner) activity.findViewById(R.id.spinner)).setSelection(1);
        activity.findViewById(R.id.returns_review_button).performClick();
        waitUntil(() -> activity.findViewById(R.id.returns_submit_button) != null);
        // The review shows an estimated refund for the chosen quantity before anything is sent.
        assertEquals("Estimated refund: $12.50", ((TextView) activity.findViewById(R.id.returns_review_estimated_refund)).getText().toString());

        activity.findViewById(R.id.returns_submit_button).performClick();
        // The container alone is not enough: the test reads its first child, so at least one
        // seller result must have been added.
        waitUntil(() -> activity.findViewById(R.id.returns_result_sellers) != null
                && ((LinearLayout) activity.findViewById(R.id.returns_result_sellers)).getChildCount() > 0);
        View seller = ((LinearLayout) activity.findViewById(R.id.returns_result_sellers)).getChildAt(0);
        assertEquals("Your refund is on its way", text(seller, R.id.returns_result_header));

        // The backend keeps the refund: none of the paper towels can go back a second time.
        OrderItem towels = shippedOrder().getItems().get(0);
        assertEquals(0, towels.getQuantityRefundable());
        // Refundable 0 together with refunded 2 shows the server kept both rolls as refunded.
        assertEquals(2, towels.getQuantityRefunded());
    }

    @Test
    public void withoutAReasonTheItemIsNotKept() throws Exception {
        FragmentActivity activity = open(shippedOrder());
        tapItem(activity, 1);
        ((KdsStepper) activity.findViewById(R.id.quantity_stepper)).setQuantity(1);
        activity.findViewById(R.id.returns_review_button).performClick();
        // Idling the main looper runs the click's posted work before the error's visibility is
        // read; the review button still shown means the screen did not move on.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.select_reason_error).getVisibility());
        assertTrue(activity.findViewById(R.id.returns_review_button).isShown());
    }

    @Test
    public void anItemSetToNoneLeavesNothingToReviewAndGoesBackToTheSelection() throws Exception {
        FragmentActivity activity = open(shippedOrder());
        tapItem(activity, 1);
        ((Spinner) activity.findViewById(R.id.spinner)).setSelection(1);
        activity.findViewById(R.id.returns_review_button).performClick();
        waitUntil(() -> activity.findViewById(R.id.returns_select_recycler_view) != null);
        // findViewById returns null because no submit button is in the hierarchy: the review
        // screen was never shown.
        assertEquals(null, activity.findViewById(R.id.returns_submit_button));
    }

    @Test
    public void aMarketplaceItemGoesBackWholeWithANoteForTheSeller() throws Exception {
        FragmentActivity activity = open(shippedOrder());
        // Position 3 is the marketplace seller's item: its quantity is fixed at 1 with the stepper
        // disabled, and comment and callout views are shown for the seller.
        tapItem(activity, 3);
        KdsStepper stepper = activity.findViewById(R.id.quantity_stepper);
        assertEquals(1, stepper.getQuantity());
        assertFalse(stepper.getEnabled());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.comments_input).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.callout_message).getVisibility());
    }
}
