package com.taltelin.mobile.checkout.utils;

import com.taltelin.mobile.context.TaltelinContext;

/**
 * What the customer selected on the checkout screen: payment card, time slot and instructions.
 */
public final class CheckoutPreferences {
    private static final String PREFERENCE_SELECTED_PAYMENT_CARD = "checkoutSelectedPaymentCard";
    private static final String PREFERENCE_SELECTED_TIME_SLOT = "checkoutSelectedTimeSlot";
    private static final String PREFERENCE_INSTRUCTIONS = "checkoutInstructions";

    private CheckoutPreferences() {
    }

    /**
     * Forgets every checkout selection.
     */
    public static void removeCheckoutPreferences(TaltelinContext taltelinContext) {
        taltelinContext.getPreferencesManager().remove(PREFERENCE_SELECTED_PAYMENT_CARD);
        taltelinContext.getPreferencesManager().remove(PREFERENCE_SELECTED_TIME_SLOT);
        taltelinContext.getPreferencesManager().remove(PREFERENCE_INSTRUCTIONS);
    }
}
