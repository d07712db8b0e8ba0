package com.taltelin.mobile.http;

import java.io.IOException;

/**
 * A request to a web service, as service interfaces return it. Its {@link Response} carries the
 * converted body of a successful reply or the converted error body of any other, typed {@code E}.
 * Made by {@link ErrorHandlingCallAdapter}.
 *
 * @param <T> the body type of a successful response
 * @param <E> the error body type of an unsuccessful response
 */
public interface Call<T, E> {

    /**
     * Sends the request on the calling thread and waits for its response.
     *
     * @return the response, successful or not
     * @throws IOException when no response could be had (no connection, timeout, unreadable body)
     */
    Response<T, E> execute() throws IOException;

    /**
     * Sends the request in the background. The callback is called on the main thread.
     *
     * @param callback told of the response, or of the failure to get one
     */
    void enqueue(Callback<T, E> callback);
}
