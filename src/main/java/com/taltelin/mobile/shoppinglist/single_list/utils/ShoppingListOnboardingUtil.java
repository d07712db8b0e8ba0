package com.taltelin.mobile.shoppinglist.single_list.utils;

import com.taltelin.mobile.context.TaltelinContext;

/**
 * Whether the customer has seen the shopping list onboarding.
 */
public class ShoppingListOnboardingUtil {
    private static final String PREFERENCE_SEEN = "shoppingListOnboardingSeen";

    private final TaltelinContext taltelinContext;

    public ShoppingListOnboardingUtil(TaltelinContext taltelinContext) {
        this.taltelinContext = taltelinContext;
    }

    /**
     * Shows the onboarding again next time.
     */
    public void resetSeenFlag() {
        taltelinContext.getPreferencesManager().setBoolean(PREFERENCE_SEEN, false);
    }
}
