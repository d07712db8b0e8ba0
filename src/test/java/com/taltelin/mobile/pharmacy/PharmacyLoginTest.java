/*
 * Drives the pharmacy sign-in screen against the test backend. It covers the security question,
 * trusted devices, lockout after wrong answers, an account with no pharmacy link, a locked
 * account, and the biometric prompt's cancel. Credentials and answers are typed into views and
 * submitted by click. Results arrive later, so each step waits on the "Primary" fragment, the
 * question text, an alert dialog or the next started intent. Outcomes are read from the pharmacy
 * user repo in the shared app context, which both screens of the trusted-device test use.
 */
package com.taltelin.mobile.pharmacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.hardware.biometrics.BiometricPrompt;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.taltelin.design.components.KdsMessage;
import com.taltelin.design.components.input.KdsGenericInput;
import com.taltelin.mobile.BackendTestSupport;
import com.taltelin.mobile.R;
import com.taltelin.mobile.biometric.BiometricResponseInterface;
import com.taltelin.mobile.biometric.util.BiometricPromptUtil;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.context.TaltelinContextProvider;
import com.taltelin.mobile.pharmacy.domain.repos.PharmacyUserRepo;
import com.taltelin.mobile.pharmacy.domain.repos.PharmacyUserUtil;
import com.taltelin.mobile.pharmacy.home.PharmacyHomeActivity;
import com.taltelin.mobile.pharmacy.newsignin.PharmacyLoginActivity;
import com.taltelin.mobile.pharmacy.newsignin.PharmacyLoginSecurityQuestionFragment;
import com.taltelin.mobile.pharmacy.newsignin.PharmacyNewLockedFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowView;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@RunWith(RobolectricTestRunner.class)
public class PharmacyLoginTest extends BackendTestSupport {

    /** The tag BasePharmacyFragmentActivity shows its progress dialog under. */
    private static final String PROGRESS = "PharmacyProgressDialog";

