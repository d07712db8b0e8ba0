/*
 * Exercises the customer service comment form under Robolectric. launch builds the activity from
 * its own intent factory, and fillIn sets every field through KdsGenericInput. The result of a
 * submit is read from the fragment manager, from the submit button's content description, or from
 * the latest toast. Sending finishes after performClick returns, so waitUntil polls for the dialog
 * or toast. The store test walks through the store-picking round trip: it captures the for-result
 * intent, builds the locator from it, and passes the locator's result back with receiveResult.
 */
package com.taltelin.mobile.customerfeedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.taltelin.design.components.input.KdsGenericInput;
import com.taltelin.mobile.BackendTestSupport;
import com.taltelin.mobile.R;
import com.taltelin.mobile.ui.dialog.AlertDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CustomerServiceTest extends BackendTestSupport {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Opened the way the FAQ's "contact our Customer Service Center" link opens it. */
    private CustomerServiceFragmentActivity launch() {
        Intent intent = CustomerServiceFragmentActivity.buildCustomerServiceFragmentActivityIntent(app);
        return Robolectric.buildActivity(CustomerServiceFragmentActivity.class, intent).setup().get();
    }

    /**
     * Casts the view at the given id to KdsGenericInput, so a view of any other type there throws
     * ClassCastException.
     */
    private static void type(CustomerServiceFragmentActivity screen, int id, String text) {
        ((KdsGenericInput) screen.findViewById(id)).setText(text);
    }

    /**
     * Every field gets a valid value, so each test changes only the card number: the tests send 11
     * digits when they expect a send and 5 digits when they expect rejection.
     */
    private static void fillIn(CustomerServiceFragmentActivity screen, String cardNumber) {
        type(screen, R.id.customer_service_first_name_field, "Jane");
        type(screen, R.id.customer_service_last_name_field, "Doe");
        type(screen, R.id.customer_service_email_field, "jane.doe@example.com");
        type(screen, R.id.customer_service_phone_field, "513-555-0100");
        type(screen, R.id.customer_service_card_number_field, cardNumber);
        type(screen, R.id.customer_service_comment_field, "The new store layout is great.");
    }

    @Test
    public void filledInCommentIsSentAndThanked() throws Exception {
        CustomerServiceFragmentActivity screen = launch();
        assertEquals("1-800-555-0100", ((TextView) screen.findViewById(R.id.customer_service_call_button)).getText());
        fillIn(screen, "48001234567");
        screen.findViewById(R.id.customer_service_submit).performClick();

        // Waits until an AlertDialogFragment is attached, because the send completes after the
        // click has returned.
        waitUntil(() -> screen.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof AlertDialogFragment));
        Fragment thanks = screen.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof AlertDialogFragment).findFirst().get();
        // The thank-you dialog is identified by the TITLE string in its arguments.
        assertEquals("Comment sent", ((AlertDialogFragment) thanks).requireArguments().getString("TITLE"));
    }

    @Test
    public void shortCardNumberIsNotSent() {
        CustomerServiceFragmentActivity screen = launch();
        fillIn(screen, "48001");
        screen.findViewById(R.id.customer_service_submit).performClick();
        // This runs only the queued main-thread work and does not poll; no dialog is expected to
        // appear afterwards.
        ShadowLooper.idleMainLooper();
        assertTrue(screen.getSupportFragmentManager().getFragments().stream()
                .noneMatch(f -> f instanceof AlertDialogFragment));
        // The validation message is read from the submit button's content description and checked
        // with contains, because other text may sit around it.
        String description = screen.findViewById(R.id.customer_service_submit).getContentDescription().toString();
        assertTrue(description, description.contains("Enter a card number of at least 6 digits."));
    }

    @Test
    public void serviceOutOfReachIsReported() throws Exception {
        CustomerServiceFragmentActivity screen = launch();
        fillIn(screen, "48001234567");
        // The backend is stopped after the form is filled and before submit, so the failure comes
        // from the send itself.
        backend.stop();
        screen.findViewById(R.id.customer_service_submit).performClick();
        // Only the start of the toast text is checked.
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Your comment could not be sent."));
    }

    @Test
    public void storePickedOnTheStoreScreenIsShownOnTheForm() throws Exception {
        CustomerServiceFragmentActivity screen = launch();
        screen.findViewById(R.id.customer_service_store_id).performClick();
        // Tapping the store field starts an activity for a result. Its intent is used both to
        // build the locator and as the request that receiveResult answers.
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        CustomerServiceStoreLocatorFragmentActivity stores = Robolectric
                .buildActivity(CustomerServiceStoreLocatorFragmentActivity.class, pick).setup().get();
        ((EditText) stores.findViewById(R.id.store_locator_zip)).setText("45202");
        stores.findViewById(R.id.store_locator_search_button).performClick();
        LinearLayout results = stores.findViewById(R.id.store_locator_results);
        // Result buttons are added only once the search returns, so the test waits for the first
        // one.
        waitUntil(() -> results.getChildCount() > 0);
        // Each result button shows the store name and the street on two lines.
        assertEquals("Maple Street Market\n100 Maple Street", ((Button) results.getChildAt(0)).getText().toString());
        results.getChildAt(0).performClick();

        assertTrue(stores.isFinishing());
        // Robolectric does not pass the locator's result to the form by itself, so the result code
        // and intent are handed over here by hand.
        shadowOf(screen).receiveResult(pick, shadowOf(stores).getResultCode(), shadowOf(stores).getResultIntent());
        // Only the street line of the chosen store appears on the form's store button.
        assertEquals("100 Maple Street",
                ((Button) screen.findViewById(R.id.customer_service_store_id)).getText().toString());
    }
}
