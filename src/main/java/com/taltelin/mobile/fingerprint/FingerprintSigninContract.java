package com.taltelin.mobile.fingerprint;

import androidx.annotation.NonNull;

/**
 * The parts of fingerprint sign-in: the dialog (View), what drives it (Presenter) and the reader
 * with its key (Model).
 */
public interface FingerprintSigninContract {

    /**
     * What the fingerprint dialog shows.
     */
    interface View {
        void showFingerprintInvalid();

        void showFingerprintSuccess();

        void showErrorMessage(@NonNull CharSequence message);

        void showGeneralErrorMessage();

        void showLockOutMessage();

        void showShowFingerPrintAddedError();
    }

    /**
     * Drives the dialog: scans while it is in front and tells it each result.
     */
    interface Presenter {
        void attachView(@NonNull View view);

        void detachView();

        /**
         * The dialog is in front again.
         *
         * @param authorize true when signing in with a fingerprint, false when enrolling
         */
        void onResumed(boolean authorize);

        void onStopped();
    }

    /**
     * The device's fingerprint reader and the key that guards the stored credentials.
     */
    interface Model {
        void beginScanning(@NonNull FingerprintAuthResult result);

        void stopScanning();

        /**
         * Checks that the key still works; a fingerprint enrolled since it was made invalidates it.
         */
        void checkForNewFingerprintAdded();

        FingerprintSigninModel.ErrorState getErrorState();

        /**
         * The outcome of one scan.
         */
        interface FingerprintAuthResult {
            void onSuccess();

            /**
             * A finger was read but it is not an enrolled one.
             */
            void onFailure();

            void onLockOut();

            void onError(CharSequence message);
        }
    }
}
