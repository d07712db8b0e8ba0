package com.taltelin.mobile.user.ui;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;
import com.taltelin.mobile.checkout.ui.login.LoginService;
import com.taltelin.mobile.components.mvp.AbstractPresenter;

/**
 * The sign-in screen: the form and what it shows (View), and what signs the customer in with a
 * password, a fingerprint or Google (Presenter).
 */
public interface LoginContract {

    /**
     * What the sign-in form shows and does for its presenter.
     */
    interface View {
        @NonNull
        String getEnteredUsername();

        @NonNull
        String getEnteredPassword();

        void toggleLoginButton(boolean enabled);

        void hideSoftKeyboard();

        void showLoginProgress(@NonNull String message);

        void hideLoginProgress();

        void resetPasswordField();

        void showLoginError(@NonNull String message);

        void showAccountLockedOutDialog();

        void showLockoutWarningDialog();

        void directToForgotPasswordNative();

        void directToForgotPasswordPage(@NonNull String url);

        /**
         * Signs in with the entered email and password as basic authorization.
         */
        void basicAuthLogin();

        /**
         * Signs in as basic authorization with the credentials a fingerprint unlocked.
         */
        void basicAuthFingerprintLogin(String username, String password);

        /**
         * A basic authorization sign-in is through fingerprint enrolment (enrolled or not).
         */
        void basicAuthFingerprintEnrollmentDone();

        /**
         * Gets the signed-in customer's profile, which ends the sign-in.
         */
        void getUserProfile();

        /**
         * Asks for a fingerprint to sign in with.
         */
        void showFingerprintAuth();

        /**
         * Offers to sign in with a fingerprint next time.
         */
        void showEnrollmentForFingerprint();

        /**
         * The fingerprint was read but no credentials were stored for it.
         */
        void showFingerPrintError();

        void fireLoginAnalytics(boolean usedFingerprint, boolean hasFingerprintScanner,
                                boolean usedGoogleSignIn, boolean googleSignInLinkMessageShown);

        boolean googleSignInLinkMessageShown();

        @Nullable
        String getGoogleIdToken();

        void resetGoogleSignInFields();

        /**
         * No account is linked to the Google account.
         */
        void showUserNotFound(String vId, String email, String socialAccountId);

        /**
         * An account has the Google account's email but is not linked to it: signing in with its
         * password links them.
         */
        void showUserFoundNotLinked(String jwtToken);
    }

    /**
     * Signs the customer in for the form, and tells it what happened.
     */
    abstract class Presenter extends AbstractPresenter<View> implements LoginService.ResponseListener {

        /**
         * The view is going: the presenter lets go of what it connected to.
         */
        public abstract void onViewDetached();

        abstract void onAccountLockoutAcknowledged();

        abstract void onEmailOrPasswordTextChanged();

        public abstract void onLoginButtonClick();

        public abstract void onForgotPasswordLinkClick();

        /**
         * The next sign-in success links the Google account instead of ending the sign-in.
         */
        public abstract void setCompleteSocialLinkFlag(boolean doCompleteSocialLink);

        abstract void processSuccessfulLogin();

        abstract void loginAnalytics();

        abstract Boolean doShowGoogleSignInButton();

        abstract void handleGoogleSignInResult(Task<GoogleSignInAccount> completedTask);

        abstract void completeGoogleSignIn();

        public abstract String getProgressMessage();

        abstract boolean isFormValid();

        public abstract void onFingerprintSucceeded();

        abstract void onFingerprintEnrollmentSucceeded();

        abstract void onFingerprintEnrollmentDismissed();

        /**
         * A basic authorization sign-in succeeded: offers fingerprint enrolment, then ends it.
         */
        public abstract void basicAuthFingerPrintEnrollment();
    }
}
