/*
 * Creates or reuses a fingerprint-protected key in the Android keystore and runs fingerprint scans
 * through the injected manager, passing the results to a listener the caller supplies. On API
 * level N and above, the constructor prepares the cipher, creates the key if it is absent and
 * builds the authentication callback. Below N it records an error and leaves the callback null.
 * checkForNewFingerprintAdded must run before beginScanning for a scan to carry a crypto object,
 * since only that method sets it. Problems are recorded in errorState instead of being thrown, and
 * nothing here ever sets it back to NO_ERROR.
 */
package com.taltelin.mobile.fingerprint;

import android.annotation.SuppressLint;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyPermanentlyInvalidatedException;
import android.security.keystore.KeyProperties;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.hardware.fingerprint.FingerprintManagerCompat;
import androidx.core.os.CancellationSignal;

import com.taltelin.mobile.R;
import com.taltelin.mobile.context.TaltelinContext;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.inject.Inject;

/**
 * Model for communication with the Android fingerprint authentication APIs.
 */
public class FingerprintSigninModel implements FingerprintSigninContract.Model {

    /**
     * Suffix appended to the banner key to form the keystore alias.
     */
    private static final String FINGERPRINT_KEY = "fingerprint_key";
    private final FingerprintSigninManager fingerprintSigninManager;
    /**
     * Set only by checkForNewFingerprintAdded, so it is null until then and after the key is found
     * invalid, and beginScanning passes whatever it holds.
     */
    private FingerprintManagerCompat.CryptoObject fingerprintCrypto;
    private KeyStore androidKeyStore;
    private KeyGenerator keyGenerator;
    private TaltelinContext taltelinContext;
    private Cipher defaultCipher;

    @Nullable
    private final FingerprintManagerCompat.AuthenticationCallback authCallback;

    /**
     * Listener from the latest beginScanning call; all four handle methods report to it.
     */
    private FingerprintSigninContract.Model.FingerprintAuthResult resultCallback;

    @Nullable
    private CancellationSignal cancellationSignal;

    private ErrorState errorState = ErrorState.NO_ERROR;
    /**
     * One alias per banner: a banner key "abc" gives the alias "abcfingerprint_key", so banners
     * keep separate keys.
     */
    private final String keyName;

