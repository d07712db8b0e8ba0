/*
 * Hands out one shared injector for onboarding screens, which simply forwards each fragment to
 * AndroidSupportInjection.inject.
 */
package com.taltelin.mobile.onboarding.dagger;

import androidx.fragment.app.Fragment;

import dagger.android.support.AndroidSupportInjection;

/**
 * Injects the onboarding screens from the app's component ({@link OnboardingFeatureModule}).
 */
public final class OnboardingDIProvider {

    private static final OnboardingDIProvider INSTANCE = new OnboardingDIProvider();

    /**
     * AndroidSupportInjection.inject looks for the fragment's injector through its parent
     * fragments, then the activity and the application, and throws when none provides one.
     */
    private final OnboardingDagger dagger = AndroidSupportInjection::inject;

    /**
     * Injects an onboarding screen.
     */
    public interface OnboardingDagger {
        void inject(Fragment fragment);
    }

    private OnboardingDIProvider() {
    }

    public static OnboardingDIProvider getInstance() {
        return INSTANCE;
    }

    public OnboardingDagger getDagger() {
        return dagger;
    }
}
