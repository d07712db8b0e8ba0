package com.taltelin.mobile.checkout.create_order;

import com.taltelin.mobile.context.TaltelinContext;

/**
 * Keeps the guid of the order the current user is placing.
 */
public class CurrentOrderRepository {
    private static final String PREFERENCE_CURRENT_ORDER_GUID = "currentOrderGuid";

    private final TaltelinContext taltelinContext;

    public CurrentOrderRepository(TaltelinContext taltelinContext) {
        this.taltelinContext = taltelinContext;
    }

    /**
     * Forgets the order being placed.
     */
    public void clearOrder() {
        taltelinContext.getPreferencesManager().remove(PREFERENCE_CURRENT_ORDER_GUID);
    }
}
