package com.taltelin.mobile.util.ws;

/**
 * What a web service said when it turned a call down: the HTTP status and its message.
 */
public interface WebServiceResponseError {

    /**
     * @return the HTTP status code of the response.
     */
    int getStatus();

    /**
     * @return the service's message, or null when it sent none.
     */
    String getErrorMessage();
}
