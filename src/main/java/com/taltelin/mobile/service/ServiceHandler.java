package com.taltelin.mobile.service;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Receives the reply of a background service on the main thread. Services send it through a
 * Messenger wrapping this handler; a reply whose data holds {@link #ERROR} is an error, any other
 * reply a success.
 */
public abstract class ServiceHandler extends Handler {

    /** Key of the user-facing error text in a failed reply. */
    public static final String ERROR = "ERROR";

    public ServiceHandler() {
        super(Looper.getMainLooper());
    }

    @Override
    public void handleMessage(Message message) {
        Bundle data = message.getData();
        if (data.containsKey(ERROR)) {
            onError(data.getString(ERROR));
        } else {
            onSuccess(data);
        }
        onAfterHandleMessage(data);
    }

    public abstract void onSuccess(Bundle data);

    public abstract void onError(String errorMessage);

    /**
     * Runs after onSuccess or onError, e.g. to hide a progress dialog either way.
     */
    public void onAfterHandleMessage(Bundle data) {
    }
}
