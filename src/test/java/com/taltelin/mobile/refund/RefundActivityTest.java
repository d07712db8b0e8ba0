/*
 * Tests the refund flow on Robolectric against the test backend, using a ship order's receipt
 * fetched through MyPurchasesApi and passed in the starting intent. refundBothPaperTowels walks
 * the whole flow: raise the first item's quantity twice, go on, pick a reason in a dialog sheet,
 * submit, and return the summary text. The backend keeps each refund, so a receipt fetched
 * afterwards shows nothing refundable, and a second run of the same flow within one test gets the
 * failure message. Signed out, the activity sends the user to sign-in instead.
 */
package com.taltelin.mobile.refund;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.taltelin.design.components.KdsStepper;
import com.taltelin.mobile.BackendTestSupport;
import com.taltelin.mobile.R;
import com.taltelin.mobile.authentication.service.AuthenticationResponse;
import com.taltelin.mobile.mypurchases.common.model.Receipt;
import com.taltelin.mobile.mypurchases.common.network.MyPurchasesApi;
import com.taltelin.mobile.user.TaltelinUserManagerComponent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Request a refund of a ship order, started by intent with the order's receipt: the
 * quantities, a reason for each item, the submission and its answer.
 */
@RunWith(RobolectricTestRunner.class)
public class RefundActivityTest extends BackendTestSupport {

    /**
     * Fetched fresh on every call, so a call made after a refund reads the server's updated
     * refundable quantities.
     */
    private static Receipt shipReceipt() throws Exception {
        return BackendTestSupport.appRetrofit().create(MyPurchasesApi.class)
                .getReceiptDetails("014", "00123", "0", "2026-12-02", "SH-3001", null, null).execute().body();
    }

    private static FragmentActivity open(boolean signedIn) throws Exception {
        // The user must be stored before the activity is built, since the started activity
        // reflects whether someone is signed in when it opens.
        if (signedIn) {
            new TaltelinUserManagerComponent(RuntimeEnvironment.getApplication()).storeAuthenticatedUser(
                    new AuthenticationResponse("{c-1001}", "jane.doe@example.com", "Jane", "Doe", "token-1"));
        }
        return Robolectric.buildActivity(RefundActivity.class,
                RefundActivity.buildIntentForRefund(RuntimeEnvironment.getApplication(), shipReceipt())).setup().get();
    }

    private static RecyclerView laidOut(Activity activity, int id) throws InterruptedException {
        // Waits for the view and for more than one row: list positions are offset by one row
        // before the items, so a count of 1 would mean no items have arrived yet.
        waitUntil(() -> activity.findViewById(id) != null
                && ((RecyclerView) activity.findViewById(id)).getAdapter().getItemCount() > 1);
        RecyclerView list = activity.findViewById(id);
        // Measuring and laying out creates the view holders; findViewHolderForAdapterPosition
        // returns null for rows that were never laid out.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /** Taps the stepper's + of the item at list [position] (row position + 1). */
    private static void increment(RecyclerView list, int position) throws InterruptedException {
        KdsStepper stepper = list.findViewHolderForAdapterPosition(position + 1).itemView.findViewById(R.id.refund_item_stepper);
        // Child 2 of the stepper is taken as its + control; idling the main looper runs the
        // click's posted work before anything is read again.
        stepper.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Asks for a refund of both paper towels as damaged and submits it; returns the result text. */
    private static String refundBothPaperTowels() throws Exception {
        FragmentActivity activity = open(true);
        RecyclerView items = laidOut(activity, R.id.refund_item_selection_list);
        assertEquals(3, items.getAdapter().getItemCount());
        Button next = activity.findViewById(R.id.refund_bottom_next_button);
        assertFalse(next.isEnabled());

        increment(items, 0);
        // The list is laid out again before the second tap, so this tap uses a view holder from
        // the current layout.
        increment(laidOut(activity, R.id.refund_item_selection_list), 0);
        // Next is disabled with no quantity chosen and enabled after the two taps, so both checks
        // together show the quantity gates it.
        assertTrue(next.isEnabled());
        next.performClick();

        RecyclerView reasons = laidOut(activity, R.id.refund_reason_selection_list);
        assertEquals(2, reasons.getAdapter().getItemCount());
        assertFalse(next.isEnabled());
        // The latest dialog is noted before the tap, so the wait below can tell the reason sheet
        // apart from any dialog shown earlier.
        android.app.Dialog earlier = ShadowDialog.getLatestDialog();
        // Position 1 is the item's row, past the list's first row.
        reasons.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.refund_pick_reason_button).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog() != earlier);
        RadioGroup group = ShadowDialog.getLatestDialog().findViewById(R.id.refund_reason_radio_group);
        ((RadioButton) group.getChildAt(0)).setChecked(true);
        ShadowDialog.getLatestDialog().findViewById(R.id.refund_reason_sheet_next).performClick();
        // The wait on next doubles as the check that the chosen reason was accepted; the label
        // read after it must show that reason.
        waitUntil(next::isEnabled);
        assertEquals("Arrived damaged", ((TextView) laidOut(activity, R.id.refund_reason_selection_list)
                .findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.refund_reason_selected_label)).getText().toString());

        next.performClick();
        waitUntil(() -> activity.findViewById(R.id.refund_summary_message) != null);
        return ((TextView) activity.findViewById(R.id.refund_summary_message)).getText().toString();
    }

    @Test
    public void refundsTwoPaperTowelsForADamagedPackage() throws Exception {
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.refund_succeeded_message), refundBothPaperTowels());
        // The refund is kept: the receipt now has none of the paper towels left to refund.
        assertEquals(0, shipReceipt().getItems().get(0).getQuantityRefundable());
    }

    @Test
    public void aSecondRefundOfTheSameItemsIsDenied() throws Exception {
        refundBothPaperTowels();
        // The first run's refund stays on the server within this test, so the second identical run
        // ends with the failure message.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.refund_failed_message), refundBothPaperTowels());
    }

    @Test
    public void signedOutTheRefundAsksForSignInFirst() throws Exception {
        FragmentActivity activity = open(false);
        // Only the sign-in screen's class name is checked, read from the next intent the activity
        // started.
        assertEquals("com.taltelin.mobile.user.ui.UnauthenticatedFragmentActivity",
                org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
