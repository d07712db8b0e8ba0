package com.taltelin.mobile.util.ws;

import androidx.annotation.Nullable;

/**
 * Thrown when a web service turns a call down; carries what the service said, if anything.
 */
public class WebServiceResponseException extends Exception {

    @Nullable
    private WebServiceResponseError webServiceResponseError;

    public WebServiceResponseException(@Nullable WebServiceResponseError webServiceResponseError) {
        super(webServiceResponseError == null ? null : webServiceResponseError.getErrorMessage());
        this.webServiceResponseError = webServiceResponseError;
    }

    @Nullable
    public WebServiceResponseError getWebServiceResponseError() {
        return webServiceResponseError;
    }

    /**
     * Replaces what the service said, e.g. with a more telling error for a known status.
     */
    public void setWebServiceResponseError(@Nullable WebServiceResponseError webServiceResponseError) {
        this.webServiceResponseError = webServiceResponseError;
    }
}
