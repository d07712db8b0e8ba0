package com.taltelin.mobile.http;

import java.io.IOException;

/**
 * Receives the outcome of {@link Call#enqueue}, on the main thread.
 *
 * @param <T> the body type of a successful response
 * @param <E> the error body type of an unsuccessful response
 */
public interface Callback<T, E> {

    /**
     * A response arrived. It may still be unsuccessful: check {@link Response#isSuccessful()}.
     *
     * @param response the response
     */
    void onResponse(Response<T, E> response);

    /**
     * No response could be had (no connection, timeout, unreadable body).
     *
     * @param e the cause
     */
    void onFailure(IOException e);
}
