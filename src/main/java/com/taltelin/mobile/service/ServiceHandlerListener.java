package com.taltelin.mobile.service;

import android.os.Bundle;

/**
 * Handles a service reply for a host screen, which is handed in with each call so the listener
 * keeps no reference to it.
 *
 * @param <T> the host screen
 */
public interface ServiceHandlerListener<T> {

    void onSuccess(T host, Bundle data);

    void onError(T host, String errorMessage);

    /**
     * Runs after onSuccess or onError.
     */
    void onAfterHandleMessage(T host, Bundle data);
}
