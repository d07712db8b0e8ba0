/*
 * Checks the password and email change screens, each of which hands its request to an
 * IntentService instead of calling the server itself. Robolectric only records service starts, so
 * runStartedService takes the recorded intent and runs the service through create, handleIntent
 * and destroy. Each test signs in first, fills the form and taps save, then runs the service. It
 * then checks either that the screen finished or that a toast gave the reason it stayed open.
 */
package com.taltelin.mobile.myaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.IntentService;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.taltelin.mobile.BackendTestSupport;
import com.taltelin.mobile.R;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.context.TaltelinContextProvider;
import com.taltelin.mobile.customer.profile.util.CustomerProfileUtil;
import com.taltelin.mobile.myaccount.ui.ProfileEmailAddressFragmentActivity;
import com.taltelin.mobile.myaccount.ui.ProfilePasswordFragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The account's password and email screens, opened by intent once signed in (nothing in the app
 * starts them).
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileChangesTest extends BackendTestSupport {

    /** Runs the service the screen started, as the system would, and delivers its reply. */
    private static void runStartedService() throws Exception {
        // Takes the next recorded service start from the application and removes it, so each save
        // is matched to one run.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Class<? extends IntentService> service =
                Class.forName(intent.getComponent().getClassName()).asSubclass(IntentService.class);
        // create, handleIntent and destroy run the service's whole life on the test thread in
        // place of the system's worker thread, so its reply is sent before the checks that follow.
        Robolectric.buildIntentService(service, intent).create().handleIntent().destroy();
        waitUntil(() -> true);
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * The new password fills both the new and confirm fields, so these tests never hit a mismatch;
     * the save click only starts the service, which does nothing until runStartedService.
     */
    private static ProfilePasswordFragmentActivity changePassword(String current, String changed) {
        ProfilePasswordFragmentActivity activity = Robolectric.buildActivity(ProfilePasswordFragmentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ProfilePasswordFragmentActivity.class)).setup().get();
        type(activity, R.id.current_password, current);
        type(activity, R.id.new_password, changed);
        type(activity, R.id.confirm_password, changed);
        activity.findViewById(R.id.save).performClick();
        return activity;
    }

    @Test
    public void passwordChangeLetsTheUserSignInWithTheNewPassword() throws Exception {
        // Each sign-in call returns the sign-in screen, which finishes only when the credentials
        // are accepted.
        assertTrue(signInAs("jane.doe@example.com", "Password1!").isFinishing());
        ProfilePasswordFragmentActivity activity = changePassword("Password1!", "Changed123!");
        runStartedService();
        assertTrue(activity.isFinishing());
        // The old password now fails and the new one works, so the change reached the server, not
        // only the app.
        assertFalse(signInAs("jane.doe@example.com", "Password1!").isFinishing());
        assertTrue(signInAs("jane.doe@example.com", "Changed123!").isFinishing());
    }

    @Test
    public void wrongCurrentPasswordShowsTheReasonAndStays() throws Exception {
        assertTrue(signInAs("jane.doe@example.com", "Password1!").isFinishing());
        ProfilePasswordFragmentActivity activity = changePassword("Wrong-pass1", "Changed123!");
        runStartedService();
        // A refused change shows the server's reason as a toast and leaves the screen open for
        // another try.
        assertEquals("Your current password is incorrect.", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    private static ProfileEmailAddressFragmentActivity changeEmail(String email) {
        ProfileEmailAddressFragmentActivity activity = Robolectric.buildActivity(ProfileEmailAddressFragmentActivity.class,
                ProfileEmailAddressFragmentActivity.buildProfileEmailAddressFragmentActivity(
                        RuntimeEnvironment.getApplication())).setup().get();
        type(activity, R.id.email_address, email);
        activity.findViewById(R.id.save).performClick();
        return activity;
    }

    @Test
    public void newEmailIsReturnedAndBecomesTheSignInName() throws Exception {
        assertTrue(signInAs("sam.rivera@example.com", "Secret123").isFinishing());
        ProfileEmailAddressFragmentActivity activity = changeEmail("sam.r@example.com");
        // The current address is read before the service runs, so it still shows the signed-in
        // one.
        TextView current = activity.findViewById(R.id.current_email_address);
        assertEquals("sam.rivera@example.com", current.getText().toString());
        runStartedService();
        assertTrue(activity.isFinishing());
        // On success the screen returns RESULT_OK with the new address under the
        // UpdateEmailAddressKey extra, and the cached customer profile is updated to the same
        // address.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("sam.r@example.com", shadowOf(activity).getResultIntent().getStringExtra("UpdateEmailAddressKey"));
        TaltelinContext taltelinContext = ((TaltelinContextProvider) RuntimeEnvironment.getApplication()).getTaltelinContext();
        assertEquals("sam.r@example.com", CustomerProfileUtil.getCustomerProfile(taltelinContext).getEmailAddress());
        assertTrue(signInAs("sam.r@example.com", "Secret123").isFinishing());
    }

    @Test
    public void emailOfAnotherAccountIsRefused() throws Exception {
        assertTrue(signInAs("sam.rivera@example.com", "Secret123").isFinishing());
        ProfileEmailAddressFragmentActivity activity = changeEmail("jane.doe@example.com");
        runStartedService();
        // An address that already belongs to another account is refused with that reason, and the
        // screen stays open.
        assertEquals("An account with this email already exists.", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
