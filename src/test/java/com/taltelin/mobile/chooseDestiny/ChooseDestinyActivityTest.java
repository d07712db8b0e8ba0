/*
 * Opens ChooseDestinyActivity with its own intent builder and drives the link-card and
 * virtual-card forms by typing and clicking, idling the main looper after each click. Success is
 * judged by the completion text appearing, the result code and CustomerProfileUtil's shopper-card
 * check against the app's TaltelinContext. Failure is judged by the message in the latest dialog.
 * Each test signs in as a particular customer through signInAs before opening. The signed-out test
 * instead expects sign-in to be started for a result.
 */
package com.taltelin.mobile.chooseDestiny;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.taltelin.mobile.BackendTestSupport;
import com.taltelin.mobile.R;
import com.taltelin.mobile.authentication.ui.AuthenticationActivity;
import com.taltelin.mobile.chooseDestiny.ui.ChooseDestinyActivity;
import com.taltelin.mobile.context.TaltelinContextProvider;
import com.taltelin.mobile.customer.profile.util.CustomerProfileUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Linking a loyalty card, opened as the cart opens it when checkout needs a card, against the
 * stand-in's cards.
 */
@RunWith(RobolectricTestRunner.class)
public class ChooseDestinyActivityTest extends BackendTestSupport {

    private static ChooseDestinyActivity open() {
        Intent intent = ChooseDestinyActivity.buildChooseDestinyActivity(RuntimeEnvironment.getApplication());
        // setup() takes the activity through create, start and resume, so its buttons and fields
        // exist when the test returns.
        return Robolectric.buildActivity(ChooseDestinyActivity.class, intent).setup().get();
    }

    private static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling the main looper runs work posted by the click before the test looks at the
        // screen. Results that arrive later are still awaited with waitUntil.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Only sets the text. Nothing is submitted until a button is tapped.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Reads the profile through the application's TaltelinContext, so it reflects what the
     * activity stored after linking.
     */
    private static boolean linked() {
        return CustomerProfileUtil.isAuthenticatedWithShopperCard(
                ((TaltelinContextProvider) RuntimeEnvironment.getApplication()).getTaltelinContext());
    }

    @Test
    public void linksThePhysicalCardWhoseNumberAndLastNameMatch() throws Exception {
        signInAs("jane.doe@example.com", "Password1!");
        ChooseDestinyActivity activity = open();
        tap(activity, R.id.link_existing_card_button);
        // The last-name field is already filled with the signed-in customer's surname, so only the
        // card number needs typing.
        assertEquals("Doe", ((EditText) activity.findViewById(R.id.physical_card_last_name)).getText().toString());
        type(activity, R.id.physical_card_number, "40012345678");
        tap(activity, R.id.physical_card_link_button);
        // The completion text view does not exist until linking succeeds, so findViewById returns
        // null until then.
        waitUntil(() -> activity.findViewById(R.id.loyalty_link_complete_text) != null);

        assertTrue(((TextView) activity.findViewById(R.id.loyalty_link_complete_text)).getText().toString().contains("40012345678"));
        // A successful link finishes with RESULT_OK and leaves the profile holding a shopper card.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(linked());
    }

    @Test
    public void aCardRegisteredToAnotherNameOrAccountIsRefusedWithTheServiceMessage() throws Exception {
        signInAs("sam.rivera@example.com", "Secret123");
        ChooseDestinyActivity activity = open();
        tap(activity, R.id.link_existing_card_button);
        type(activity, R.id.physical_card_number, "40012345678");
        tap(activity, R.id.physical_card_link_button);
        // The card number is refused for this customer, whose last name does not match, and the
        // service's message appears in a dialog.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("We couldn't find a card with that number and last name.",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());

        type(activity, R.id.physical_card_number, "40055550000");
        type(activity, R.id.physical_card_last_name, "Nguyen");
        tap(activity, R.id.physical_card_link_button);
        // The earlier dialog stays the latest one until the new error shows, so the wait compares
        // instances rather than checking for null.
        waitUntil(() -> ShadowDialog.getLatestDialog() != dialog);
        assertEquals("That card is already linked to another account.",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        assertFalse(linked());
    }

    @Test
    public void createsAVirtualCardFoundByAPhoneNumberNoOtherCardHas() throws Exception {
        signInAs("sam.rivera@example.com", "Secret123");
        ChooseDestinyActivity activity = open();
        tap(activity, R.id.create_virtual_card_button);
        type(activity, R.id.virtual_card_phone, "513-555");
        tap(activity, R.id.create_virtual_card_submit);
        // "513-555" has only six digits, so the field shows an error before any request is made.
        // That is why no wait is needed.
        assertEquals("Enter a 10-digit phone number.", ((EditText) activity.findViewById(R.id.virtual_card_phone)).getError().toString());

        // "(513) 555-9876" contains ten digits and passes the local check. The service then
        // refuses it because another card already uses that number.
        type(activity, R.id.virtual_card_phone, "(513) 555-9876");
        tap(activity, R.id.create_virtual_card_submit);
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("That phone number is already used by another card.",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());

        // "513 555 4444" also has ten digits once the spaces are ignored. The created virtual card
        // number appears in the completion text.
        type(activity, R.id.virtual_card_phone, "513 555 4444");
        tap(activity, R.id.create_virtual_card_submit);
        waitUntil(() -> activity.findViewById(R.id.loyalty_link_complete_text) != null);
        assertTrue(((TextView) activity.findViewById(R.id.loyalty_link_complete_text)).getText().toString().contains("40090000001"));
        assertTrue(linked());
    }

    @Test
    public void aSignedOutCustomerSignsInFirstAndLeavesWhenTheyDoNot() {
        ChooseDestinyActivity activity = open();
        // Without a signed-in customer, the activity starts AuthenticationActivity for a result as
        // soon as it opens.
        Intent signIn = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(AuthenticationActivity.class.getName(), signIn.getComponent().getClassName());

        // Delivering RESULT_CANCELED for that sign-in request makes the activity finish.
        shadowOf(activity).receiveResult(signIn, Activity.RESULT_CANCELED, null);
        assertTrue(activity.isFinishing());
    }
}
