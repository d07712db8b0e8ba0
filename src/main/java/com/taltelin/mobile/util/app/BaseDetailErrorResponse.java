package com.taltelin.mobile.util.app;

/**
 * An error body made of the HTTP status and one {@link DetailItem}.
 */
public class BaseDetailErrorResponse {

    private int httpStatus;
    private DetailItem detail;

    public int getHttpStatus() {
        return httpStatus;
    }

    public DetailItem getDetail() {
        return detail;
    }
}
