/*
 * Drives the forgot-password flow from start to end against the fake backend from
 * BackendTestSupport, which supplies backend, openSignIn and waitUntil. The flow is opened the way
 * the sign-in screen opens it. The tests then click through its fragments: email entry, recovery
 * options, SMS code check and new password. screen() tells which fragment is current, and
 * backend.outbox() shows the emails and texts sent. The cases covered are the email path, the
 * texted-code path ending in a sign-in with the new password, a wrong code, an unknown email,
 * mismatched passwords, a back press, and how the sign-in screen takes the flow's result.
 */
package com.taltelin.mobile.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.taltelin.design.components.input.KdsEmailInput;
import com.taltelin.design.components.input.KdsGenericInput;
import com.taltelin.design.components.input.KdsPasswordInput;
import com.taltelin.mobile.BackendTestSupport;
import com.taltelin.mobile.R;
import com.taltelin.mobile.authentication.ui.AuthenticationActivity;
import com.taltelin.mobile.user.ui.AccountRecoveryOptionsFragment;
import com.taltelin.mobile.user.ui.CreateNewPasswordFragment;
import com.taltelin.mobile.user.ui.EnterEmailAccountRecoveryFragment;
import com.taltelin.mobile.user.ui.ForgotPasswordActivity;
import com.taltelin.mobile.user.ui.ForgotPasswordEmailSentFragment;
import com.taltelin.mobile.user.ui.ForgotPasswordViewModel;
import com.taltelin.mobile.user.ui.ValidateSmsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordActivityTest extends BackendTestSupport {

    /**
     * The backend data must give JANE a mobile number, since her flow reaches the texted-code
     * choice, and give SAM none, since his flow goes straight to the email-sent screen.
     */
    private static final String JANE = "jane.doe@example.com";
    private static final String SAM = "sam.rivera@example.com";

    /** Opens the flow the way the sign-in screen does: "Forgot password?" with the typed email. */
    private ForgotPasswordActivity openFromSignIn(String email) throws InterruptedException {
        AuthenticationActivity signIn = openSignIn();
        ((EditText) signIn.findViewById(R.id.email)).setText(email);
        signIn.findViewById(R.id.forgotPasswordButton).performClick();
        // Robolectric records the intent instead of launching it; building the activity from that
        // intent carries over the email the sign-in screen put in it.
        Intent started = shadowOf(signIn).getNextStartedActivity();
        assertEquals(ForgotPasswordActivity.class.getName(), started.getComponent().getClassName());
        // setup() takes the activity through create, start and resume, so its first fragment is in
        // place on return.
        return Robolectric.buildActivity(ForgotPasswordActivity.class, started).setup().get();
    }

    private static Fragment screen(ForgotPasswordActivity activity) {
        // Returns the fragment now in the flow's container, or null before one is added; tests
        // compare its class to tell which step is showing.
        return activity.getSupportFragmentManager().findFragmentById(R.id.forgot_password_content);
    }

    private static ForgotPasswordViewModel viewModel(ForgotPasswordActivity activity) {
        // With the activity as owner, repeated calls return the same view model while the activity
        // lives, so tests can watch its LiveData.
        return new ViewModelProvider(activity).get(ForgotPasswordViewModel.class);
    }

    /** Continues with the prefilled email and, when offered, chooses a texted code. */
    private ForgotPasswordActivity openCodeScreen(String email) throws Exception {
        ForgotPasswordActivity activity = openFromSignIn(email);
        // The email is already filled in from the sign-in screen, so only continue is clicked.
        click(activity, R.id.enter_email_account_recovery_continue);
        waitUntil(() -> screen(activity) instanceof AccountRecoveryOptionsFragment);
        click(activity, R.id.radio_button_sms);
        click(activity, R.id.account_recovery_options_continue_button);
        // Both waits are needed because each step finishes asynchronously against the backend.
        waitUntil(() -> screen(activity) instanceof ValidateSmsFragment);
        return activity;
    }

    private String lastTextedCode() {
        List<String> outbox = backend.outbox();
        String text = outbox.get(outbox.size() - 1);
        // Takes the last six characters of the newest outbox entry as the code, so the backend's
        // texts must end with the code; an empty outbox makes get(-1) throw.
        return text.substring(text.length() - 6);
    }

    @Test
    public void accountWithoutMobileGetsTheResetEmail() throws Exception {
        ForgotPasswordActivity activity = openFromSignIn(SAM);
        click(activity, R.id.enter_email_account_recovery_continue);
        // An account with no mobile number skips the recovery options screen entirely.
        waitUntil(() -> screen(activity) instanceof ForgotPasswordEmailSentFragment);
        TextView subHeader = activity.findViewById(R.id.email_sent_sub_header);
        assertTrue(subHeader.getText().toString().contains(SAM));
        // Outbox entries read "recipient: text", so the first message was addressed to SAM.
        assertTrue(backend.outbox().get(0).startsWith(SAM + ": "));
    }

    @Test
    public void textedCodeLetsTheUserSetANewPasswordAndSignIn() throws Exception {
        ForgotPasswordActivity activity = openCodeScreen(JANE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.validate_code_button).getVisibility());
        ((KdsGenericInput) activity.findViewById(R.id.validate_sms_field)).setText(lastTextedCode());
        click(activity, R.id.validate_code_button);
        waitUntil(() -> screen(activity) instanceof CreateNewPasswordFragment);

        ((KdsPasswordInput) activity.findViewById(R.id.new_password_field)).setText("NewPassword9");
        ((KdsPasswordInput) activity.findViewById(R.id.new_password_field_2)).setText("NewPassword9");
        click(activity, R.id.save_new_password_button);
        // Saving finishes the activity; the result it set is checked next.
        waitUntil(activity::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        // These extra names are the same ones the last test hands back to the sign-in screen.
        assertEquals(JANE, result.getStringExtra("EmailAddress"));
        assertTrue(result.getBooleanExtra("ShowResetSuccessMessage", false));

        // A fresh sign-in screen with the new password proves the backend took the change.
        AuthenticationActivity signIn = Robolectric.buildActivity(AuthenticationActivity.class,
                AuthenticationActivity.buildIntent(RuntimeEnvironment.getApplication())).setup().get();
        ((EditText) signIn.findViewById(R.id.email)).setText(JANE);
        ((EditText) signIn.findViewById(R.id.password)).setText("NewPassword9");
        click(signIn, R.id.signInButton);
        waitUntil(signIn::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(signIn).getResultCode());
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    @Test
    public void wrongCodeShowsTheServersMessageAndStays() throws Exception {
        ForgotPasswordActivity activity = openCodeScreen(JANE);
        // Picks a six-digit code that cannot match: if the texted code is 000000, 111111 is used
        // instead.
        String wrong = lastTextedCode().equals("000000") ? "111111" : "000000";
        ((KdsGenericInput) activity.findViewById(R.id.validate_sms_field)).setText(wrong);
        click(activity, R.id.validate_code_button);
        ForgotPasswordViewModel viewModel = viewModel(activity);
        // The server's rejection shows up as the snackbar value, so the test waits for that value
        // to be set.
        waitUntil(() -> viewModel.getSnackBarResultLiveData().getValue() != null);
        assertEquals("That code is not right. Check the code and try again.",
                viewModel.getSnackBarResultLiveData().getValue());
        // A wrong code leaves the user on the code screen.
        assertTrue(screen(activity) instanceof ValidateSmsFragment);
    }

    @Test
    public void unknownEmailFailsOnTheFirstScreen() throws Exception {
        ForgotPasswordActivity activity = openFromSignIn("nobody@example.com");
        click(activity, R.id.enter_email_account_recovery_continue);
        ForgotPasswordViewModel viewModel = viewModel(activity);
        waitUntil(() -> viewModel.getForgotPasswordEmailSentResultLiveData().getValue() != null);
        // assertEquals uses equals, so a Failure must compare equal by its message.
        assertEquals(new ForgotPasswordViewModel.EmailSentResult.Failure(
                        "We couldn't find an account with that email address."),
                viewModel.getForgotPasswordEmailSentResultLiveData().getValue());
        assertTrue(screen(activity) instanceof EnterEmailAccountRecoveryFragment);
        // The unknown address leads to no email or text at all.
        assertTrue(backend.outbox().isEmpty());
    }

    @Test
    public void mismatchedPasswordsShowTheAlertAndSaveNothing() throws Exception {
        ForgotPasswordActivity activity = openCodeScreen(JANE);
        ((KdsGenericInput) activity.findViewById(R.id.validate_sms_field)).setText(lastTextedCode());
        click(activity, R.id.validate_code_button);
        waitUntil(() -> screen(activity) instanceof CreateNewPasswordFragment);

        ((KdsPasswordInput) activity.findViewById(R.id.new_password_field)).setText("NewPassword9");
        ((KdsPasswordInput) activity.findViewById(R.id.new_password_field_2)).setText("NewPassword8");
        // The checks below run right after the click with no wait, so the mismatch must be caught
        // before any backend call.
        click(activity, R.id.save_new_password_button);

        assertEquals(View.VISIBLE, activity.findViewById(R.id.password_match_alert_message).getVisibility());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void backFromTheFirstScreenCancels() throws Exception {
        ForgotPasswordActivity activity = openFromSignIn(JANE);
        // Back on the first screen ends the flow with RESULT_CANCELED.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    @Test
    public void signInScreenFillsInTheEmailAndConfirmsTheReset() throws Exception {
        AuthenticationActivity signIn = openSignIn();
        click(signIn, R.id.forgotPasswordButton);
        Intent forgotPassword = shadowOf(signIn).getNextStartedActivity();
        Intent reset = new Intent().putExtra("EmailAddress", JANE).putExtra("ShowResetSuccessMessage", true);
        // Hands sign-in a made-up OK result without running the flow, which tests only the sign-in
        // side of the exchange.
        shadowOf(signIn).receiveResult(forgotPassword, Activity.RESULT_OK, reset);
        assertEquals(JANE, ((EditText) signIn.findViewById(R.id.email)).getText().toString());
        TextView message = signIn.findViewById(R.id.authentication_message);
        assertEquals(View.VISIBLE, message.getVisibility());
        assertEquals(signIn.getString(R.string.password_reset_successful_message), message.getText().toString());
    }
}
