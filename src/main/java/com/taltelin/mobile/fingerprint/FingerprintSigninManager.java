package com.taltelin.mobile.fingerprint;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.hardware.fingerprint.FingerprintManagerCompat;
import androidx.core.os.CancellationSignal;

import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.user.impl.credentials.BasicAuthCredentials;
import com.taltelin.mobile.util.app.Optional;

import javax.inject.Inject;

/**
 * Keeps the credentials that fingerprint sign-in uses and talks to the device's fingerprint
 * reader. Fingerprint sign-in is offered where the device reads fingerprints and has one
 * enrolled, unless the user turned it down.
 */
public final class FingerprintSigninManager {

    private static final String PREFERENCE_BASIC_AUTH_CREDENTIALS = "FINGERPRINT_BASIC_AUTH_CREDENTIALS";
    private static final String PREFERENCE_PHARMACY_BASIC_AUTH_CREDENTIALS = "FINGERPRINT_PHARMACY_BASIC_AUTH_CREDENTIALS";
    private static final String PREFERENCE_FINGERPRINT_ENABLED_BY_USER = "FINGERPRINT_ENABLED_BY_USER";

    private final TaltelinContext taltelinContext;

    @Inject
    public FingerprintSigninManager(TaltelinContext taltelinContext) {
        this.taltelinContext = taltelinContext;
    }

    /**
     * Forgets the stored credentials, e.g. once the email they hold is no longer the sign-in name,
     * so fingerprint sign-in asks for the password again.
     */
    public static void clearBasicAuthCredentials(TaltelinContext taltelinContext) {
        taltelinContext.getPreferencesManager().remove(PREFERENCE_BASIC_AUTH_CREDENTIALS);
    }

    /**
     * Forgets the pharmacy's stored credentials, as {@link #clearBasicAuthCredentials} does the app's.
     */
    public static void clearPharmacyBasicAuthCredentials(TaltelinContext taltelinContext) {
        taltelinContext.getPreferencesManager().remove(PREFERENCE_PHARMACY_BASIC_AUTH_CREDENTIALS);
    }

    /**
     * Turning fingerprint sign-in down stops the offers to enrol and to sign in with a fingerprint.
     */
    public static void setFingerprintEnabledByUser(TaltelinContext taltelinContext, boolean enabled) {
        taltelinContext.getPreferencesManager().setBoolean(PREFERENCE_FINGERPRINT_ENABLED_BY_USER, enabled);
    }

    /**
     * @return false once the user turned fingerprint sign-in down (at enrolment or on the account page)
     */
    public static boolean isFingerprintEnabledByUser(TaltelinContext taltelinContext) {
        return taltelinContext.getPreferencesManager().getBoolean(PREFERENCE_FINGERPRINT_ENABLED_BY_USER, true);
    }

    /**
     * @return true when the device has a fingerprint reader
     */
    public boolean hasFingerprintScanner() {
        return fingerprintManager().isHardwareDetected();
    }

    /**
     * @return true when credentials are stored and a fingerprint can unlock them
     */
    public boolean shouldTryToAuthenticate() {
        return canUseFingerprint() && getCredentials().isPresent();
    }

    /**
     * @return true when a fingerprint could be used but no credentials are stored for it yet
     */
    public boolean shouldTryToEnroll() {
        return canUseFingerprint() && !getCredentials().isPresent();
    }

    /**
     * @return true when no credentials are stored, or they are those of this user name
     */
    public boolean isEnrolledUserTheSame(@NonNull String username) {
        Optional<BasicAuthCredentials> credentials = getCredentials();
        return !credentials.isPresent() || username.equalsIgnoreCase(credentials.get().getUsername());
    }

    /**
     * @return the credentials stored for fingerprint sign-in, if any
     */
    @NonNull
    public Optional<BasicAuthCredentials> getCredentials() {
        String configuration = taltelinContext.getPreferencesManager().getString(PREFERENCE_BASIC_AUTH_CREDENTIALS);
        if (configuration == null) {
            return Optional.empty();
        }
        BasicAuthCredentials credentials = new BasicAuthCredentials(null, null);
        credentials.setFromConfiguration(configuration);
        if (credentials.getUsername() == null || credentials.getPassword() == null) {
            return Optional.empty();
        }
        return Optional.of(credentials);
    }

    /**
     * Keeps the credentials a fingerprint will sign in with.
     */
    public void storeBasicAuthCredentials(@NonNull BasicAuthCredentials credentials) {
        taltelinContext.getPreferencesManager().setString(PREFERENCE_BASIC_AUTH_CREDENTIALS, credentials.getConfiguration());
    }

    /**
     * Has the reader scan for a fingerprint; the callback gets the result.
     */
    public void authenticate(@NonNull FingerprintManagerCompat.AuthenticationCallback callback,
                             @NonNull CancellationSignal cancellationSignal,
                             @Nullable FingerprintManagerCompat.CryptoObject cryptoObject) {
        fingerprintManager().authenticate(cryptoObject, 0, cancellationSignal, callback, null);
    }

    private boolean canUseFingerprint() {
        FingerprintManagerCompat fingerprintManager = fingerprintManager();
        return fingerprintManager.isHardwareDetected()
            && fingerprintManager.hasEnrolledFingerprints()
            && isFingerprintEnabledByUser(taltelinContext);
    }

    private FingerprintManagerCompat fingerprintManager() {
        return FingerprintManagerCompat.from(taltelinContext.getApplicationContext());
    }
}
