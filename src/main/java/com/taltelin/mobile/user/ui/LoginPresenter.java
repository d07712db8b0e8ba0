/*
 * Drives the login screen: it validates the typed email and password to toggle the login button,
 * and starts a login through LoginService when the OAuth feature is on or through the view's
 * basic-auth path otherwise. It also handles Google sign-in with later account linking,
 * fingerprint sign-in and fingerprint enrollment after a successful login. LoginService reports
 * outcomes back through the ResponseListener callbacks here, which update the view and return
 * whether a view was attached to receive them. The service must be connected in onViewAttached and
 * released in onViewDetached. A few boolean fields carry state between these callbacks and steer
 * analytics, enrollment and the link step.
 */
package com.taltelin.mobile.user.ui;

import android.util.Patterns;

import androidx.annotation.NonNull;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.taltelin.mobile.R;
import com.taltelin.mobile.analytics.events.common.StartNavigateEvent;
import com.taltelin.mobile.analyticsmanager.UserFacingErrorEvent;
import com.taltelin.mobile.banner.BannerizeHelper;
import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper;
import com.taltelin.mobile.checkout.ui.login.LoginService;
import com.taltelin.mobile.configuration.ConfigurationClient;
import com.taltelin.mobile.configuration.ConfigurationComponent;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.fingerprint.FingerprintSigninManager;
import com.taltelin.mobile.user.impl.credentials.BasicAuthCredentials;
import com.taltelin.mobile.util.app.Optional;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;
import org.jetbrains.annotations.NotNull;

