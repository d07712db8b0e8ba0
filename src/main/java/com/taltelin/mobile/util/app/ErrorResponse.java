package com.taltelin.mobile.util.app;

/**
 * The error body web services send with a failed call: the HTTP status and a message that can be
 * shown to the user.
 */
public class ErrorResponse {

    private int httpStatus;
    private String detailMessage;

    public int getHttpStatus() {
        return httpStatus;
    }

    public String getDetailMessage() {
        return detailMessage;
    }
}
