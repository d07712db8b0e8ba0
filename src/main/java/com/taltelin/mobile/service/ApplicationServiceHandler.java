package com.taltelin.mobile.service;

import android.os.Bundle;

/**
 * A {@link ServiceHandler} whose service can say that the customer has no loyalty (shopper) card
 * linked: such a reply goes to {@link #onErrorNoShopperCard}.
 */
public abstract class ApplicationServiceHandler extends ServiceHandler {

    /** Key of a failed reply's text when the customer has no loyalty card linked. */
    public static final String ERROR_NO_SHOPPER_CARD = "ERROR_NO_SHOPPER_CARD";

    @Override
    protected void handleReply(Bundle data) {
        if (data.containsKey(ERROR_NO_SHOPPER_CARD)) {
            onErrorNoShopperCard(data.getString(ERROR_NO_SHOPPER_CARD));
            onAfterHandleMessage(data);
        } else {
            super.handleReply(data);
        }
    }

    /**
     * The customer has no loyalty card linked, which the service asked needs.
     */
    public abstract void onErrorNoShopperCard(String errorMessage);
}
