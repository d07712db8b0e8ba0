/*
 * Follows fingerprint sign-in through the real sign-in screen under Robolectric, with a shadow
 * fingerprint reader that the tests make succeed or fail. A password sign-in offers enrolment in a
 * dialog, a touch accepted there stores the sign-in, and later openings of the screen offer the
 * fingerprint with an authorize message. Declining with the password button, or turning off the
 * account page's switch, stops the offer. A different account's password sign-in brings back
 * enrolment. Each test signs out through UserPreferences between phases, so a later activity sees
 * stored fingerprint state but no live session.
 */
package com.taltelin.mobile.fingerprint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.taltelin.mobile.BackendTestSupport;
import com.taltelin.mobile.R;
import com.taltelin.mobile.authentication.ui.AuthenticationActivity;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.context.TaltelinContextProvider;
import com.taltelin.mobile.domain.UserPreferences;
import com.taltelin.mobile.home.HomeActivity;
import com.taltelin.mobile.myaccount.ui.MyAccountActivity;
import com.taltelin.mobile.user.TaltelinUserManagerComponent;
import com.taltelin.stubs.AndroidKeyStoreStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FingerprintSignInTest extends BackendTestSupport {

    private static final String JANE = "jane.doe@example.com";

    /**
     * These are read once for each test instance. The user manager component obtained from the
     * context reports whether someone is signed in.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    private final TaltelinContext taltelinContext = ((TaltelinContextProvider) app).getTaltelinContext();
    /**
     * The shadow of the system fingerprint service. Tests call it to report a recognized or
     * refused finger.
     */
    private ShadowFingerprintManager reader;

    /** The device reads fingerprints and has one enrolled; its key store is the stand-in. */
    @Before
    public void fingerprintReader() {
        AndroidKeyStoreStandIn.install();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        reader = Shadow.extract(app.getSystemService(FingerprintManager.class));
        reader.setIsHardwareDetected(true);
        reader.setDefaultFingerprints(1);
    }

    private static FingerprintSigninFragment fingerprintDialog(AuthenticationActivity signIn) {
        // Idles the main looper first so that pending fragment transactions commit. It returns
        // null when the login form has not added the dialog, which is how the tests tell that no
        // offer was made.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment form = signIn.getSupportFragmentManager().findFragmentById(R.id.login_container);
        return (FingerprintSigninFragment) form.getChildFragmentManager().findFragmentByTag(FingerprintSigninFragment.TAG);
    }

    private static TextView dialogText(FingerprintSigninFragment dialog, int id) {
        // The message and instruction views belong to the dialog's window rather than the
        // activity's layout, so they are looked up through the Dialog.
        return dialog.getDialog().findViewById(id);
    }

    /** Signs in with the password; the form then offers fingerprint sign-in for next time. */
    private AuthenticationActivity signInWithPassword(String email, String password) throws InterruptedException {
        AuthenticationActivity signIn = openSignIn();
        ((EditText) signIn.findViewById(R.id.email)).setText(email);
        ((EditText) signIn.findViewById(R.id.password)).setText(password);
        signIn.findViewById(R.id.signInButton).performClick();
        // Returns in either of two states: finishing straight away when no fingerprint offer
        // follows, or the dialog showing. Callers check which one they got.
        waitUntil(() -> signIn.isFinishing() || fingerprintDialog(signIn) != null);
        return signIn;
    }

    /** The finger on the reader is recognized; the dialog shows it for a second, then closes. */
    private void touchSensor() {
        reader.authenticationSucceeds();
        // The dialog waits before closing after success, so the clock is moved a full second to
        // let that delayed close run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void aCustomerWhoTurnedOnFingerprintSignInSignsInNextTimeWithTheirFingerprint() throws Exception {
        AuthenticationActivity first = signInWithPassword(JANE, "Password1!");
        FingerprintSigninFragment enrol = fingerprintDialog(first);
        // The first dialog after a password sign-in asks to enrol.
        assertEquals(first.getString(R.string.fingerprint_enroll_message),
                dialogText(enrol, R.id.fingerprint_signin_message).getText().toString());
        touchSensor();
        waitUntil(first::isFinishing);
        // Touching the sensor finishes the screen with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(first).getResultCode());

        UserPreferences.signout(taltelinContext);
        TaltelinUserManagerComponent user = taltelinContext.getComponent(TaltelinUserManagerComponent.class);
        // After sign-out no one is authenticated, so the success below can only have come from the
        // stored fingerprint sign-in.
        assertFalse(user.isAuthenticated());

        AuthenticationActivity next = openSignIn();
        FingerprintSigninFragment authorize = fingerprintDialog(next);
        // Opening the screen again shows the dialog immediately, with the authorize message
        // instead of the enrol message.
        assertEquals(next.getString(R.string.fingerprint_auth_message),
                dialogText(authorize, R.id.fingerprint_signin_message).getText().toString());
        touchSensor();
        waitUntil(next::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(next).getResultCode());
        assertTrue(user.isAuthenticated());
        // The restored session belongs to the account that enrolled.
        assertEquals(JANE, user.getAuthenticatedUser().getEmail());
    }

    @Test
    public void aFingerNotEnrolledIsRefusedAndTheDialogWaitsForAnother() throws Exception {
        AuthenticationActivity signIn = signInWithPassword(JANE, "Password1!");
        FingerprintSigninFragment enrol = fingerprintDialog(signIn);
        reader.authenticationFails();
        shadowOf(Looper.getMainLooper()).idle();
        // A refused finger changes only the instruction text. The dialog stays open and the screen
        // does not finish.
        assertEquals(signIn.getString(R.string.fingerprint_touch_sensor_error),
                dialogText(enrol, R.id.fingerprint_signin_instruction).getText().toString());
        assertFalse(signIn.isFinishing());
        // A later accepted finger still completes the enrolment.
        touchSensor();
        waitUntil(signIn::isFinishing);
    }

    @Test
    public void usePasswordTurnsFingerprintSignInDownSoItIsNotOfferedAgain() throws Exception {
        AuthenticationActivity first = signInWithPassword(JANE, "Password1!");
        // The password button dismisses the offer, and the screen still finishes with RESULT_OK.
        fingerprintDialog(first).getDialog().findViewById(R.id.fingerprint_signing_btn_cancel).performClick();
        waitUntil(first::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(first).getResultCode());

        UserPreferences.signout(taltelinContext);
        AuthenticationActivity next = signInWithPassword(JANE, "Password1!");
        assertNull(fingerprintDialog(next));
        // The next password sign-in shows no dialog and finishes at once, so declining is
        // remembered across sign-out.
        assertTrue(next.isFinishing());
    }

    @Test
    public void anotherCustomerSigningInWithTheirPasswordReplacesTheStoredSignIn() throws Exception {
        AuthenticationActivity jane = signInWithPassword(JANE, "Password1!");
        // The dialog is fetched so that the looper idles and the enrolment dialog is on screen
        // before the sensor is touched.
        fingerprintDialog(jane);
        touchSensor();
        waitUntil(jane::isFinishing);
        UserPreferences.signout(taltelinContext);

        // The fingerprint is offered at once; Sam turns to his password instead.
        AuthenticationActivity sam = openSignIn();
        // The stored sign-in offers the fingerprint as soon as the screen opens. The password
        // button closes that offer and leaves the form free for other credentials.
        fingerprintDialog(sam).getDialog().findViewById(R.id.fingerprint_signing_btn_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) sam.findViewById(R.id.email)).setText("sam.rivera@example.com");
        ((EditText) sam.findViewById(R.id.password)).setText("Secret123");
        sam.findViewById(R.id.signInButton).performClick();
        waitUntil(() -> fingerprintDialog(sam) != null);
        // Signing in with a different account's password brings the enrol message back, so the
        // stored sign-in is to be replaced by the new account's.
        assertEquals(sam.getString(R.string.fingerprint_enroll_message),
                dialogText(fingerprintDialog(sam), R.id.fingerprint_signin_message).getText().toString());
    }

    /** Opens the account hub's Fingerprint Sign In page from the side menu and taps its switch. */
    private static void tapAccountPageSwitch() {
        // Each screen here is built by hand and idled after every tap. The menu tap only records
        // the account hub's Intent, which is then used to build the hub. The biometrics row opens
        // the page that holds the switch.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                HomeActivity.buildHomeActivityIntent(RuntimeEnvironment.getApplication())).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        tapSideMenuItem(home, R.id.account_main);
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(home).getNextStartedActivity();
        MyAccountActivity hub = Robolectric.buildActivity(MyAccountActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        hub.findViewById(R.id.my_account_biometrics).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        hub.findViewById(R.id.biometrics_switch).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theAccountPagesSwitchTurnsFingerprintSignInOffAndOnAgain() throws Exception {
        AuthenticationActivity first = signInWithPassword(JANE, "Password1!");
        fingerprintDialog(first);
        touchSensor();
        waitUntil(first::isFinishing);

        // The first tap turns off the fingerprint sign-in that was just enrolled.
        tapAccountPageSwitch();
        UserPreferences.signout(taltelinContext);
        AuthenticationActivity off = openSignIn();
        // With the switch off, the sign-in screen makes no fingerprint offer when it opens.
        assertNull(fingerprintDialog(off));
        // Nor is enrolment offered after a password sign-in.
        off.finish();
        assertNull(fingerprintDialog(signInWithPassword(JANE, "Password1!")));

        // The second tap turns it back on. The next opening offers the fingerprint with the
        // authorize message and no enrolment step.
        tapAccountPageSwitch();
        UserPreferences.signout(taltelinContext);
        AuthenticationActivity on = openSignIn();
        assertEquals(on.getString(R.string.fingerprint_auth_message),
                dialogText(fingerprintDialog(on), R.id.fingerprint_signin_message).getText().toString());
    }
}
