package com.taltelin.mobile.pharmacy.domain;

/**
 * The mobile pharmacy service's plain answer to a save: whether it worked, and its message.
 */
public class MobilePharmacyResponse {

    private boolean success;
    private String message;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
