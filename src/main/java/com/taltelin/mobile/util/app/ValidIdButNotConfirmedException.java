package com.taltelin.mobile.util.app;

/**
 * Thrown when a service turns a request down because the signed-in account exists but has not
 * been confirmed yet.
 */
public class ValidIdButNotConfirmedException extends ApplicationException {

    public ValidIdButNotConfirmedException() {
        super("The account is valid but not confirmed");
    }
}
