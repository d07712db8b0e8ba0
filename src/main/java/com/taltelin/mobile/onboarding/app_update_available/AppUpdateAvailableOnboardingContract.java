package com.taltelin.mobile.onboarding.app_update_available;

/**
 * The app update screen: the customer updates the app now or later.
 */
public interface AppUpdateAvailableOnboardingContract {

    interface View {
        void takeUserToPlayStoreToUpdateApp();

        void dismissAppUpdateScreen();

        void setResultOkForResumeOnboarding();
    }

    interface Presenter {
        void attachView(View view);

        void detachView();

        void updateAppNowClicked();

        void updateAppLaterClicked();
    }
}
