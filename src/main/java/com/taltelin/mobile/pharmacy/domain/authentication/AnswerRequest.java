/*
 * Collects security answers for validation: callers add to the list getRequest returns, which
 * starts empty and is never replaced.
 */
package com.taltelin.mobile.pharmacy.domain.authentication;

import java.util.ArrayList;
import java.util.List;

/**
 * The answers sent for validation.
 */
public class AnswerRequest {
    private final List<SecurityQuestionAnswer> request = new ArrayList<>();

    public List<SecurityQuestionAnswer> getRequest() {
        return request;
    }
}