    private Application app;
    private TaltelinContext taltelinContext;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        taltelinContext = ((TaltelinContextProvider) app).getTaltelinContext();
    }

    private PharmacyUserRepo repo() {
        return PharmacyUserUtil.getPharmacyUserRepo(taltelinContext);
    }

    /** As the pharmacy menu's sign-in button opens it. */
    private PharmacyLoginActivity launchSignIn() {
        return Robolectric.buildActivity(PharmacyLoginActivity.class,
                PharmacyLoginActivity.buildPharmacyLoginFragmentActivity(app)).setup().get();
    }

    private static void signIn(PharmacyLoginActivity activity, String email, String password) {
        ((KdsGenericInput) activity.findViewById(R.id.pharmacy_login_email_field)).setText(email);
        ((KdsGenericInput) activity.findViewById(R.id.pharmacy_login_password_field)).setText(password);
        ShadowView.clickOn(activity.findViewById(R.id.pharmacy_login_sign_in_button));
    }

    private static Fragment primary(PharmacyLoginActivity activity) {
        return activity.getSupportFragmentManager().findFragmentByTag("Primary");
    }

    private static String waitForQuestion(PharmacyLoginActivity activity) throws InterruptedException {
        // The question fragment, its view and its text can appear at different times. Waiting for
        // all three ensures the question returned is the shown, non-empty one.
        waitUntil(() -> primary(activity) instanceof PharmacyLoginSecurityQuestionFragment
                && primary(activity).getView() != null
                && ((TextView) activity.findViewById(R.id.pharmacy_login_security_question_text)).length() > 0);
        return ((TextView) activity.findViewById(R.id.pharmacy_login_security_question_text)).getText().toString();
    }

    private static void answer(PharmacyLoginActivity activity, String text, boolean rememberDevice) {
        ((KdsGenericInput) activity.findViewById(R.id.pharmacy_login_security_answer_text)).setText(text);
        ((CheckBox) activity.findViewById(R.id.pharmacy_login_security_question_device_trust_id)).setChecked(rememberDevice);
        ShadowView.clickOn(activity.findViewById(R.id.pharmacy_login_security_question_submit_button_id));
    }

    private static String answerTo(String question) {
        // Picks the answer by question text: one containing "pet" gets "Buster", and any other
        // gets "Portland".
        return question.contains("pet") ? "Buster" : "Portland";
    }

    private static Intent waitForStart(PharmacyLoginActivity activity) throws InterruptedException {
        // A one-element array lets the lambda keep the intent it fetched. getNextStartedActivity
        // removes what it returns, so calling it again would give the next intent or null.
        Intent[] started = new Intent[1];
        waitUntil(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    @Test
    public void signInAnswerTheQuestionAndLandOnTheSignedInMenu() throws Exception {
        PharmacyLoginActivity activity = launchSignIn();
        signIn(activity, "jane.doe@example.com", "Password1!");
        String question = waitForQuestion(activity);

        answer(activity, answerTo(question), false);

        Intent started = waitForStart(activity);
        assertEquals(PharmacyHomeActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(repo().isUserPharmacySignedIn());
        assertNotNull(repo().getPreferenceSessionTokenValue());
        // The backend is expected to yield two profiles, "p-1" first and default, plus two user
        // relationships.
        assertEquals(2, repo().getPatientProfiles().size());
        assertEquals("p-1", repo().getPatientProfiles().get(0).getPatientNumber());
        assertEquals("p-1", repo().getDefaultProfile().getPatientNumber());
        assertEquals(2, repo().getUserRelationships().size());
    }

    @Test
    public void aRememberedDeviceSkipsTheQuestionNextTime() throws Exception {
        PharmacyLoginActivity first = launchSignIn();
        signIn(first, "jane.doe@example.com", "Password1!");
        // Passing true ticks the trust-device box, so this device is kept after a correct answer.
        answer(first, answerTo(waitForQuestion(first)), true);
        waitForStart(first);
        // Looked up with the name part in capitals, so the trusted-list check is expected to
        // ignore case there.
        assertNotNull(repo().checkIfUserIsAlreadyInTrustedList("JANE.DOE@example.com"));
        // Sign-out is expected to keep the trusted entry, so the second sign-in goes straight to
        // the menu with no question.
        repo().signOutOfPharmacy();

        PharmacyLoginActivity second = launchSignIn();
        signIn(second, "jane.doe@example.com", "Password1!");

        assertEquals(PharmacyHomeActivity.class.getName(), waitForStart(second).getComponent().getClassName());
        assertTrue(repo().isUserPharmacySignedIn());
    }

    @Test
    public void threeWrongAnswersLockThePharmacyAccount() throws Exception {
        PharmacyLoginActivity activity = launchSignIn();
        signIn(activity, "jane.doe@example.com", "Password1!");

        // The first two wrong answers each show an incorrect-answer dialog, which is dismissed
        // before the next question. The third wrong answer, after the loop, locks the account.
        for (int attempt = 0; attempt < 2; attempt++) {
            waitForQuestion(activity);
            answer(activity, "wrong", false);
            String incorrect = app.getString(R.string.pharmacy_new_login_security_questions_dialog_incorrect_answer_text);
            // The dialog's shown state and message are both checked, because until the new dialog
            // appears the latest one may be the previous attempt's dismissed dialog.
            waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                    && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                    && incorrect.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
            ShadowAlertDialog.getLatestAlertDialog().dismiss();
        }
        waitForQuestion(activity);
        answer(activity, "wrong", false);

        waitUntil(() -> primary(activity) instanceof PharmacyNewLockedFragment);
        assertFalse(repo().isUserPharmacySignedIn());
    }

    @Test
    public void anAccountWithoutPharmacyIsToldSo() throws Exception {
        PharmacyLoginActivity activity = launchSignIn();
        signIn(activity, "sam.rivera@example.com", "Secret123");

        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.pharmacy_no_pharmacy_linked_title_text),
                shadowOf(dialog).getTitle().toString());
        assertFalse(repo().isUserPharmacySignedIn());
        // Once the error is shown, the progress dialog fragment must also be gone, not left open
        // behind it.
        waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag(PROGRESS) == null);
    }

    @Test
    public void aLockedAccountGetsTheLockedScreenWithoutTheProgressDialog() throws Exception {
        PharmacyLoginActivity activity = launchSignIn();
        signIn(activity, "lee.locked@example.com", "Locked123");

        // The reason text is read only after the locked fragment has its view.
        waitUntil(() -> primary(activity) instanceof PharmacyNewLockedFragment && primary(activity).getView() != null);
        waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag(PROGRESS) == null);
        assertEquals("Your account is locked. Please reset your password.",
                String.valueOf(((KdsMessage) activity.findViewById(R.id.pharmacy_locked_reason_text)).getMessageLabel()));
    }

    @Test
    public void theBiometricPromptsCancelButtonTellsTheResponse() {
        // A one-element array so the anonymous callback can record the cancel.
        boolean[] cancelled = {false};
        BiometricPrompt prompt = BiometricPromptUtil.buildBiometricPromptInfo(app, new BiometricResponseInterface() {
            @Override public void authenticationSuccess() { }
            @Override public void authenticationCancelled() { cancelled[0] = true; }
            @Override public void authenticationError(String message) { }
        });

        // The system's prompt reports its cancel button as a dismissal by the negative button.
        ReflectionHelpers.callInstanceMethod(ReflectionHelpers.getField(prompt, "mBiometricServiceReceiver"),
                "onDialogDismissed", ClassParameter.from(int.class, BiometricPrompt.DISMISSED_REASON_NEGATIVE));
        // Runs main-looper work, where the prompt's callback is expected to land, before the flag
        // is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(cancelled[0]);
    }
}
