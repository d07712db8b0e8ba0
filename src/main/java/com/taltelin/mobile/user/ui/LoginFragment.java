/*
 * Shows the sign-in form and passes its events to an injected presenter, which drives the form
 * back through the LoginContract.View methods this class implements. Email-and-password and
 * fingerprint sign-ins both go to the hosting activity, which must implement Host. The host's
 * callback result returns to the presenter, and a success moves on to the fingerprint enrolment
 * offer and then Host.onSignedIn. Google sign-in runs as an activity for result, and its ID token
 * is kept here for the presenter to read. The presenter is attached when the view is built and
 * detached when it is destroyed, so the host callback first checks that a view is still there.
 */
package com.taltelin.mobile.user.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.Task;
import com.taltelin.mobile.R;
import com.taltelin.mobile.analyticsmanager.AnalyticsManager;
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName;
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName;
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values.AnalyticsObject;
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.SignedInScenario;
import com.taltelin.mobile.configuration.ConfigurationComponent;
import com.taltelin.mobile.firebase.FirebaseProvider;
import com.taltelin.mobile.fingerprint.FingerprintSigninFragment;
import com.taltelin.mobile.ui.util.GUIUtil;

import javax.inject.Inject;

import dagger.android.support.DaggerFragment;

/**
 * The sign-in form: email and password, forgotten password, sign-in with Google where offered,
 * and fingerprint sign-in where the device reads fingerprints. Its host does the basic
 * authorization sign-in and ends the sign-in.
 */
