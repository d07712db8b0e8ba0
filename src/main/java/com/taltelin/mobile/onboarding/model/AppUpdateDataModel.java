package com.taltelin.mobile.onboarding.model;

/**
 * The app update screen's buttons, the primary and the secondary one of each page.
 */
public class AppUpdateDataModel {

    private final OnboardingButtonData[] primaryButtons;
    private final OnboardingButtonData[] secondaryButtons;

    public AppUpdateDataModel(OnboardingButtonData[] primaryButtons, OnboardingButtonData[] secondaryButtons) {
        this.primaryButtons = primaryButtons;
        this.secondaryButtons = secondaryButtons;
    }

    public OnboardingButtonData[] getPrimaryButtons() {
        return primaryButtons;
    }

    public OnboardingButtonData[] getSecondaryButonsButtons() {
        return secondaryButtons;
    }
}
