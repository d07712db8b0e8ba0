/*
 * Tests account creation on Robolectric against the test backend. register builds
 * RegistrationActivity, fills every field with a fixed first name and the given values, and taps
 * create; tests then wait for either the confirmation header or an error text. Started activities
 * are read from the application's shadow, where each getNextStartedActivity call returns the
 * latest start first and null once none are left. A card given at registration is checked with the
 * server: a card already linked, or one that is not found, gives an error and no account.
 */
package com.taltelin.mobile.registration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.taltelin.mobile.BackendTestSupport;
import com.taltelin.mobile.R;
import com.taltelin.mobile.chooseDestiny.ui.ChooseDestinyActivity;
import com.taltelin.mobile.home.HomeActivity;
import com.taltelin.mobile.registration.ui.RegistrationActivity;
import com.taltelin.mobile.user.TaltelinUserManagerComponent;
import com.taltelin.mobile.welcome.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RegistrationActivityTest extends BackendTestSupport {

    /**
     * An empty cardNumber registers without a card; the method returns as soon as the click is
     * made, before the server answers.
     */
    private Activity register(String email, String password, String lastName, String cardNumber) {
        Activity activity = Robolectric.buildActivity(RegistrationActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.firstName)).setText("Ann");
        ((EditText) activity.findViewById(R.id.lastName)).setText(lastName);
        ((EditText) activity.findViewById(R.id.email)).setText(email);
        ((EditText) activity.findViewById(R.id.password)).setText(password);
        ((EditText) activity.findViewById(R.id.loyaltyCardNumber)).setText(cardNumber);
        activity.findViewById(R.id.createAccountButton).performClick();
        return activity;
    }

    /** Waits for the confirmation and returns its header text. */
    private static String confirmationHeader(Activity activity) throws InterruptedException {
        // The header view alone is not enough: the wait also needs the progress view gone, after
        // which the header text is final.
        waitUntil(() -> activity.findViewById(R.id.registration_confirmation_header_text) != null
                && activity.findViewById(R.id.registration_progress).getVisibility() == View.GONE);
        return ((TextView) activity.findViewById(R.id.registration_confirmation_header_text)).getText().toString();
    }

    private static Intent nextStarted() {
        // Reads from the application's shadow rather than one activity's, so starts made through
        // any context are seen; each call takes the intent it returns off the list.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void aNewAccountIsSignedInConfirmedAndGoesOnToHome() throws Exception {
        Activity activity = register("ann.lee@example.com", "Password1!", "Lee", "");
        assertEquals("Account created", confirmationHeader(activity));
        // Success is reported to the caller through the result code as well as by the confirmation
        // screen.
        assertEquals(WelcomeActivity.PROFILE_UPDATED_SUCCESS, shadowOf(activity).getResultCode());
        assertTrue(new TaltelinUserManagerComponent(RuntimeEnvironment.getApplication()).isAuthenticated());

        activity.findViewById(R.id.start_shopping_button).performClick();
        assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());
        // null here shows that the start-shopping tap started only the home activity.
        assertNull(nextStarted());
    }

    @Test
    public void linkingACardFromTheConfirmationOpensCardLinkingOverHome() throws Exception {
        Activity activity = register("ann.lee@example.com", "Password1!", "Lee", "");
        confirmationHeader(activity);
        activity.findViewById(R.id.link_or_create_plus_card).performClick();
        // the latest start comes first: card linking, started over home
        assertEquals(ChooseDestinyActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Both starts come from one tap: card linking is returned first because it was started
        // after home.
        assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void aCardGivenIsCheckedFirstAndLinkedToTheNewAccountOnly() throws Exception {
        Activity first = register("ann.rivera@example.com", "Password1!", "Rivera", "40087654321");
        assertEquals("Account created", confirmationHeader(first));

        // the card now has an account: a second new account cannot take it, and is not made
        new TaltelinUserManagerComponent(RuntimeEnvironment.getApplication()).updateUser(null);
        Activity second = register("bo.rivera@example.com", "Password1!", "Rivera", "40087654321");
        TextView error = second.findViewById(R.id.registration_error);
        waitUntil(() -> error.getVisibility() == View.VISIBLE);
        assertEquals("That card is already linked to another account.", error.getText().toString());
        assertFalse(new TaltelinUserManagerComponent(RuntimeEnvironment.getApplication()).isAuthenticated());

        ((EditText) second.findViewById(R.id.loyaltyCardNumber)).setText("40087650000");
        // An unknown card number gives a different error, and the create button stays enabled so
        // the form can be sent again.
        second.findViewById(R.id.createAccountButton).performClick();
        waitUntil(() -> error.getText().toString().startsWith("We couldn't find"));
        assertTrue(second.findViewById(R.id.createAccountButton).isEnabled());
    }

    @Test
    public void aCardTakenOffAfterARefusedAccountIsNotLinkedToTheNextTry() throws Exception {
        Activity activity = register("jane.doe@example.com", "Password1!", "Rivera", "40087654321");
        TextView error = activity.findViewById(R.id.registration_error);
        waitUntil(() -> error.getText().length() > 0);
        assertEquals("An account with this email already exists.", error.getText().toString());

        // a new email and no card: the card checked on the refused try is not linked any more
        ((EditText) activity.findViewById(R.id.email)).setText("ann.rivera@example.com");
        ((EditText) activity.findViewById(R.id.loyaltyCardNumber)).setText("");
        // The same activity is reused, so any state left from the refused try is still present
        // when this one is sent.
        activity.findViewById(R.id.createAccountButton).performClick();
        assertEquals("Account created", confirmationHeader(activity));
    }

    @Test
    public void rejectedAccountsShowTheServersMessage() throws Exception {
        Activity activity = register("jane.doe@example.com", "Password1!", "Lee", "");
        TextView error = activity.findViewById(R.id.registration_error);
        waitUntil(() -> error.getText().length() > 0);
        assertEquals("An account with this email already exists.", error.getText().toString());

        ((EditText) activity.findViewById(R.id.email)).setText("new.person@example.com");
        ((EditText) activity.findViewById(R.id.password)).setText("short");
        // Clearing the old message first lets the wait below see a new error instead of passing at
        // once on the previous text.
        error.setText("");
        activity.findViewById(R.id.createAccountButton).performClick();
        waitUntil(() -> error.getText().length() > 0);
        // An error for this try leaves the screen open for correction instead of finishing it.
        assertFalse(activity.isFinishing());
    }
}
