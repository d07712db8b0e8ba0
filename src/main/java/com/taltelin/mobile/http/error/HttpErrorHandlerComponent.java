package com.taltelin.mobile.http.error;

import com.taltelin.mobile.context.TaltelinComponent;
import com.taltelin.mobile.context.TaltelinContext;

import okhttp3.HttpUrl;

/**
 * Interface for network http error handler.
 */
public interface HttpErrorHandlerComponent extends TaltelinComponent {

    /**
     * Handle a http error.
     *
     * @param context     Context
     * @param responseStatusCode Response status code
     * @param url URL
     * @param requestString Request string
     */
    void onHttpError(TaltelinContext context, int responseStatusCode, HttpUrl url, String requestString);

    /**
     * Sends a message to the support logs.
     *
     * @param message The message to be logged
     */
    void sendToSupportLogs(String message);
}