public class LoginPresenter extends LoginContract.Presenter
        implements LoginService.ResponseListener {

    private final TaltelinContext taltelinContext;
    private final LoginService loginService;
    private final FingerprintSigninManager fingerprintSigninManager;
    private final ConfigurationComponent configurationComponent;
    /**
     * Set only when stored fingerprint credentials are used. Reset on attach and on the login
     * button, and reported to the login analytics.
     */
    private boolean usedFingerPrintForAuth;
    /**
     * Set only by onGoogleSignInSuccess and cleared only in onViewAttached, so it stays true for
     * later logins while the same view remains attached.
     */
    private boolean usedGoogleSignInForAuth;
    /**
     * When true, the next onLoginSuccess links the Google account instead of finishing the login.
     * It is set by onUserFoundNotLinked or setCompleteSocialLinkFlag and cleared only in
     * completeGoogleSignIn once a token exists.
     */
    private boolean doCompleteSocialLink = false;
    /**
     * While true, checkFingerprintEnrollment skips the enrollment prompt. It is cleared by the
     * login button and by onGoogleAccountLinkError.
     */
    private boolean googleSignInAttempted = false;

    @Inject
    public LoginPresenter(
            TaltelinContext taltelinContext,
            LoginService loginService,
            FingerprintSigninManager fingerprintSigninManager,
            ConfigurationComponent configurationComponent) {
        this.taltelinContext = taltelinContext;
        this.loginService = loginService;
        this.fingerprintSigninManager = fingerprintSigninManager;
        this.configurationComponent = configurationComponent;
    }

    @Override
    public void onViewAttached() {
        // Registers this presenter as the listener before anything else, so results from
        // loginService reach the callbacks below.
        loginService.connect(this);
        usedFingerPrintForAuth = false;
        usedGoogleSignInForAuth = false;
        checkFingerprint();
    }

    private void checkFingerprint() {
        // Needs both the FINGERPRINT_SIGN_IN feature flag and the manager's own check before the
        // prompt is shown.
        if (isFingerprintEnabled() && fingerprintSigninManager.shouldTryToAuthenticate()) {
            getViewOrThrow().showFingerprintAuth();
        }
    }

    @Override
    public void onViewDetached() {
        loginService.disconnect();
    }

    @Override
    void onAccountLockoutAcknowledged() {
        // No-op
    }

    /** Enables/disables the login button when the username or password fields change. */
    @Override
    void onEmailOrPasswordTextChanged() {
        if (getView() != null) {
            if (!getViewOrThrow().getEnteredUsername().isEmpty()
                    && Patterns.EMAIL_ADDRESS
                            .matcher(getViewOrThrow().getEnteredUsername())
                            .matches()) {
                updateButtonOnValidUserCredentials(getViewOrThrow().getEnteredPassword());
            } else {
                getViewOrThrow().toggleLoginButton(false);
            }
        }
    }

    /**
     * Enable the loginButton if the password is not empty.
     *
     * @param password - entered text in password field
     */
    private void updateButtonOnValidUserCredentials(@NonNull CharSequence password) {
        // StringUtils.isEmpty is true only for null or zero length, so a password of a single
        // space still enables the button.
        getViewOrThrow().toggleLoginButton(!StringUtils.isEmpty(password));
    }

    /**
     * @return true when the Google sign-in link message is being shown to the user
     */
    private boolean isGoogleSignInLinkMessageShown() {
        if (getView() != null) {
            return getViewOrThrow().googleSignInLinkMessageShown();
        } else {
            return false;
        }
    }

    /** Processes the entered login credentials and attempts to authenticate them. */
    @Override
    public void onLoginButtonClick() {
        // Resets both flags so that analytics and fingerprint enrollment reflect a
        // typed-credential login.
        googleSignInAttempted = false;
        usedFingerPrintForAuth = false;
        getViewOrThrow().hideSoftKeyboard();
        // On the OAuth path the outcome comes back through the listener callbacks, while on the
        // other path the view runs the basic-auth login itself.
        if (isOAuthEnabled()) {
            loginService.login(
                    getViewOrThrow().getEnteredUsername(), getViewOrThrow().getEnteredPassword());
        } else {
            getViewOrThrow().basicAuthLogin();
        }
    }

    /** Directs to the native forgot password flow or to the bannerized forgot password web page. */
    @Override
    public void onForgotPasswordLinkClick() {
        new StartNavigateEvent(taltelinContext, "forgot password", "signin", "app:signin").post();

        // If either native forgot-password feature is on, the user goes to the native screen.
        // Otherwise the web page URL from resources is bannerized first.
        if (configurationComponent.isBootstrapFeatureEnabled(
                        BootstrapFeatureWrapper.BootstrapFeature.NATIVE_FORGOT_PASSWORD)
                || configurationComponent.isBootstrapFeatureEnabled(
                        BootstrapFeatureWrapper.BootstrapFeature.NATIVE_FORGOT_PASSWORD_SMS)) {
            getViewOrThrow().directToForgotPasswordNative();
        } else {
            String forgotPasswordV1Url =
                    taltelinContext
                            .getApplicationContext()
                            .getString(R.string.forgot_password_v1_banner_url);
            String forgotPasswordV1UrlBannerized =
                    BannerizeHelper.bannerize(forgotPasswordV1Url, taltelinContext);
            getViewOrThrow().directToForgotPasswordPage(forgotPasswordV1UrlBannerized);
        }
    }

    @Override
    public boolean onLoginLoading() {
        // The return value tells the caller whether a view took the update, and it is false when
        // detached.
        if (getView() != null) {
            getViewOrThrow().showLoginProgress(getProgressMessage());
            return true;
        }
        return false;
    }

    @Override
    public boolean onLoginSuccess() {
        // When a Google link is pending, this success only starts completeGoogleSignIn and returns
        // false, and the login progress is not hidden here.
        if (doCompleteSocialLink) {
            completeGoogleSignIn();
            return false;
        } else if (getView() != null) {
            getViewOrThrow().hideLoginProgress();
            processSuccessfulLogin();
            return true;
        }
        return false;
    }

    @Override
    public void setCompleteSocialLinkFlag(boolean doCompleteSocialLink) {
        this.doCompleteSocialLink = doCompleteSocialLink;
    }

    @Override
    public boolean onGoogleSignInSuccess() {
        // Records the Google route and then takes the ordinary success path, so a pending link is
        // honoured here as well.
        usedGoogleSignInForAuth = true;
        return onLoginSuccess();
    }

    @Override
    void processSuccessfulLogin() {
        loginAnalytics();
        // false makes the non-enrollment fallback fetch the customer profile instead of ending a
        // basic-auth enrollment.
        checkFingerprintEnrollment(false);
    }

    @Override
    void loginAnalytics() {
        // getViewOrThrow requires a view here, even though isGoogleSignInLinkMessageShown
        // tolerates its absence.
        getViewOrThrow()
                .fireLoginAnalytics(
                        usedFingerPrintForAuth,
                        fingerprintSigninManager.hasFingerprintScanner(),
                        usedGoogleSignInForAuth,
                        isGoogleSignInLinkMessageShown());
    }

    @Override
    Boolean doShowGoogleSignInButton() {
        // Both flags are required because the Google token is sent through loginService, which is
        // the OAuth path.
        return configurationComponent.isBootstrapFeatureEnabled(
                        BootstrapFeatureWrapper.BootstrapFeature.GOOGLE_SIGN_IN_V2)
                && configurationComponent.isBootstrapFeatureEnabled(
                        BootstrapFeatureWrapper.BootstrapFeature.OAUTH_ENABLED);
    }

    @Override
    void handleGoogleSignInResult(Task<GoogleSignInAccount> completedTask) {
        GoogleSignInAccount account;
        try {
            // getResult throws ApiException when the task failed, and its message is shown as the
            // login error.
            account = completedTask.getResult(ApiException.class);
            // The service call needs the ID token, so a missing account or token gets a fixed
            // error message instead.
            if (account != null && account.getIdToken() != null) {
                googleSignInAttempted = true;
                loginService.signInWithGoogle(account);
            } else {
                onLoginError("Unable to Sign in With Google");
            }
        } catch (ApiException e) {
            onLoginError(e.getMessage());
        }
    }

    @Override
    void completeGoogleSignIn() {
        // If the token is null, nothing happens and doCompleteSocialLink stays set for the next
        // success.
        String googleIdToken = getViewOrThrow().getGoogleIdToken();
        if (googleIdToken != null) {
            doCompleteSocialLink = false;
            googleSignInAttempted = true;
            loginService.linkGoogleAccount(googleIdToken);
        }
    }

    private void getCustomerProfile() {
        getViewOrThrow().getUserProfile();
    }

    @Override
    public boolean onLoginError(@NonNull String message) {
        if (getView() != null) {
            getViewOrThrow().resetPasswordField();
            getViewOrThrow().hideLoginProgress();
            getViewOrThrow().showLoginError(message);
            return true;
        }
        return false;
    }

    @Override
    public boolean onAccountLockedOut() {
        if (getView() != null) {
            getViewOrThrow().resetPasswordField();
            getViewOrThrow().hideLoginProgress();
            getViewOrThrow().showAccountLockedOutDialog();
            return true;
        }
        return false;
    }

    @Override
    public boolean onLockoutImminent() {
        if (getView() != null) {
            getViewOrThrow().resetPasswordField();
            getViewOrThrow().hideLoginProgress();
            getViewOrThrow().showLockoutWarningDialog();
            return true;
        }
        return false;
    }

    @Override
    public boolean onNotAuthenticated(@NotNull String message) {
        if (getView() != null) {
            getViewOrThrow().resetPasswordField();
            getViewOrThrow().hideLoginProgress();
            getViewOrThrow().showLoginError(message);
            return true;
        }
        return false;
    }

    @Override
    public boolean onGoogleAccountLinkError(@NotNull String message) {
        // The error event is posted even when no view is attached, because it runs before the view
        // check.
        postGoogleSignInErrorAnalytics(message);
        // Clearing the flag lets a later password login offer fingerprint enrollment again.
        googleSignInAttempted = false;
        if (getView() != null) {
            getViewOrThrow().resetGoogleSignInFields();
            getViewOrThrow().hideLoginProgress();
            getViewOrThrow().showLoginError(message);
            return true;
        }
        return false;
    }

    @Override
    public boolean onUserNotFound(String vId, String email, String socialAccountId) {
        if (getView() != null) {
            getViewOrThrow().showUserNotFound(vId, email, socialAccountId);
            getViewOrThrow().resetPasswordField();
            getViewOrThrow().hideLoginProgress();
            return true;
        }
        return false;
    }

    @Override
    public boolean onUserFoundNotLinked(String jwtToken) {
        if (getView() != null) {
            getViewOrThrow().showUserFoundNotLinked(jwtToken);
            getViewOrThrow().resetPasswordField();
            getViewOrThrow().hideLoginProgress();
            // Arms the link step, but only when a view was attached. After the user logs in with
            // their password, onLoginSuccess calls completeGoogleSignIn.
            doCompleteSocialLink = true;
            return true;
        }
        return false;
    }

    private void postGoogleSignInErrorAnalytics(String message) {
        // Reports a user-facing error with fixed page names, the social connect endpoint, status
        // 412 and the service's message.
        new UserFacingErrorEvent(
                        taltelinContext,
                        "signin",
                        "app:signin",
                        "v1/connect/social",
                        "account",
                        null,
                        message,
                        412,
                        true)
                .post();
    }

    @Override
    public String getProgressMessage() {
        // Fills the login_progress_text string with the current banner's display text.
        return taltelinContext
                .getApplicationContext()
                .getString(R.string.login_progress_text, taltelinContext.getBanner().getDisplayText());
    }

    /** @return boolean of all the fields to see if the form is valid or not */
    @Override
    boolean isFormValid() {
        // Uses the same email rule as onEmailOrPasswordTextChanged but has no view guard, so it
        // throws when detached.
        boolean isValid = false;
        if (!getViewOrThrow().getEnteredUsername().isEmpty()
                && Patterns.EMAIL_ADDRESS.matcher(getViewOrThrow().getEnteredUsername()).matches()) {
            if (!getViewOrThrow().getEnteredPassword().isEmpty()) {
                isValid = true;
            }
        }

        return isValid;
    }

    @Override
    public void onFingerprintSucceeded() {
        Optional<BasicAuthCredentials> optionalCredentials =
                fingerprintSigninManager.getCredentials();

        // An absent value means no stored credentials can be used, so they are cleared and the
        // view shows a fingerprint error.
        if (optionalCredentials.isPresent()) {
            usedFingerPrintForAuth = true;
            if (isOAuthEnabled()) {
                loginService.login(
                        optionalCredentials.get().getUsername(),
                        optionalCredentials.get().getPassword());
            } else {
                getViewOrThrow()
                        .basicAuthFingerprintLogin(
                                optionalCredentials.get().getUsername(),
                                optionalCredentials.get().getPassword());
            }
        } else {
            FingerprintSigninManager.clearBasicAuthCredentials(taltelinContext);
            getViewOrThrow().showFingerPrintError();
        }
    }

    /**
     * Stores the entered credentials for fingerprint sign-in, then gets the customer profile
     * with OAuth, or finishes the basic auth enrollment otherwise.
     */
    @Override
    void onFingerprintEnrollmentSucceeded() {
        // Reads the fields at enrollment time, so they must still hold the credentials that were
        // just accepted.
        BasicAuthCredentials basicAuthCredentials =
                new BasicAuthCredentials(
                        getViewOrThrow().getEnteredUsername(), getViewOrThrow().getEnteredPassword());
        fingerprintSigninManager.storeBasicAuthCredentials(basicAuthCredentials);

        if (isOAuthEnabled()) {
            getCustomerProfile();
        } else {
            getViewOrThrow().basicAuthFingerprintEnrollmentDone();
        }
    }

    /**
     * User cancelled fingerprint enrollment but still authenticated.
     *
     * <p>Disables fingerprint sign-in, then gets the customer profile with OAuth, or finishes the
     * basic auth enrollment otherwise.
     */
    @Override
    void onFingerprintEnrollmentDismissed() {
        // A dismissal switches fingerprint sign-in off through the static setting, yet the login
        // still proceeds.
        FingerprintSigninManager.setFingerprintEnabledByUser(taltelinContext, false);

        if (isOAuthEnabled()) {
            getCustomerProfile();
        } else {
            getViewOrThrow().basicAuthFingerprintEnrollmentDone();
        }
    }

    @Override
    public void basicAuthFingerPrintEnrollment() {
        // true makes the non-enrollment fallback return to the basic-auth flow through
        // basicAuthFingerprintEnrollmentDone.
        checkFingerprintEnrollment(true);
    }

    /**
     * Setup fingerprint enrollment prompt. ENROLL user if ENROLLABLE and NOT Google Sign In, else
     * finish the basic auth enrollment or move on to get the customer profile.
     *
     * @param fromBasicAuth whether the enrollment was requested by the basic auth flow
     */
    private void checkFingerprintEnrollment(boolean fromBasicAuth) {
        // If a different user enters username, clear credentials
        checkFingerprintUser();

        // All three conditions must hold for the prompt. Its outcome then continues in
        // onFingerprintEnrollmentSucceeded or onFingerprintEnrollmentDismissed, which each either
        // fetch the profile or finish basic auth.
        if (isFingerprintEnabled()
                && fingerprintSigninManager.shouldTryToEnroll()
                // Even if the hardware supports Fingerprint, if the user logs in with Google Sign In
                // then Skip the enrollment dialog.
                && !googleSignInAttempted) {
            getViewOrThrow().showEnrollmentForFingerprint();
        } else {
            if (fromBasicAuth) {
                // Enrollment not created but return to BasicAuthManager
                getViewOrThrow().basicAuthFingerprintEnrollmentDone();
            } else {
                getCustomerProfile();
            }
        }
    }

    /** If a different user enters username, clear credentials */
    private void checkFingerprintUser() {
        if (isFingerprintEnabled()) {
            String enteredUsername = getViewOrThrow().getEnteredUsername();
            if (!StringUtils.isEmpty(enteredUsername)
                    && !fingerprintSigninManager.isEnrolledUserTheSame(enteredUsername)) {
                FingerprintSigninManager.clearBasicAuthCredentials(taltelinContext);
            }
        }
    }

    private boolean isOAuthEnabled() {
        // Reads the flag through the static ConfigurationClient with the context, not through the
        // injected configurationComponent that the other feature checks use.
        return ConfigurationClient.isBootstrapFeatureEnabled(
                taltelinContext, BootstrapFeatureWrapper.BootstrapFeature.OAUTH_ENABLED);
    }

    private boolean isFingerprintEnabled() {
        return ConfigurationClient.isBootstrapFeatureEnabled(
                taltelinContext, BootstrapFeatureWrapper.BootstrapFeature.FINGERPRINT_SIGN_IN);
    }
}
