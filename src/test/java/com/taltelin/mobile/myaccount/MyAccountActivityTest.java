/*
 * Drives the My Account hub as a user would: a home activity is built, its side-menu item is
 * tapped, and the hub is built from the intent the home screen recorded. After each tap the paused
 * main looper is idled so queued UI work runs, while waits poll for answers from the server. Tests
 * cover sign-in gating, name, email and password edits, text-message choices, and linking a Google
 * account. Later steps rely on what earlier steps left in the account, such as a new password used
 * to sign in again.
 */
package com.taltelin.mobile.myaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.taltelin.mobile.BackendTestSupport;
import com.taltelin.mobile.R;
import com.taltelin.mobile.authentication.ui.AuthenticationActivity;
import com.taltelin.mobile.home.HomeActivity;
import com.taltelin.mobile.myaccount.ui.MyAccountActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The account hub, opened from the side menu's My Account item, against the signed-in customer's
 * account in the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MyAccountActivityTest extends BackendTestSupport {

    /** Opens the hub as the side menu does. */
    private static MyAccountActivity openFromSideMenu() {
        // The home screen is idled before the tap so the menu is ready, and again after it so the
        // click's effects, including the start of the hub, are recorded.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                HomeActivity.buildHomeActivityIntent(RuntimeEnvironment.getApplication())).setup().get();
        idle();
        tapSideMenuItem(home, R.id.account_main);
        idle();
        Intent intent = shadowOf(home).getNextStartedActivity();
        // The class name check makes a wrong menu target fail here, not at a later view lookup.
        assertEquals(MyAccountActivity.class.getName(), intent.getComponent().getClassName());
        MyAccountActivity hub = Robolectric.buildActivity(MyAccountActivity.class, intent).setup().get();
        idle();
        return hub;
    }

    private static void idle() {
        // Robolectric's paused main looper runs posted tasks only when told, so every tap that
        // queues work is followed by this.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void waitForMessage(MyAccountActivity hub) throws InterruptedException {
        // The message view appears once a save is answered, on success or on failure alike, so
        // tests wait for it and then read its text.
        waitUntil(() -> hub.findViewById(R.id.my_account_message).isShown());
    }

    @Test
    public void aSignedOutCustomerSignsInFirstAndLeavesWhenTheyDoNot() {
        MyAccountActivity hub = openFromSideMenu();
        // A signed-out customer gets the sign-in screen started for a result at once; delivering
        // RESULT_CANCELED back makes the hub finish.
        Intent signIn = shadowOf(hub).getNextStartedActivityForResult().intent;
        assertEquals(AuthenticationActivity.class.getName(), signIn.getComponent().getClassName());
        shadowOf(hub).receiveResult(signIn, Activity.RESULT_CANCELED, null);
        assertTrue(hub.isFinishing());
    }

    @Test
    public void nameAndEmailChangesAreSavedAndShownOnTheList() throws Exception {
        signInAs("jane.doe@example.com", "Password1!");
        MyAccountActivity hub = openFromSideMenu();
        assertEquals("Jane Doe", text(hub, R.id.my_account_header_name));

        // Only the first name changes; the header joins it with the unchanged last name, giving
        // Janet Doe.
        tap(hub, R.id.my_account_name);
        type(hub, R.id.my_account_first_name, "Janet");
        tap(hub, R.id.my_account_name_save);
        waitForMessage(hub);
        assertEquals("Your changes are saved.", text(hub, R.id.my_account_message));
        assertEquals("Janet Doe", text(hub, R.id.my_account_header_name));

        tap(hub, R.id.my_account_email);
        // An address with no top-level domain gets a field error at once, with no wait for the
        // server; the second, valid address is saved and replaces the header email.
        type(hub, R.id.my_account_new_email, "jane.doe@example");
        tap(hub, R.id.my_account_email_save);
        assertEquals("Enter a valid email address.", ((EditText) hub.findViewById(R.id.my_account_new_email)).getError().toString());
        type(hub, R.id.my_account_new_email, "janet.doe@example.com");
        tap(hub, R.id.my_account_email_save);
        waitForMessage(hub);
        assertEquals("janet.doe@example.com", text(hub, R.id.my_account_header_email));
        // Signing in with the new address and the old password shows the server changed the
        // sign-in name; the returned sign-in screen finishes only when the credentials are
        // accepted.
        assertTrue(signInAs("janet.doe@example.com", "Password1!").isFinishing());
    }

    @Test
    public void aPasswordChangeNeedsTheCurrentPasswordAndTwoEqualNewOnes() throws Exception {
        signInAs("sam.rivera@example.com", "Secret123");
        MyAccountActivity hub = openFromSideMenu();
        tap(hub, R.id.my_account_password);
        // This attempt has two faults, a wrong current password and a confirmation one character
        // short; only the mismatch is reported, as a field error with no wait, so it is caught
        // before the current password is ever checked.
        type(hub, R.id.my_account_current_password, "Wrong123");
        type(hub, R.id.my_account_new_password, "Changed123");
        type(hub, R.id.my_account_confirm_password, "Changed12");
        tap(hub, R.id.my_account_password_save);
        assertEquals("The passwords do not match.", ((EditText) hub.findViewById(R.id.my_account_confirm_password)).getError().toString());

        type(hub, R.id.my_account_confirm_password, "Changed123");
        tap(hub, R.id.my_account_password_save);
        waitForMessage(hub);
        // Once the passwords match, the wrong current password is refused, so the message differs
        // from the success text and the form stays shown.
        assertFalse(text(hub, R.id.my_account_message).equals("Your changes are saved."));
        assertTrue(hub.findViewById(R.id.my_account_current_password).isShown());

        type(hub, R.id.my_account_current_password, "Secret123");
        // The message is hidden by hand so the next wait sees it appear anew instead of passing at
        // once on the old one.
        hub.findViewById(R.id.my_account_message).setVisibility(android.view.View.GONE);
        tap(hub, R.id.my_account_password_save);
        waitForMessage(hub);
        assertEquals("Your changes are saved.", text(hub, R.id.my_account_message));
        assertTrue(signInAs("sam.rivera@example.com", "Changed123").isFinishing());
    }

    @Test
    public void textChoicesAreKeptForTheAccountsMobileNumberAndNeedOne() throws Exception {
        signInAs("jane.doe@example.com", "Password1!");
        MyAccountActivity hub = openFromSideMenu();
        tap(hub, R.id.my_account_sms_preferences);
        // The switches stay disabled until the preferences load, so waiting for enabled marks the
        // end of the load.
        waitUntil(() -> hub.findViewById(R.id.sms_promotions_switch).isEnabled());
        assertFalse(((Checkable) hub.findViewById(R.id.sms_promotions_switch)).isChecked());
        tap(hub, R.id.sms_promotions_switch);

        // A freshly opened hub reads the promotions choice back as on, so it was kept on the
        // account, not only in the old screen; the untouched order-update choice stays off.
        MyAccountActivity again = openFromSideMenu();
        tap(again, R.id.my_account_sms_preferences);
        waitUntil(() -> again.findViewById(R.id.sms_promotions_switch).isEnabled());
        assertTrue(((Checkable) again.findViewById(R.id.sms_promotions_switch)).isChecked());
        assertFalse(((Checkable) again.findViewById(R.id.sms_order_updates_switch)).isChecked());

        // For this second customer the screen asks for a mobile number and keeps the switch
        // disabled.
        signInAs("sam.rivera@example.com", "Secret123");
        MyAccountActivity sam = openFromSideMenu();
        tap(sam, R.id.my_account_sms_preferences);
        waitUntil(() -> true);
        assertEquals("Add a mobile number to your account to get texts.", text(sam, R.id.sms_preferences_phone));
        assertFalse(sam.findViewById(R.id.sms_promotions_switch).isEnabled());
    }

    @Test
    public void aGoogleAccountWithTheAccountsEmailIsLinkedAndUnlinked() throws Exception {
        signInAs("jane.doe@example.com", "Password1!");
        MyAccountActivity hub = openFromSideMenu();
        tap(hub, R.id.my_account_google);
        // Linking starts the Google account chooser for a result, and the test delivers the result
        // itself with a picked address.
        tap(hub, R.id.google_link_unlink_btn);
        Intent chooser = shadowOf(hub).getNextStartedActivityForResult().intent;

        // An address that differs from the account's email brings up a mismatch notice instead of
        // a link.
        shadowOf(hub).receiveResult(chooser, Activity.RESULT_OK, GoogleSignIn.chooserResult("jane@gmail.example"));
        assertTrue(hub.findViewById(R.id.google_link_email_does_not_match).isShown());

        tap(hub, R.id.google_link_unlink_btn);
        chooser = shadowOf(hub).getNextStartedActivityForResult().intent;
        shadowOf(hub).receiveResult(chooser, Activity.RESULT_OK, GoogleSignIn.chooserResult("jane.doe@example.com"));
        // The button text follows the link state, switching between Link Account and Unlink
        // Account, so it is polled to see the server's answer.
        waitUntil(() -> text(hub, R.id.google_link_unlink_btn).equals("Unlink Account"));
        assertTrue(text(hub, R.id.google_sign_in_header_text).contains("jane.doe@example.com"));

        tap(hub, R.id.google_link_unlink_btn);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> text(hub, R.id.google_link_unlink_btn).equals("Link Account"));
    }
}
