package com.taltelin.mobile.http;

import okhttp3.HttpUrl;

/**
 * The response to a {@link Call}: its status, and either the converted body (2xx) or the
 * converted error body (any other status).
 *
 * @param <T> the body type of a successful response
 * @param <E> the error body type of an unsuccessful response
 */
public final class Response<T, E> {
    private final okhttp3.Response rawResponse;
    private final T body;
    private final E error;

    Response(okhttp3.Response rawResponse, T body, E error) {
        this.rawResponse = rawResponse;
        this.body = body;
        this.error = error;
    }

    /**
     * @return the HTTP status code
     */
    public int code() {
        return rawResponse.code();
    }

    /**
     * @return the HTTP status message
     */
    public String message() {
        return rawResponse.message();
    }

    /**
     * @return true if the status code is in the range [200..300)
     */
    public boolean isSuccessful() {
        return rawResponse.isSuccessful();
    }

    /**
     * @return the converted body of a successful response; null if unsuccessful or empty
     */
    public T body() {
        return body;
    }

    /**
     * @return the converted error body of an unsuccessful response; null if successful, or if the
     * error body was empty or could not be read as {@code E}
     */
    public E error() {
        return error;
    }

    /**
     * @return the URL the request was sent to
     */
    public HttpUrl requestUrl() {
        return rawResponse.request().url();
    }

    /**
     * @return the URL the request was sent to, as text
     */
    public String endpointPath() {
        return requestUrl().toString();
    }
}
