package com.taltelin.mobile.addressmanagement.util;

import com.taltelin.mobile.context.TaltelinContext;

/**
 * Preferences holding the delivery address and delivery option the customer selected.
 */
public final class DeliveryAddressPreferences {
    private static final String PREFERENCE_SELECTED_DELIVERY_ADDRESS = "selectedDeliveryAddress";
    private static final String PREFERENCE_SELECTED_DELIVERY_OPTION = "selectedDeliveryOption";

    private DeliveryAddressPreferences() {
    }

    /**
     * Forgets the selected delivery address and delivery option.
     */
    public static void clearPreferences(TaltelinContext taltelinContext) {
        taltelinContext.getPreferencesManager().remove(PREFERENCE_SELECTED_DELIVERY_ADDRESS);
        taltelinContext.getPreferencesManager().remove(PREFERENCE_SELECTED_DELIVERY_OPTION);
    }
}
