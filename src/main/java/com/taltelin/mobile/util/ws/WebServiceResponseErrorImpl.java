package com.taltelin.mobile.util.ws;

/**
 * A {@link WebServiceResponseError} read from an error body (its "errorMessage") or made from a
 * response's status.
 */
public class WebServiceResponseErrorImpl implements WebServiceResponseError {

    private int status;
    private String errorMessage;

    public WebServiceResponseErrorImpl(int status) {
        this(status, null);
    }

    public WebServiceResponseErrorImpl(int status, String errorMessage) {
        this.status = status;
        this.errorMessage = errorMessage;
    }

    @Override
    public int getStatus() {
        return status;
    }

    @Override
    public String getErrorMessage() {
        return errorMessage;
    }
}
