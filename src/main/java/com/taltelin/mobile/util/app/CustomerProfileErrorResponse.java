package com.taltelin.mobile.util.app;

/**
 * The error body of the customer profile services; its "details" hold the {@link DetailItem}.
 */
public class CustomerProfileErrorResponse {

    private DetailItem details;

    public DetailItem getDetails() {
        return details;
    }
}
