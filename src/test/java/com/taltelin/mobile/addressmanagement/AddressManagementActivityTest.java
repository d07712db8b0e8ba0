/*
 * Walks the delivery address activity through its flows: adding a new address, picking one from
 * the list at checkout, an address with no deliveries, form validation, editing, and going back
 * after the activity is recreated. Each test opens the activity from one of its two intent
 * builders, fills the form with the helpers, and clicks Continue to reach the map step. It then
 * clicks Use and reads the result intent once the activity is finishing. Posted UI work is flushed
 * by idling the main looper, and backend replies are awaited with the inherited waitUntil. Tests
 * that read the address book sign in first. The validation test does not, because it never gets
 * past the form.
 */
package com.taltelin.mobile.addressmanagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.taltelin.mobile.BackendTestSupport;
import com.taltelin.mobile.R;
import com.taltelin.mobile.addressmanagement.controller.AddressManagementActivity;
import com.taltelin.mobile.addressmanagement.domain.DeliveryAddress;
import com.taltelin.mobile.checkout.ui.ordermethod.OrderMethodFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The checkout's delivery address screens, started by intent (nothing in the app starts them),
 * against the signed-in customer's address book and the delivery area in the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AddressManagementActivityTest extends BackendTestSupport {

    /**
     * setup() creates, starts and resumes the activity. The extra idle runs anything those
     * lifecycle steps posted, so views are settled before the caller looks at them.
     */
    private static AddressManagementActivity open(Intent intent) {
        AddressManagementActivity screen = Robolectric.buildActivity(AddressManagementActivity.class, intent).setup().get();
        idle();
        return screen;
    }

    /**
     * Robolectric's main looper does not run posted tasks on its own, so without this call UI
     * updates queued by clicks would not be visible to the next assertion.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The id must name an EditText in the current layout, or the cast or the null view throws.
     * setText bypasses the keyboard, so only the text itself reaches the form.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * City and state are typed in lower case on purpose. The first test checks that the map step
     * shows them as "Cincinnati, OH", so the address the screen found is normalized rather than
     * echoed.
     */
    private static void fillForm(Activity screen, String street, String zip) {
        type(screen, R.id.delivery_address_first_name, "Jane");
        type(screen, R.id.delivery_address_last_name, "Doe");
        type(screen, R.id.delivery_address_phone, "(513) 555-0100");
        type(screen, R.id.delivery_address_street, street);
        type(screen, R.id.delivery_address_city, "cincinnati");
        type(screen, R.id.delivery_address_state, "oh");
        type(screen, R.id.delivery_address_zip, zip);
    }

    /** Continue on the form, then waits for the map with the address found. */
    private static void continueToMap(AddressManagementActivity screen) throws InterruptedException {
        screen.findViewById(R.id.delivery_address_continue).performClick();
        // The found-address view only exists once the map step has been inflated, so its presence,
        // not its visibility, is what marks the step as reached.
        waitUntil(() -> screen.findViewById(R.id.delivery_address_map_found) != null);
    }

    /**
     * Only valid after the activity has set a result; before that getResultIntent returns null and
     * this throws.
     */
    private static DeliveryAddress resultAddress(Activity screen) {
        return shadowOf(screen).getResultIntent().getParcelableExtra(OrderMethodFragment.EXTRA_DELIVERY_ADDRESS);
    }

    @Test
    public void aNewAddressIsCheckedShownOnTheMapSavedAndHandedBack() throws Exception {
        signInAs("jane.doe@example.com", "Password1!");
        AddressManagementActivity screen = open(
                AddressManagementActivity.buildIntentToAddNewAddress(RuntimeEnvironment.getApplication()));
        // The toolbar title is the only sign that the add-new intent opened the form in add mode
        // rather than in edit mode.
        assertEquals(screen.getString(R.string.delivery_address_add), String.valueOf(
                ((androidx.appcompat.widget.Toolbar) screen.findViewById(R.id.toolbar)).getTitle()));
        fillForm(screen, "40 oak avenue", "45202");
        continueToMap(screen);
        // Worked example of normalization: typed "40 oak avenue", "cincinnati", "oh", "45202" come
        // back as "40 Oak Ave" over "Cincinnati, OH 45202".
        assertEquals("40 Oak Ave\nCincinnati, OH 45202", text(screen, R.id.delivery_address_map_found));
        assertTrue(screen.findViewById(R.id.delivery_address_map_entered).isShown());

        screen.findViewById(R.id.delivery_address_map_use).performClick();
        // Use does not finish synchronously; it waits for the save, so the test polls isFinishing
        // before it reads the result.
        waitUntil(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("40 Oak Ave", resultAddress(screen).getAddress().getStreetAddress());
        assertEquals("(513) 555-0100", resultAddress(screen).getContactInformation().getPhoneNumber());

        // Saved in Jane's address book: the list shows it next time.
        AddressManagementActivity list = open(AddressManagementActivity.buildIntentToAddressList(
                RuntimeEnvironment.getApplication(), false));
        RecyclerView rows = list.findViewById(R.id.delivery_address_list);
        // The list test shows that Jane's book starts with one address, so two rows here mean the
        // new address was saved, not just handed back.
        waitUntil(() -> rows.getAdapter().getItemCount() == 2);
    }

    /**
     * Opened with the list flag true, the variant the checkout uses, where tapping a row hands
     * that address back instead of editing it.
     */
    @Test
    public void anAddressChosenFromTheListAtCheckoutComesBackWithItsDeliveryDetails() throws Exception {
        signInAs("jane.doe@example.com", "Password1!");
        AddressManagementActivity screen = open(AddressManagementActivity.buildIntentToAddressList(
                RuntimeEnvironment.getApplication(), true));
        RecyclerView rows = screen.findViewById(R.id.delivery_address_list);
        waitUntil(() -> rows.getAdapter().getItemCount() == 1);
        // The adapter count can reach 1 before the RecyclerView has laid out its rows. Idling
        // first ensures getChildAt(0) is a bound row and not null.
        idle();
        View row = rows.getChildAt(0);
        assertEquals("12 Elm St\nCincinnati, OH 45202",
                ((TextView) row.findViewById(R.id.delivery_address_row_text)).getText().toString());
        row.performClick();
        waitUntil(screen::isFinishing);
        Intent result = shadowOf(screen).getResultIntent();
        assertEquals("a-1", resultAddress(screen).getAddress().getAddressId());
        // The delivery details travel as a JSON string extra, not as a parcelable, so they are
        // parsed with Gson before the field is read.
        JsonObject details = JsonParser.parseString(
                result.getStringExtra(OrderMethodFragment.EXTRA_DELIVERY_DETAILS)).getAsJsonObject();
        assertTrue(details.get("eligibleForDelivery").getAsBoolean());
    }

    @Test
    public void anAddressWithNoDeliveriesOffersPickupInstead() throws Exception {
        // A Chicago ZIP, 60601, is used so the address is found on the map but gets no deliveries.
        signInAs("jane.doe@example.com", "Password1!");
        AddressManagementActivity screen = open(AddressManagementActivity.buildIntentToAddressList(
                RuntimeEnvironment.getApplication(), true));
        RecyclerView rows = screen.findViewById(R.id.delivery_address_list);
        waitUntil(() -> rows.getAdapter().getItemCount() == 1);
        // Adding from the list switches the same activity to the form, as the toolbar title then
        // shows, instead of starting a new one.
        screen.findViewById(R.id.delivery_address_list_add).performClick();
        idle();
        assertEquals(screen.getString(R.string.delivery_address_add), String.valueOf(
                ((androidx.appcompat.widget.Toolbar) screen.findViewById(R.id.toolbar)).getTitle()));
        fillForm(screen, "1 Lake Shore Drive", "60601");
        continueToMap(screen);
        screen.findViewById(R.id.delivery_address_map_use).performClick();
        // When deliveries are refused, the activity does not finish after Use; it shows the pickup
        // button and a message, so the test waits for that button.
        waitUntil(() -> screen.findViewById(R.id.delivery_address_map_pickup).isShown());
        assertEquals(screen.getString(R.string.delivery_address_not_delivered),
                text(screen, R.id.delivery_address_map_message));
        screen.findViewById(R.id.delivery_address_map_pickup).performClick();
        // No wait is needed here: the pickup click finishes the activity at once, with the
        // change-to-pickup flag set in its result.
        assertTrue(screen.isFinishing());
        assertTrue(shadowOf(screen).getResultIntent().getBooleanExtra(OrderMethodFragment.EXTRA_CHANGE_TO_PICK_UP, false));
    }

    /**
     * No sign-in is needed, since validation happens on the form before any backend call.
     */
    @Test
    public void theFormNeedsATenDigitPhoneNumberAndAFiveDigitZipCode() {
        AddressManagementActivity screen = open(
                AddressManagementActivity.buildIntentToAddNewAddress(RuntimeEnvironment.getApplication()));
        fillForm(screen, "40 Oak Ave", "45202");
        // "555-0100" has only seven digits, so the phone is rejected even though the ZIP is valid.
        type(screen, R.id.delivery_address_phone, "555-0100");
        screen.findViewById(R.id.delivery_address_continue).performClick();
        assertEquals(screen.getString(R.string.delivery_address_phone_invalid), text(screen, R.id.delivery_address_error));

        // "513.555.0100" holds ten digits once the dots are ignored, so the phone passes. The
        // four-digit ZIP "4520" then triggers the ZIP error.
        type(screen, R.id.delivery_address_phone, "513.555.0100");
        type(screen, R.id.delivery_address_zip, "4520");
        screen.findViewById(R.id.delivery_address_continue).performClick();
        assertEquals(screen.getString(R.string.delivery_address_zip_invalid), text(screen, R.id.delivery_address_error));
        // A rejected form never reaches the map step, so the found-address view must not exist.
        assertEquals(null, screen.findViewById(R.id.delivery_address_map_found));
    }

    @Test
    public void editingAnAddressChangesItInTheAddressBook() throws Exception {
        signInAs("jane.doe@example.com", "Password1!");
        AddressManagementActivity screen = open(AddressManagementActivity.buildIntentToAddressList(
                RuntimeEnvironment.getApplication(), false));
        RecyclerView rows = screen.findViewById(R.id.delivery_address_list);
        waitUntil(() -> rows.getAdapter().getItemCount() == 1);
        idle();
        rows.getChildAt(0).findViewById(R.id.delivery_address_row_edit).performClick();
        idle();
        // Edit opens the form prefilled with the saved street, which shows the row's address was
        // loaded into it.
        assertEquals("12 Elm St", text(screen, R.id.delivery_address_street));
        type(screen, R.id.delivery_address_street, "14 elm street");
        // A bare ten-digit phone is also accepted, alongside the formatted forms used elsewhere.
        type(screen, R.id.delivery_address_phone, "5135550100");
        continueToMap(screen);
        screen.findViewById(R.id.delivery_address_map_use).performClick();
        waitUntil(screen::isFinishing);

        AddressManagementActivity again = open(AddressManagementActivity.buildIntentToAddressList(
                RuntimeEnvironment.getApplication(), false));
        RecyclerView list = again.findViewById(R.id.delivery_address_list);
        // The check also needs a laid-out child whose text starts with the normalized "14 Elm St".
        // A count of 1 alone would also match the old, unedited address.
        waitUntil(() -> list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1
                && ((TextView) list.getChildAt(0).findViewById(R.id.delivery_address_row_text)).getText().toString().startsWith("14 Elm St"));
    }

    @Test
    public void afterTheScreenIsRecreatedBackFromANewAddressReturnsToTheList() throws Exception {
        signInAs("jane.doe@example.com", "Password1!");
        ActivityController<AddressManagementActivity> controller = Robolectric.buildActivity(AddressManagementActivity.class,
                AddressManagementActivity.buildIntentToAddressList(RuntimeEnvironment.getApplication(), false)).setup();
        idle();
        // recreate() destroys the activity and builds a new instance from its saved state. The
        // returned screen is that new instance, not the one setup() made.
        AddressManagementActivity screen = controller.recreate().get();
        idle();
        screen.findViewById(R.id.delivery_address_list_add).performClick();
        idle();
        screen.onBackPressed();
        idle();
        // After recreation, back from the add form must return to the list, not close the
        // activity.
        assertFalse(screen.isFinishing());
        assertNotNull(screen.findViewById(R.id.delivery_address_list));
    }
}
