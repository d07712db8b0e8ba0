package com.taltelin.mobile.onboarding;

import com.taltelin.mobile.context.TaltelinContext;

/**
 * Remembers which onboarding pages the customer has seen at start.
 */
public final class StartOnboardingHelper {
    private static final String PREFERENCE_ONBOARDING_SHOWN = "startOnboardingShown_";

    private StartOnboardingHelper() {
    }

    /**
     * Marks the first {@code pageCount} onboarding pages as not shown, so they show again.
     */
    public static void resetShownPreference(TaltelinContext taltelinContext, int pageCount) {
        for (int page = 0; page < pageCount; page++) {
            taltelinContext.getPreferencesManager().remove(PREFERENCE_ONBOARDING_SHOWN + page);
        }
    }
}