    /**
     * Constructor.
     * @param fingerprintSigninManager the common class for fingerprint sign ins
     */
    @Inject
    public FingerprintSigninModel(FingerprintSigninManager fingerprintSigninManager,
                                  KeyStore androidKeyStore,
                                  KeyGenerator keyGenerator,
                                  TaltelinContext taltelinContext) {
        this.fingerprintSigninManager = fingerprintSigninManager;
        this.androidKeyStore = androidKeyStore;
        this.keyGenerator = keyGenerator;
        this.taltelinContext = taltelinContext;

        keyName = taltelinContext.getBanner().getBannerKey()  + FINGERPRINT_KEY;

        // The key options set in createKey, such as setInvalidatedByBiometricEnrollment, need API
        // level N, so older builds get no cipher, key or callback.
        if (isBuildHigherThanN()) {

            try {
                // This transformation must match the block mode and padding given to the key in
                // createKey, or cipher init fails.
                defaultCipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
                // The missing transformation is recorded rather than thrown, and key creation
                // still goes ahead.
                errorState = ErrorState.GENERAL_ERROR;
            }

            createKey();

            // Each callback method forwards to a handle method, which reports to resultCallback.
            authCallback = new FingerprintManagerCompat.AuthenticationCallback() {
                @Override
                public void onAuthenticationSucceeded(@NonNull FingerprintManagerCompat.AuthenticationResult result) {
                    handleAuthenticationSuccess(result);
                }

                @Override
                public void onAuthenticationFailed() {
                    handleAuthenticationFailed();
                }

                @Override
                public void onAuthenticationError(int errMsgId, CharSequence errString) {
                    handleAuthenticationError(errMsgId, errString);
                }

                @Override
                public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
                    handleAuthenticationHelp(helpMsgId, helpString);
                }
            };
        } else {
            errorState = ErrorState.GENERAL_ERROR;
            // beginScanning checks for this null and reports an error string instead of starting a
            // scan.
            authCallback = null;
        }
    }

    private boolean isBuildHigherThanN() {
        // True on API level N (24) and above, not only above N.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    private void handleAuthenticationSuccess(@NonNull FingerprintManagerCompat.AuthenticationResult result) {
        resultCallback.onSuccess();
    }

    private void handleAuthenticationFailed() {
        resultCallback.onFailure();
    }

    private void handleAuthenticationError(int errMsgId, CharSequence errString) {
        // Lockout has its own listener method. The cancel code, which stopScanning causes, is
        // dropped so a deliberate stop never shows as an error. Any other code sends its message
        // to onError.
        if (errMsgId == FingerprintManager.FINGERPRINT_ERROR_LOCKOUT) {

            resultCallback.onLockOut();

        } else if (errMsgId != FingerprintManager.FINGERPRINT_ERROR_CANCELED) {
            resultCallback.onError(errString);
        }
    }

    private void handleAuthenticationHelp(int helpMsgId, CharSequence helpString) {
        // Help messages take the same onError path as errors, so the listener cannot tell them
        // apart.
        resultCallback.onError(helpString);
    }

    @Override
    public void beginScanning(@NonNull FingerprintSigninContract.Model.FingerprintAuthResult result) {

        resultCallback = result;
        cancellationSignal = new CancellationSignal();
        if (null != authCallback) {
            fingerprintSigninManager.authenticate(authCallback, cancellationSignal, fingerprintCrypto);
        } else {
            // Reached only below API level N, where no callback exists; the listener gets the
            // resource string at once and no scan starts.
            resultCallback.onError(taltelinContext.getApplicationContext().getString(R.string.fingerprint_manager_cred_errors));
        }
    }

    @Override
    public void stopScanning() {
        if (null != cancellationSignal) {
            cancellationSignal.cancel();
        }
    }

    @Override
    @SuppressLint("NewApi")
    public void checkForNewFingerprintAdded() {
        // A ready cipher becomes the crypto object that ties the next scan to the key.
        if (initCipher()) {
            fingerprintCrypto = new FingerprintManagerCompat.CryptoObject(defaultCipher);
        } else {
            try {
                fingerprintCrypto = null;

                // When the key is unusable, both kinds of saved credentials are cleared, so they
                // must be entered again.
                FingerprintSigninManager.clearBasicAuthCredentials(taltelinContext);
                FingerprintSigninManager.clearPharmacyBasicAuthCredentials(taltelinContext);

                // Remove the key so it can be regenerated
                androidKeyStore.deleteEntry(keyName);
            } catch (KeyStoreException e) {
                errorState = ErrorState.GENERAL_ERROR;
            }
        }
    }

    private void createKey() {
        if (isBuildHigherThanN()) {
            try {
                // load(null) initializes the keystore before any entry is read; the Android
                // keystore is loaded without a stream.
                androidKeyStore.load(null);
                //get the key if it exists
                SecretKey secretKey = getSecretKey();


                // An existing key is kept, so it outlives this instance until
                // checkForNewFingerprintAdded deletes it. The next constructor run then makes a
                // new one.
                if (secretKey == null) {
                    KeyGenParameterSpec.Builder builder = new KeyGenParameterSpec.Builder(
                            keyName, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                            .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                            // Require the user to authenticate with a fingerprint to authorize every use
                            // of the key
                            .setUserAuthenticationRequired(true)
                            .setInvalidatedByBiometricEnrollment(true)
                            .setEncryptionPaddings(
                                    KeyProperties.ENCRYPTION_PADDING_PKCS7);

                    // The key needs user authentication for every use and becomes invalid when a
                    // new fingerprint is enrolled, which initCipher then detects.
                    keyGenerator.init(builder.build());
                    keyGenerator.generateKey();
                }
            } catch (NoSuchAlgorithmException | InvalidAlgorithmParameterException
                    | CertificateException | IOException | KeyStoreException |
                    UnrecoverableKeyException e) {
                errorState = ErrorState.GENERAL_ERROR;
            }
        }
    }

    /**
     * Returns true when the cipher is ready, or on builds below N where nothing is checked;
     * otherwise it records the error and returns false.
     */
    private boolean initCipher() {
        if (isBuildHigherThanN()) {
            try {
                androidKeyStore.load(null);
                SecretKey secretKey = getSecretKey();
                defaultCipher.init(Cipher.ENCRYPT_MODE, secretKey);
                return true;
            } catch (KeyPermanentlyInvalidatedException e) {
                errorState = ErrorState.NEW_FINGERPRINT;
                return false;
            } catch (KeyStoreException | CertificateException | UnrecoverableKeyException | IOException
                    | NoSuchAlgorithmException | InvalidKeyException e) {
                errorState = ErrorState.GENERAL_ERROR;
                return false;
            }
        }
        return true;
    }

    @Override
    public ErrorState getErrorState() {
        return errorState;
    }
    @Nullable
    private SecretKey getSecretKey() throws UnrecoverableKeyException, NoSuchAlgorithmException, KeyStoreException {
        // Returns null when no entry exists under the alias; the password is null because the
        // keystore holds the key itself.
        return ((SecretKey)androidKeyStore.getKey(keyName, null));
    }

    /**
     * The possible error states that can be encountered with the model.
     */
    public enum ErrorState {
        /**
         * All is good!
         */
        NO_ERROR,

        /**
         * The user has created a new fingerprint.
         */
        NEW_FINGERPRINT,

        /**
         * The user has encountered some error.
         */
        GENERAL_ERROR

    }

}
