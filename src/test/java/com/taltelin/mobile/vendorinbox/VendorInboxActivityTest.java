/*
 * Drives the vendor inbox screen against the test backend, both through the UI and through its
 * repository directly. The open helper builds the screen's intent for a given logistical order.
 * The other two helpers measure and lay out views so that RecyclerView rows and clickable parents
 * can be found and read. Each UI test waits with waitUntil for the loaded or sent state it
 * expects, because loading and sending finish asynchronously.
 */
package com.taltelin.mobile.vendorinbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taltelin.mobile.BackendTestSupport;
import com.taltelin.mobile.R;
import com.taltelin.mobile.context.TaltelinContextProvider;
import com.taltelin.mobile.mypurchases.MyPurchasesActivity;
import com.taltelin.mobile.vendorinbox.model.Conversation;
import com.taltelin.mobile.vendorinbox.model.Seller;
import com.taltelin.mobile.vendorinbox.network.VendorInboxRepository;
import com.taltelin.mobile.vendorinbox.ui.VendorInboxActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import retrofit2.Retrofit;

/**
 * Vendor inbox: the conversation with a marketplace seller, opened the way order
 * details opens it, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class VendorInboxActivityTest extends BackendTestSupport {

    private Activity open(String logisticalOrderId) {
        // Builds the intent through the activity's companion, for a conversation on the given
        // logistical order whose seller has 2 messages, under order "ORD-1001". setup() takes the
        // activity through create, start and resume.
        return Robolectric.buildActivity(VendorInboxActivity.class, VendorInboxActivity.Companion.buildIntent(
                RuntimeEnvironment.getApplication(),
                new Conversation(logisticalOrderId, new Seller("Pet Supply Co"), 2), "ORD-1001"))
                .setup().get();
    }

    private static String rowText(RecyclerView list, int position, int id) {
        // The RecyclerView creates and binds no view holders until it is measured and laid out.
        // Without this step, findViewHolderForAdapterPosition returns null for every position.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        TextView text = row.findViewById(id);
        // A hidden view reads as "". So an empty status string means the status line is not shown,
        // and the tests rely on that to detect a message that was sent.
        return text.getVisibility() == View.VISIBLE ? text.getText().toString() : "";
    }

    /** The shown view with [text], laid out at phone size, or null. */
    private static View shown(Activity activity, String text) {
        View root = activity.getWindow().getDecorView();
        // Exact specs give the layout a fixed phone-sized window of 1080 by 4000 pixels, so list
        // rows exist and isShown reflects real visibility.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 4000);
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // Only the first match that is actually on screen counts, so hidden copies of the same
        // text are skipped.
        View view = found.stream().filter(View::isShown).findFirst().orElse(null);
        // Climbs to the nearest clickable ancestor so that performClick reaches the row's handler
        // rather than a plain label. If nothing is clickable, it stops at the topmost View.
        while (view != null && !view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        return view;
    }

    @Test
    public void aCompletedShipOrdersSellerMessagesOpenTheInboxFromTheOrderDetails() throws Exception {
        assertTrue(signInAs("jane.doe@example.com", "Password1!").isFinishing());
        Activity purchases = Robolectric.buildActivity(MyPurchasesActivity.class,
                MyPurchasesActivity.Companion.buildIntent(RuntimeEnvironment.getApplication())).setup().get();
        // Tapping the order date opens that order's details once the purchase list has loaded.
        waitUntil(() -> shown(purchases, "December 2, 2026") != null);
        shown(purchases, "December 2, 2026").performClick();
        waitUntil(() -> shown(purchases, "View Messages") != null);
        assertTrue(shown(purchases, "Messages from Bright Home Goods about this order: 1") != null);

        shown(purchases, "View Messages").performClick();

        // The inbox is built from the intent that the purchases screen actually started, so the
        // test also covers the extras that order details puts into it.
        Intent inbox = shadowOf(purchases).getNextStartedActivity();
        Activity activity = Robolectric.buildActivity(VendorInboxActivity.class, inbox).setup().get();
        RecyclerView messages = activity.findViewById(R.id.vendor_inbox_messages);
        // Two messages load, and the body of the second one, at position 1, is checked.
        waitUntil(() -> messages.getAdapter().getItemCount() == 2);
        assertEquals("Your desk lamp has shipped with standard shipping.",
                rowText(messages, 1, R.id.vendor_inbox_message_body));
    }

    @Test
    public void showsTheConversationAndSendsTheCustomersMessage() throws Exception {
        Activity activity = open("LO-1001-A");
        RecyclerView messages = activity.findViewById(R.id.vendor_inbox_messages);
        // Three messages load. Position 0 carries an attachment, and position 2 is the latest
        // body.
        waitUntil(() -> messages.getAdapter().getItemCount() == 3);
        assertEquals("It should arrive on Friday.", rowText(messages, 2, R.id.vendor_inbox_message_body));
        assertEquals("invoice-LO-1001-A.pdf", rowText(messages, 0, R.id.vendor_inbox_message_attachment));

        ((EditText) activity.findViewById(R.id.vendor_inbox_input)).setText("Please leave it at the door.");
        activity.findViewById(R.id.vendor_inbox_send).performClick();

        // The sent message is appended as row 3, and its status line disappears once the send
        // succeeds.
        waitUntil(() -> messages.getAdapter().getItemCount() == 4
                && rowText(messages, 3, R.id.vendor_inbox_message_status).isEmpty());
        assertEquals("Please leave it at the door.", rowText(messages, 3, R.id.vendor_inbox_message_body));
    }

    @Test
    public void twoMessagesSentOneAfterTheOtherAreBothKept() throws Exception {
        Activity activity = open("LO-1001-A");
        RecyclerView messages = activity.findViewById(R.id.vendor_inbox_messages);
        waitUntil(() -> messages.getAdapter().getItemCount() == 3);

        // The second is sent before the first send has finished.
        EditText input = activity.findViewById(R.id.vendor_inbox_input);
        input.setText("Please leave it at the door.");
        activity.findViewById(R.id.vendor_inbox_send).performClick();
        input.setText("Thank you!");
        activity.findViewById(R.id.vendor_inbox_send).performClick();

        // Both sends must end as their own rows, 3 and 4, in the order they were sent, with both
        // statuses hidden. A count of 5 confirms that neither send replaced the other.
        waitUntil(() -> messages.getAdapter().getItemCount() == 5
                && rowText(messages, 3, R.id.vendor_inbox_message_status).isEmpty()
                && rowText(messages, 4, R.id.vendor_inbox_message_status).isEmpty());
        assertEquals("Please leave it at the door.", rowText(messages, 3, R.id.vendor_inbox_message_body));
        assertEquals("Thank you!", rowText(messages, 4, R.id.vendor_inbox_message_body));
    }

    @Test
    public void unknownConversationShowsTheErrorAndUnsentMessagesCanBeResent() throws Exception {
        // "LO-NONE" matches no conversation, so loading fails and the error view is shown.
        Activity activity = open("LO-NONE");
        waitUntil(() -> activity.findViewById(R.id.vendor_inbox_error).getVisibility() == View.VISIBLE);

        RecyclerView messages = activity.findViewById(R.id.vendor_inbox_messages);
        ((EditText) activity.findViewById(R.id.vendor_inbox_input)).setText("Hello?");
        activity.findViewById(R.id.vendor_inbox_send).performClick();
        String notSent = activity.getString(R.string.vendor_inbox_not_sent_resend);
        // Even with the error shown, a send still adds its row. The row stays as the only item,
        // with the not-sent status.
        waitUntil(() -> messages.getAdapter().getItemCount() == 1
                && rowText(messages, 0, R.id.vendor_inbox_message_status).equals(notSent));

        // Tapping the status resends. Because the conversation is still unknown, the status
        // returns to not-sent and the count stays at 1, so a resend reuses the same row instead of
        // adding another.
        messages.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.vendor_inbox_message_status).performClick();
        waitUntil(() -> rowText(messages, 0, R.id.vendor_inbox_message_status).equals(notSent));
        assertEquals(1, messages.getAdapter().getItemCount());
    }

    @Test
    public void orderConversationsCountOnlyTheSellersMessages() throws Exception {
        Retrofit retrofit = BackendTestSupport.appRetrofit();
        VendorInboxRepository repository = new VendorInboxRepository(RuntimeEnvironment.getApplication(), retrofit);

        // runBlocking with an empty context runs the suspend function on the test thread. The
        // lambda hands it the continuation that Kotlin would otherwise pass implicitly.
        List<Conversation> conversations = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> repository.getAllMessages("ORD-1001", continuation));

        // The order has two conversations. The first has 2 seller messages and the second has 0,
        // which shows that only the seller's messages are counted.
        assertEquals(2, conversations.size());
        assertEquals(new Conversation("LO-1001-A", new Seller("Pet Supply Co"), 2), conversations.get(0));
        assertEquals(0, conversations.get(1).getNumberOfSellerMessages());
    }
}