public class LoginFragment extends DaggerFragment implements LoginContract.View,
        FingerprintSigninFragment.ResultListener {

    /**
     * Argument keys read back in onViewCreated; newInstance always writes both, possibly as null.
     */
    private static final String ARG_EMAIL = "ARG_EMAIL";
    private static final String ARG_MESSAGE = "ARG_MESSAGE";
    /**
     * Request code sent with the Google sign-in intent; onActivityResult handles only results that
     * carry it.
     */
    private static final int REQUEST_CODE_GOOGLE_SIGN_IN = 1030;

    @Inject
    LoginContract.Presenter loginPresenter;
    @Inject
    ConfigurationComponent configurationComponent;
    @Inject
    AnalyticsManager analyticsManager;
    @Inject
    FirebaseProvider firebaseProvider;

    private EditText email;
    private EditText password;
    private Button signInButton;
    private TextView message;
    private TextView error;
    private TextView progress;
    private Button googleSignInButton;
    /**
     * The ID token from the last successful Google sign-in; null before one, or after
     * resetGoogleSignInFields.
     */
    @Nullable
    private String googleIdToken;
    /**
     * Set once the message for an account that exists but is not linked has been shown;
     * resetGoogleSignInFields clears it together with the token.
     */
    private boolean googleSignInLinkMessageShown;

    /**
     * What hosts the form: it signs in as basic authorization and ends the sign-in.
     */
    public interface Host {
        /**
         * Signs in with the credentials; the callback gets null on success, else the message.
         */
        void basicAuthSignIn(@NonNull String username, @NonNull String password,
                             @NonNull BasicAuthCallback callback);

        void onSignedIn();

        void forgotPassword(@Nullable String email);
    }

    /**
     * The outcome of a basic authorization sign-in.
     */
    public interface BasicAuthCallback {
        /**
         * Null means success; any non-null value goes on to the presenter as the error message.
         */
        void onResult(@Nullable String errorMessage);
    }

    /**
     * @param email fills in the email field
     * @param message shown above the form, e.g. why sign-in is needed
     */
    @NonNull
    public static LoginFragment newInstance(@Nullable String email, @Nullable String message) {
        // The values go into the arguments Bundle rather than fields, so the framework keeps them
        // when it recreates the fragment.
        LoginFragment fragment = new LoginFragment();
        Bundle arguments = new Bundle();
        arguments.putString(ARG_EMAIL, email);
        arguments.putString(ARG_MESSAGE, message);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_login, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        email = view.findViewById(R.id.email);
        password = view.findViewById(R.id.password);
        signInButton = view.findViewById(R.id.signInButton);
        message = view.findViewById(R.id.authentication_message);
        error = view.findViewById(R.id.authentication_error);
        progress = view.findViewById(R.id.login_progress);
        googleSignInButton = view.findViewById(R.id.login_google_button);

        // The email is pre-filled only on first creation; after recreation the field restores what
        // the user had typed, and setting it here would overwrite that.
        if (savedInstanceState == null && getArguments() != null && getArguments().getString(ARG_EMAIL) != null) {
            email.setText(getArguments().getString(ARG_EMAIL));
        }
        // Unlike the email, the reason message is shown again after every recreation.
        String reason = getArguments() != null ? getArguments().getString(ARG_MESSAGE) : null;
        if (reason != null) {
            showMessage(reason);
        }

        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit of either field asks the presenter to check the form again, and the
                // presenter can toggle the sign-in button in response.
                loginPresenter.onEmailOrPasswordTextChanged();
            }
        };
        email.addTextChangedListener(watcher);
        password.addTextChangedListener(watcher);
        signInButton.setOnClickListener(v -> {
            // Any old error is hidden before each attempt.
            error.setVisibility(View.GONE);
            loginPresenter.onLoginButtonClick();
        });
        view.findViewById(R.id.forgotPasswordButton).setOnClickListener(v -> loginPresenter.onForgotPasswordLinkClick());
        googleSignInButton.setOnClickListener(v -> startGoogleSignIn());

        // Attached after the listeners are set and before the two calls below, which need the
        // presenter to have this view.
        loginPresenter.attachView(this);
        // Runs the same check as an edit does, so the button state matches the pre-filled fields
        // before anything is typed.
        loginPresenter.onEmailOrPasswordTextChanged();
        // Boolean.TRUE.equals treats a null answer as false, which hides the button.
        googleSignInButton.setVisibility(
                Boolean.TRUE.equals(loginPresenter.doShowGoogleSignInButton()) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDestroyView() {
        // The presenter lets go of what it connected to while it still has the view; detachView
        // follows.
        loginPresenter.onViewDetached();
        loginPresenter.detachView();
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results are handled; a cancelled picker leaves the form as it was.
        if (requestCode == REQUEST_CODE_GOOGLE_SIGN_IN && resultCode == Activity.RESULT_OK) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            // The token is null when the task failed or gave no account; the presenter reads it
            // through getGoogleIdToken.
            googleIdToken = task.isSuccessful() && task.getResult() != null ? task.getResult().getIdToken() : null;
            loginPresenter.handleGoogleSignInResult(task);
        }
    }

    /**
     * After a password reset: the recovered email is filled in, the password emptied, and the
     * message shown above the form.
     */
    public void onPasswordReset(@Nullable String recoveredEmail, @Nullable String resetMessage) {
        if (recoveredEmail != null) {
            email.setText(recoveredEmail);
        }
        // The password is always cleared, even when no email was recovered.
        password.getText().clear();
        if (resetMessage != null) {
            showMessage(resetMessage);
        }
    }

    private void showMessage(@NonNull String text) {
        message.setText(text);
        message.setVisibility(View.VISIBLE);
    }

    private void startGoogleSignIn() {
        // Asks for an ID token issued for the Firebase web client ID, and for the email.
        GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(firebaseProvider.webClientId())
                .requestEmail()
                .build();
        startActivityForResult(GoogleSignIn.getClient(requireActivity(), options).getSignInIntent(),
                REQUEST_CODE_GOOGLE_SIGN_IN);
    }

    /**
     * The hosting activity must implement Host, or the cast throws ClassCastException;
     * requireActivity throws IllegalStateException when the fragment is not attached.
     */
    private Host host() {
        return (Host) requireActivity();
    }

    @NonNull
    @Override
    public String getEnteredUsername() {
        return email.getText().toString().trim();
    }

    @NonNull
    @Override
    public String getEnteredPassword() {
        return password.getText().toString();
    }

    @Override
    public void toggleLoginButton(boolean enabled) {
        signInButton.setEnabled(enabled);
    }

    @Override
    public void hideSoftKeyboard() {
        GUIUtil.hideSoftKeyboard(password);
    }

    @Override
    public void showLoginProgress(@NonNull String progressMessage) {
        progress.setText(progressMessage);
        progress.setVisibility(View.VISIBLE);
        // The button stays disabled while a sign-in runs; hideLoginProgress hands its state back
        // to the presenter.
        signInButton.setEnabled(false);
    }

    @Override
    public void hideLoginProgress() {
        progress.setVisibility(View.GONE);
        // Running the form check again sets the button to what the entered fields allow.
        loginPresenter.onEmailOrPasswordTextChanged();
    }

    @Override
    public void resetPasswordField() {
        password.getText().clear();
    }

    @Override
    public void showLoginError(@NonNull String errorMessage) {
        error.setText(errorMessage);
        error.setVisibility(View.VISIBLE);
    }

    @Override
    public void showAccountLockedOutDialog() {
        // Acknowledging the lockout tells the presenter; the warning dialog below only closes.
        new AlertDialog.Builder(requireContext())
                .setMessage(R.string.login_account_locked_out)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> loginPresenter.onAccountLockoutAcknowledged())
                .show();
    }

    @Override
    public void showLockoutWarningDialog() {
        new AlertDialog.Builder(requireContext())
                .setMessage(R.string.login_lockout_warning)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    @Override
    public void directToForgotPasswordNative() {
        String entered = getEnteredUsername();
        // An empty email is passed as null, so the host gets no address rather than ""; because of
        // the trim, "   " also becomes null.
        host().forgotPassword(entered.isEmpty() ? null : entered);
    }

    @Override
    public void directToForgotPasswordPage(@NonNull String url) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    @Override
    public void basicAuthLogin() {
        basicAuthSignIn(getEnteredUsername(), getEnteredPassword());
    }

    @Override
    public void basicAuthFingerprintLogin(String username, String fingerprintPassword) {
        // The username that the fingerprint unlocked is shown in the email field; the password
        // field is left as it was.
        email.setText(username);
        basicAuthSignIn(username, fingerprintPassword);
    }

    /**
     * Shows progress, then hands the credentials to the host; the callback may arrive after this
     * view is gone.
     */
    private void basicAuthSignIn(String username, String enteredPassword) {
        showLoginProgress(loginPresenter.getProgressMessage());
        host().basicAuthSignIn(username, enteredPassword, errorMessage -> {
            // If the presenter no longer has a view, for example after onDestroyView detached it,
            // the result is dropped.
            if (loginPresenter.getView() == null) {
                return;
            }
            if (errorMessage == null) {
                // On success the progress is hidden, the sign-in is recorded for analytics, and
                // the presenter offers fingerprint enrolment, which ends in
                // basicAuthFingerprintEnrollmentDone.
                hideLoginProgress();
                loginPresenter.loginAnalytics();
                loginPresenter.basicAuthFingerPrintEnrollment();
            } else {
                // On failure the progress stays shown here, and the presenter takes the message.
                loginPresenter.onLoginError(errorMessage);
            }
        });
    }

    @Override
    public void basicAuthFingerprintEnrollmentDone() {
        // Both this method and getUserProfile end the sign-in through the host.
        host().onSignedIn();
    }

    @Override
    public void getUserProfile() {
        host().onSignedIn();
    }

    @Override
    public void showFingerprintAuth() {
        // The dialog is a child fragment that reports to this fragment as its ResultListener; in
        // AUTHORIZE mode a match arrives in onAuthSucceeded.
        FingerprintSigninFragment.build(FingerprintSigninFragment.FingerPrintSignInMode.AUTHORIZE, this, null)
                .show(getChildFragmentManager(), FingerprintSigninFragment.TAG);
    }

    @Override
    public void showEnrollmentForFingerprint() {
        // In ENROLL mode the dialog reports through onEnrollSucceeded or onEnrollDismissed.
        FingerprintSigninFragment.build(FingerprintSigninFragment.FingerPrintSignInMode.ENROLL, this, null)
                .show(getChildFragmentManager(), FingerprintSigninFragment.TAG);
    }

    @Override
    public void showFingerPrintError() {
        showLoginError(getString(R.string.login_fingerprint_no_credentials));
    }

    @Override
    public void fireLoginAnalytics(boolean usedFingerprint, boolean hasFingerprintScanner,
                                   boolean usedGoogleSignIn, boolean googleSignInLinkMessageShown) {
        // The two flags pick the values: the component is Google sign-in or the form, and the
        // method is Biometric or Password.
        analyticsManager.sendScenarioAnalytics(new SignedInScenario(
                AnalyticsPageName.SignIn.SignIn.INSTANCE,
                usedGoogleSignIn ? ComponentName.GoogleSignIn.INSTANCE : ComponentName.SignIn.INSTANCE,
                usedFingerprint ? AnalyticsObject.AuthenticationMethod.Biometric.INSTANCE
                        : AnalyticsObject.AuthenticationMethod.Password.INSTANCE,
                false,
                hasFingerprintScanner));
    }

    @Override
    public boolean googleSignInLinkMessageShown() {
        return googleSignInLinkMessageShown;
    }

    @Nullable
    @Override
    public String getGoogleIdToken() {
        return googleIdToken;
    }

    @Override
    public void resetGoogleSignInFields() {
        // Both are cleared together, so a later sign-in does not start with an old token or link
        // flag.
        googleIdToken = null;
        googleSignInLinkMessageShown = false;
    }

    @Override
    public void showUserNotFound(String vId, String foundEmail, String socialAccountId) {
        showLoginError(getString(R.string.login_google_account_not_found));
    }

    @Override
    public void showUserFoundNotLinked(String jwtToken) {
        // Remembered, so googleSignInLinkMessageShown tells the presenter that the link message
        // appeared.
        googleSignInLinkMessageShown = true;
        showMessage(getString(R.string.login_google_account_link_message));
    }

    @Override
    public void onAuthSucceeded() {
        loginPresenter.onFingerprintSucceeded();
    }

    @Override
    public void onFingerprintInvalid() {
        // The dialog shows the error and keeps scanning.
    }

    @Override
    public void onEnrollSucceeded() {
        loginPresenter.onFingerprintEnrollmentSucceeded();
    }

    @Override
    public void onEnrollDismissed() {
        // A dismissed offer goes to the presenter, just as a finished enrolment does.
        loginPresenter.onFingerprintEnrollmentDismissed();
    }
}
