package com.taltelin.mobile.pharmacy.domain.authentication;

/**
 * The service's verdict on a security answer.
 */
public class AnswerValidationResponse {
    private boolean valid;

    public boolean isValid() {
        return valid;
    }
}
