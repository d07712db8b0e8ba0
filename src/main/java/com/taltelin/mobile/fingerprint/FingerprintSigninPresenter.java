package com.taltelin.mobile.fingerprint;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import javax.inject.Inject;

/**
 * Scans for a fingerprint while the dialog is in front and shows each result in it. Signing in
 * first checks that the key still works: a fingerprint enrolled since the credentials were stored
 * has invalidated it, so they can't be used and no scan starts.
 */
public class FingerprintSigninPresenter implements FingerprintSigninContract.Presenter,
    FingerprintSigninContract.Model.FingerprintAuthResult {

    private final FingerprintSigninContract.Model model;

    @Nullable
    private FingerprintSigninContract.View view;

    @Inject
    public FingerprintSigninPresenter(FingerprintSigninContract.Model model) {
        this.model = model;
    }

    @Override
    public void attachView(@NonNull FingerprintSigninContract.View view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        view = null;
    }

    @Override
    public void onResumed(boolean authorize) {
        if (authorize) {
            model.checkForNewFingerprintAdded();
            if (model.getErrorState() == FingerprintSigninModel.ErrorState.NEW_FINGERPRINT) {
                if (view != null) {
                    view.showShowFingerPrintAddedError();
                }
                return;
            }
        }
        model.beginScanning(this);
    }

    @Override
    public void onStopped() {
        model.stopScanning();
    }

    @Override
    public void onSuccess() {
        if (view != null) {
            view.showFingerprintSuccess();
        }
    }

    @Override
    public void onFailure() {
        if (view != null) {
            view.showFingerprintInvalid();
        }
    }

    @Override
    public void onLockOut() {
        if (view != null) {
            view.showLockOutMessage();
        }
    }

    @Override
    public void onError(CharSequence message) {
        if (view == null) {
            return;
        }
        if (message == null || message.toString().trim().isEmpty()) {
            view.showGeneralErrorMessage();
        } else {
            view.showErrorMessage(message);
        }
    }
}
