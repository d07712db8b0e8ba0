package com.taltelin.mobile.util.app;

/**
 * Thrown when a service turns a request down because the signed-in account has no shopper card.
 */
public class ValidIdButNoShopperCardException extends ApplicationException {

    public ValidIdButNoShopperCardException() {
        super("The account is valid but has no shopper card");
    }
}
