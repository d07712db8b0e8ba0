package com.taltelin.mobile.onboarding.app_update_available;

import javax.inject.Inject;

/**
 * Update now takes the customer to the app's store page; later closes the screen, telling its
 * caller to go on with the onboarding.
 */
public class AppUpdateAvailableOnboardingPresenter implements AppUpdateAvailableOnboardingContract.Presenter {

    private AppUpdateAvailableOnboardingContract.View view;

    @Inject
    public AppUpdateAvailableOnboardingPresenter() {
    }

    @Override
    public void attachView(AppUpdateAvailableOnboardingContract.View view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        view = null;
    }

    @Override
    public void updateAppNowClicked() {
        if (view != null) {
            view.takeUserToPlayStoreToUpdateApp();
        }
    }

    @Override
    public void updateAppLaterClicked() {
        if (view != null) {
            view.setResultOkForResumeOnboarding();
            view.dismissAppUpdateScreen();
        }
    }
}
