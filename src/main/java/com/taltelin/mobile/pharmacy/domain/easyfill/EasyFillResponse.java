package com.taltelin.mobile.pharmacy.domain.easyfill;

/**
 * The pharmacy service's answer to a submitted guest refill: the message to show and when the
 * refill will be ready.
 */
public class EasyFillResponse {
    private String message;
    private String promiseTime;

    public String getMessage() {
        return message;
    }

    public String getPromiseTime() {
        return promiseTime;
    }
}
